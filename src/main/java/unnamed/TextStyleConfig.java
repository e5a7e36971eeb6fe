/*
 * load reads two platform text appearances into the static fields. Callers should call load first
 * and trust the fields only when it returns true.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * The status bar's own notification text colours and sizes, for the custom notification view.
 */
final class TextStyleConfig {
	static int titleColor, textColor;
	static float titleSize, textSize;

	static boolean load(Context context) {
		final int[] attrs = {android.R.attr.textColor, android.R.attr.textSize};
		try {
			TypedArray a = context.obtainStyledAttributes(android.R.style.TextAppearance_StatusBar_EventContent_Title, attrs);
			titleColor = a.getColor(0, 0xFFFFFFFF);
			// Dividing by scaledDensity turns pixels into sp. A style without a size gives 0 here,
			// which makes load return false.
			titleSize = a.getDimension(1, 0f) / context.getResources().getDisplayMetrics().scaledDensity;
			a.recycle();
			a = context.obtainStyledAttributes(android.R.style.TextAppearance_StatusBar_EventContent, attrs);
			textColor = a.getColor(0, 0xFFBFBFBF);
			textSize = a.getDimension(1, 0f) / context.getResources().getDisplayMetrics().scaledDensity;
			a.recycle();
			return titleSize > 0f && textSize > 0f;
		} catch (RuntimeException e) {
			return false;
		}
	}
}
