/*
 * A non-cancelable information dialog fragment tagged with its class name, so showOnce adds it
 * only when no fragment with that tag is present; its OK button is handled by
 * CountIncrementListener.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.lorsaza.gphone.aDataOnOff.pro.R;

public final class LollipopInfoDialog extends RestorableActivity {

    private static final String TAG = LollipopInfoDialog.class.getName();

    /**
     * @return true if the dialog is shown now, false if it is already there.
     */
    public static boolean showOnce(FragmentActivity act) {
        // Looks up the tag, so a second call while the dialog is present returns false and adds
        // nothing.
        if (act.getSupportFragmentManager().findFragmentByTag(TAG) != null) {//already shown
            return false;
        }

        final LollipopInfoDialog dlg = new LollipopInfoDialog();
        dlg.setCancelable(false);
        showSafely(act, dlg, act.getSupportFragmentManager(), TAG);

        return true;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity act = getActivity();

        // The app name is the title and a fixed info string is the message.
        return new AlertDialog.Builder(act).
                setTitle(AppContext.getInstance().getAppName()).
                setMessage(R.string.info_lollipop_manage_data_v2).
                setPositiveButton(android.R.string.ok, new CountIncrementListener(this)).
                create();
    }
}
