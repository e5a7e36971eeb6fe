package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorsaza.gphone.aDataOnOff.st.StatusWnd;

/**
 * Button handler for the pro-upgrade dialog in the splash flow. It branches on the which value
 * fixed at construction, not the one passed to onClick.
 */
final class SplashClickListener implements DialogInterface.OnClickListener {
    final ProUpgradeDialog dialog;
    final int which;

    SplashClickListener(ProUpgradeDialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashWnd act = (SplashWnd) this.dialog.getActivity();
        if (act != null) {
            // With 0 it opens the status window with EXTRA_SWITCH set to 1 and finishes the
            // splash.
            if (this.which == 0) {
                Intent intent = new Intent(act, StatusWnd.class);
                intent.putExtra(SplashWnd.EXTRA_SWITCH, 1);
                act.startActivity(intent);
                act.finish();
            } else {
                // Otherwise it asks the last ad callback to show. Only when tryShow returns false
                // does the splash move on to its next step here.
                if (!AllInOneAdManager.lastCallback().tryShow(act, false)) {
                    act.runStep(act.step + 1);
                }
            }
        }
    }
}
