/*
 * Shows a confirm dialog whose title, message and button labels travel in the fragment's argument
 * Bundle, and reports cancellation back to its host. show() picks the fragment manager from an
 * activity or a fragment, refuses a second dialog under the same tag or a dead activity, stores
 * the texts and hands off to showDialog. onCreateDialog later rebuilds the AlertDialog from those
 * arguments. On cancel, notifyResult calls onError with the dialog tag on the target fragment, or
 * on the activity when no target is set.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

public class ConfirmDialog extends SafeDialogFragment {
    private static final String TAG = ConfirmDialog.class.getName();
    protected static final String KEY_TITLE = TAG + ".t";
    protected static final String KEY_MESSAGE = TAG + ".m";
    protected static final String KEY_OK = TAG + ".ok";
    protected static final String KEY_CANCEL = TAG + ".cancel";

    /**
     * Returns null without showing anything when the host is neither a FragmentActivity nor a
     * Fragment, when a fragment with dialogTag is already added, or when the activity is dead. A
     * Fragment host becomes the target fragment, so results go to it rather than to its activity.
     */
    protected static ConfirmDialog show(Object activityOrFragment,
            String dialogTag, String title, String msg, String okTxt, String cancelTxt,
                                        ConfirmDialog self) {
        Fragment fragment;
        FragmentActivity activity;
        if (activityOrFragment instanceof FragmentActivity) {
            activity = (FragmentActivity)activityOrFragment;
            fragment = null;
        } else if (activityOrFragment instanceof Fragment) {
            fragment = (Fragment)activityOrFragment;
            activity = null;
        } else
            return null;
        FragmentManager manager;
        if (null != activity)
            manager = activity.getSupportFragmentManager();
        else
            manager = fragment.getFragmentManager();
        if (null != manager.findFragmentByTag(dialogTag))
            return null;
        if (BaseFragmentActivity.isActivityDead(activity != null ? activity : fragment.getActivity()))
            return null;
        // The texts go into arguments rather than fields so that onCreateDialog can read them
        // again after the framework recreates the fragment.
        final Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, msg);
        args.putString(KEY_OK, okTxt);
        args.putString(KEY_CANCEL, cancelTxt);
        self.setArguments(args);
        if (null != fragment)
            self.setTargetFragment(fragment, 0);
        return (ConfirmDialog)showDialog(
            activityOrFragment, self, manager, dialogTag);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        notifyResult();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final String title = args.getString(KEY_TITLE);
        final String msg = args.getString(KEY_MESSAGE);
        final String okTxt = args.getString(KEY_OK);
        final String cancelTxt = args.getString(KEY_CANCEL);
        final FragmentActivity activity = this.getActivity();
        final AlertDialog.Builder ab = new AlertDialog.Builder(activity)
            .setMessage(msg);
        // An empty or null label leaves that button out, while a null title leaves no title and an
        // empty title is still set.
        if (!TextUtils.isEmpty(okTxt))
            ab.setPositiveButton(okTxt, new ConfirmClickListener2(this));
        if (!TextUtils.isEmpty(cancelTxt))
            ab.setNegativeButton(cancelTxt, new FinishOnClickListener(this));
        if (null != title)
            ab.setTitle(title);
        final AlertDialog dialog = ab.create();
        return dialog;
    }

    /**
     * Whichever host receives the call must implement StatusListener, because the cast is
     * unconditional. With no target and no attached activity, nothing is notified.
     */
    protected final void notifyResult() {
        final String tag = this.getTag();
        Fragment target = getTargetFragment();
        StatusListener listener;
        if (null != target) {
            listener = (StatusListener)target;
            listener.onError(tag);
        } else {
            final FragmentActivity activity = this.getActivity();
            if (null != activity) {
                listener = (StatusListener)activity;
                listener.onError(tag);
            }
        }
    }
}
