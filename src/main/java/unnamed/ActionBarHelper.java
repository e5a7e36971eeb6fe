/*
 * Resolves the action bar height in pixels from the current theme, trying the app's own
 * actionBarSize attribute first and then the platform one.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.lorsaza.gphone.aDataOnOff.pro.R;

public final class ActionBarHelper {
	public static int getActionBarHeight(Context ctx) {
		int abHeight = 0;
		Resources.Theme theme = ctx.getTheme();
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		TypedValue tv = new TypedValue();
		if (theme.resolveAttribute(R.attr.actionBarSize, tv,
				true)) {
			abHeight = TypedValue.complexToDimensionPixelSize(
					tv.data, metrics);
		}
		// A zero height falls back to the platform attribute, whether the first lookup failed or
		// resolved to zero; if both fail, 0 is returned.
		if (0 == abHeight) {
			if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
				abHeight = TypedValue.complexToDimensionPixelSize(
						tv.data, metrics);
			}
		}
		return abHeight;
	}
}
