/*
 * Runnable that, when run, selects position 0 of the list view, which brings the first row to the
 * top.
 */
package unnamed;

import android.widget.ListView;

final class ScrollToTopRunnable implements Runnable {
    final SettingsListFragment owner;
    final ListView listView;

    ScrollToTopRunnable(SettingsListFragment settingsFragment, ListView listView) {
        owner = settingsFragment;
        this.listView = listView;
    }

    @Override
    public final void run() {
        listView.setSelection(0);
    }
}
