/*
 * Shows a simple message dialog with an optional title and a single OK button. The static show
 * methods create a fresh instance and hand it, with the title and message, to the inherited
 * showFragment. onCreate applies the alert dialog style, and onCreateDialog later reads the title
 * and message back from the fragment arguments to build the dialog. A null title leaves the dialog
 * without a title.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

public class AlertDialogFragment extends MessageDialogFragment {
	public static AlertDialogFragment showWithFragment(Fragment target, String title, String msg) {
		return (AlertDialogFragment) showFragment(target, title, msg, new AlertDialogFragment());
	}

	/**
	 * Returns null and shows nothing when the context is not a FragmentActivity, for example an
	 * application or service context.
	 */
	public static AlertDialogFragment showForContext(Context context, String msg) {
		if (context instanceof FragmentActivity) {
			return showForActivity((FragmentActivity) context, null, msg);
		}

		return null;
	}

	public static AlertDialogFragment showForActivity(FragmentActivity activity, String title, String msg) {
		return (AlertDialogFragment) showFragment(activity, title, msg, new AlertDialogFragment());
	}

	@Override
	@SuppressLint("MissingSuperCall")
	public void onCreate(Bundle savedInstanceState) {
		super.setupStyle(savedInstanceState, StyleIds.Theme_GAB_AlertDialog);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		String title = getArguments().getString(KEY_TITLE);
		String msg = getArguments().getString(KEY_MESSAGE);
		FragmentActivity activity = this.getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton(android.R.string.ok, null);

		if (title != null) {
			builder.setTitle(title);
		}

		return builder.create();
	}
}
