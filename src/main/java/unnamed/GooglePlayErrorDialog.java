/*
 * Dialog fragment that shows Google Play services' own error dialog for the current availability
 * code and finishes its host activity when dismissed. show adds at most one instance per fragment
 * manager, using the class name as its tag.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class GooglePlayErrorDialog extends ThemedDialogFragment {
    private static final String TAG = GooglePlayErrorDialog.class.getName();

    public static void show(FragmentActivity activity) {
        final FragmentManager manager = activity.getSupportFragmentManager();
        // A fragment already under this tag means the dialog is already showing, so nothing new is
        // added.
        final Fragment fragment = manager.findFragmentByTag(TAG);
        if (null == fragment)
            showSafely(activity, new GooglePlayErrorDialog(), manager, TAG);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The host activity is finished on every dismissal. A null activity means the fragment is
        // detached, and then nothing is finished.
        final Activity activity = getActivity();
        if (null != activity)
            activity.finish();
        super.onDismiss(dialog);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = null;
        final Activity activity = getActivity();
        // The availability code is read again each time the dialog is created, so a re-created
        // dialog reflects the current state.
        final int code = PlayServicesUtil.getAvailabilityCode(activity);
        // A plain dialog is returned when services are available or no error dialog exists.
        // Otherwise the dialog uses request code -1 and no cancel listener.
        if (ConnectionResult.SUCCESS != code)
            dlg = GoogleApiAvailability.getInstance().getErrorDialog(activity, code, -1, null);
        if (null == dlg)
            dlg = super.onCreateDialog(savedInstanceState);
        return dlg;
    }
}
