/*
 * Closes the drawer on a menu click and, 500 ms later, runs the chosen item through
 * MenuItemRunnable, unless that item is already checked.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final AppDrawerBaseWnd owner;
	
	MenuItemClickListener(AppDrawerBaseWnd owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows come first, so with one header, list position 3 is adapter item 2 and
		// position 0 is ignored.
		position -= owner.menuList.getHeaderViewsCount();
		if (position < 0) {
			return;
		}
		
		owner.drawerLayout.closeDrawers();
		final MenuItem item = owner.adapter.getMenuItem(position);
		if (null != item && item.isCheckable() && item.isChecked()) {
			return;
		}
		owner.menuList.postDelayed(new MenuItemRunnable(this, item), 500);
	}
}
