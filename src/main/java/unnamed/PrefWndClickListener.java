/*
 * Click handler that opens the preferences window from the given activity, but only when the
 * delegate's window mode is 0. A missing window counts as mode 0.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class PrefWndClickListener implements View.OnClickListener {
    final MoreAppsAdBinder owner;
    final Activity activity;

    PrefWndClickListener(MoreAppsAdBinder owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityDelegate delegate = owner.owner;
        int mode = 0;
        if (null != delegate.wnd) {
            mode = delegate.wnd.mode;
        }
        if (0 == mode) {
            PrefWnd.show(activity);
        }
    }
}
