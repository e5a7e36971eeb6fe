/*
 * Runnable that passes its stored menu item to handleHomeUp on the owner of the given
 * MenuItemClickListener.
 */
package unnamed;

import android.view.MenuItem;

final class MenuItemRunnable implements Runnable {

    final MenuItemClickListener owner;
    final MenuItem item;

    MenuItemRunnable(MenuItemClickListener menuitemclicklistener, MenuItem menuitem) {
        owner = menuitemclicklistener;
        item = menuitem;
    }

    @Override
    public final void run() {
        owner.owner.handleHomeUp(item);
    }
}
