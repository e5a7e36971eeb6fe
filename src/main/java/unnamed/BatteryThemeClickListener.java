/*
 * Opens the battery icon theme picker window for the hosting fragment's activity when the bound
 * view is clicked.
 */
package unnamed;

import android.view.View;

import com.lorsaza.gphone.aDataOnOff.ao.bi.PickBatteryIconThemeWnd;

/**
 * To pick battery theme.
 */
final class BatteryThemeClickListener implements View.OnClickListener {
    final MoreAddonFragment fragment;

    BatteryThemeClickListener(MoreAddonFragment moreAddonFragment) {
        fragment = moreAddonFragment;
    }

    @Override
    public final void onClick(View v) {
        // The activity is read at click time rather than stored.
        PickBatteryIconThemeWnd.show(fragment.getActivity());
    }
}
