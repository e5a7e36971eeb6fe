/*
 * Shows toasts without throwing and returns the shown Toast, or null when it was skipped or
 * failed.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd;

public final class ToastUtil {
	/**
	 * A missing resource or any other exception yields null instead of a crash.
	 */
	public static Toast showToastResource(final Context context, final int resId, final int duration) {
		Toast toast = null;
		if (context != null) {
			final String text;

			try {
				text = context.getString(resId);
				toast = showToast(context, text, duration);
			} catch (Exception e) {
				//ignore
			}
		}

		return toast;
	}

	public static Toast showToast(final Context context, final String text, final int duration) {
		Toast toast = null;

		if (context != null && text != null) {
			// Application contexts are always allowed. Other contexts are used only when
			// blBaseGgFrgWnd.isActivityInvalid reports them valid.
			if (context instanceof Application || ! blBaseGgFrgWnd.isActivityInvalid(context)) {
				try {
					final Toast shown = Toast.makeText(context, text, duration);
					shown.show();
					toast = shown;
				} catch (Exception e) {
					//ignore
				}
			}
		}

		return toast;
	}
}//end of class
