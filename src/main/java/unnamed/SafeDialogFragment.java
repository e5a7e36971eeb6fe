/*
 * A DialogFragment whose show, dismiss and lifecycle overrides drop exceptions from the base
 * class. Its static showDialog shows a dialog only when the owning activity is alive according to
 * FragmentUtils.isActivityAlive.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * A dialog fragment whose show and dismiss calls ignore exceptions.
 */
public class SafeDialogFragment extends DialogFragment {
	/**
	 * Resolves the activity from a FragmentActivity or a Fragment; any other owner, a detached
	 * fragment or a dead activity returns null. Because show swallows exceptions, a non-null
	 * return means the show was attempted, not that it succeeded.
	 */
	public static SafeDialogFragment showDialog(Object self, SafeDialogFragment f, FragmentManager fm, String tag) {
		FragmentActivity activity = null;
		if (self instanceof FragmentActivity) {
			activity = (FragmentActivity) self;
		} else if (self instanceof Fragment) {
			activity = ((Fragment) self).getActivity();
		} else {
			return null;
		}
		if (activity == null) {
			return null;
		}
		if (FragmentUtils.isActivityAlive(activity)) {
			f.show(fm, tag);
			return f;
		} else {
			return null;
		}
	}

	protected final void dismissSafely() {
		try {
			super.dismiss();
		} catch (IllegalStateException e) {
			return; // ignore
		} catch (Exception e) {
			return; // ignore
		}
	}

	/**
	 * Runs the base onCreate, then sets STYLE_NORMAL with defaultTheme only when it is positive; 0
	 * or less leaves the style unchanged.
	 */
	public final void setupStyle(Bundle savedInstanceState, int defaultTheme) {
		super.onCreate(savedInstanceState);

		if (defaultTheme <= 0) {
			return;
		}
		// Same as setting the normal style with the given theme
		setStyle(DialogFragment.STYLE_NORMAL, defaultTheme);
	}

	@Override
	public final void show(FragmentManager manager, String tag) {
		try {
			super.show(manager, tag);
		} catch (IllegalStateException e) {
			return; // ignore
		} catch (Exception e) {
			return; // ignore
		}
	}

	@Override
	public void dismiss() {
		// A dismiss after the hosting activity is no longer alive is dropped.
		if (FragmentUtils.isActivityAlive(this.getActivity())) {
			dismissSafely();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Any Throwable is caught here, errors included, not only exceptions.
		try {
			super.onActivityCreated(savedInstanceState);
		} catch (Throwable th) {
			return; // ignore
		}
	}

	@Override
	public void onDestroyView() {
		try {
			super.onDestroyView();
		} catch (Exception e) {
			return; // ignore
		}
	}
}
