package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * One popup waiting in or shown by ViewPopupQueue.
 */
public final class ToastEntry {
	public Activity owner;
	Activity activity;
	ViewGroup container;
	CharSequence text;
	ViewPopup.Callback callback;
	final Config config = new Config();
	View view;

	static final class Config {
		/** Milliseconds the popup stays up; -1 keeps it. */
		int delay;
	}

	public final View getView() {
		return view;
	}

	final boolean isAdded() {
		return view != null && view.getParent() != null;
	}

	public final boolean isShowing() {
		return isAdded() && view.getVisibility() == View.VISIBLE;
	}
}
