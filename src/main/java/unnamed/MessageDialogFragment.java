/*
 * Shows a one-button message dialog from an activity or a fragment, keeping at most one per
 * fragment manager under the fragment's class name. showFragment stores the title and message in
 * the arguments bundle, and onCreateDialog reads them back from there, so they survive
 * re-creation. Subclasses can pass their own instance through showFragment to reuse the same path.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class MessageDialogFragment extends SafeDialogFragment {
    private static final String TAG = MessageDialogFragment.class.getName();

    /**
     * Keys carry the class name as a prefix to keep them apart from other argument keys.
     */
    protected static final String KEY_TITLE = TAG + ".t";
    protected static final String KEY_MESSAGE = TAG + ".m";

    public static MessageDialogFragment showFragment(Object context,
                                                     String title, String message, MessageDialogFragment frag) {
        FragmentActivity act = null;
        Fragment frag1 = null;
        if (context instanceof FragmentActivity) {
            act = (FragmentActivity) context;
        } else if (context instanceof Fragment) {
            frag1 = (Fragment) context;
        } else {
            // Any context that is neither a FragmentActivity nor a Fragment shows nothing.
            return null;
        }

        final String tag = frag.getClass().getName();
        // A fragment uses its own fragment manager, which can be null when it is not attached;
        // then null is returned.
        final FragmentManager fm = null != act ? act.getSupportFragmentManager() : frag1.getFragmentManager();
        if (null != fm) {
            Fragment f = fm.findFragmentByTag(tag);
            // The dialog already shown under the tag is returned instead of adding a second one; a
            // different fragment type under that tag yields null.
            if (null != f) {
                if (f instanceof MessageDialogFragment)
                    return (MessageDialogFragment) f;
                return null;
            }
            // Nothing is shown once the activity is dead.
            if (BaseFragmentActivity.isActivityDead(null != act ? act : frag1.getActivity()))
                return null;
            Bundle args = new Bundle();
            args.putString(KEY_TITLE, title);
            args.putString(KEY_MESSAGE, message);
            frag.setArguments(args);
            return (MessageDialogFragment) showDialog(context, frag, fm, tag);
        }
        return null;
    }

    public static MessageDialogFragment show(Context context, String title, String message) {
        if (!(context instanceof FragmentActivity))
            return null;
        FragmentActivity act = (FragmentActivity) context;
        MessageDialogFragment frag = new MessageDialogFragment();
        return showFragment(act, title, message, frag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString(KEY_TITLE);
        String message = getArguments().getString(KEY_MESSAGE);
        FragmentActivity act = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(act)
                .setMessage(message).setPositiveButton(android.R.string.ok, null);
        // With a null title the dialog shows no title.
        if (null != title) {
            builder.setTitle(title);
        }
        return builder.create();
    }
}
