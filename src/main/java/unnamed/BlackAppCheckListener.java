/*
 * Applies the on/off state of the app blacklist switch. It stores the state in the window's
 * AppBlacklist, saves the list, enables or disables DontKillMeRecv to match, and refreshes the
 * list's enabled state. When the switch is turned on and usage access is needed but missing, it
 * shows a dialog asking for it.
 */
package unnamed;

import android.widget.CompoundButton;

import com.lorsaza.gphone.aDataOnOff.ba.BlackAppWnd;
import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeRecv;
import com.lorsaza.gphone.aDataOnOff.pro.R;

public final class BlackAppCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final BlackAppWnd wnd;

    public BlackAppCheckListener(final BlackAppWnd wnd) {
        this.wnd = wnd;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean checked) {
        AppBlacklist ab = BlackAppWnd.getBlacklist(wnd);
        BlackAppWnd wnd = this.wnd;

            // The flag is set before saveBlackApps so the save keeps the new state.
            ab.enabled = checked;
            BlackAppsStore.saveBlackApps(wnd, ab);
            DontKillMeRecv.enable(wnd, checked);
            BlackAppWnd.getListController(BlackAppCheckListener.this.wnd).updateListEnabled();
            // The dialog appears only when enabling, only on systems where ProcessLimits says
            // usage access is required, only when access is not yet granted, and only when the
            // usage settings screen is available.
            if (checked && ProcessLimits.requiresUsageAccess()) {
                if (!UsageStatsHelper.hasUsageAccess(wnd)
                    && UsageStatsHelper.isUsageSettingsAvailable(wnd)) {
                    SimpleDialogFragment.show(wnd, "no_usage_permission",
                        wnd.getString(R.string.pref_black_app_title),
                        wnd.getString(R.string.no_usage_permission), wnd.getString(R.string.allow),
                        wnd.getString(android.R.string.cancel));
                }
            }
    }
}
