/*
 * Keeps the screen colour overlay in line with the stored filter settings. restoreFilter picks the
 * day or night slot from the mode preferences and copies it into slot 1 through
 * saveFilterSettings. saveFilterSettings then calls refreshOverlay, which passes an ARGB colour
 * built from slot 1 to DontKillMeRecv.
 */
package unnamed;

import android.content.Context;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeRecv;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.wnd.RuntimePermissionsWnd;

// filter slots: 1 = settings applied to the overlay, 2 = day, 3 = night
public final class ScreenFilterController {
	public static void restoreFilter(final Context _ctx) {
		if (!PrefWnd.isScreenFilterEnabled(_ctx)) {
			return;
		}
		int colorType;
		// Night mode is checked first: if it is on but the schedule or filter is off, nothing is
		// restored and day mode is never consulted.
		if (PrefWnd.isNightModeEnabled(_ctx)) {
			if (PrefWnd.isNightScheduleEnabled(_ctx)
					&& PrefWnd.isNightFilterEnabled(_ctx)) {
				colorType = 3;
			} else {
				colorType = 0;
			}
		} else if (PrefWnd.isDayModeEnabled(_ctx)
				&& PrefWnd.isDayFilterEnabled(_ctx)) {
			colorType = 2;
		}
		else {
			colorType = 0;
		}
		if (colorType != 0) {
			final boolean enabled = ScreenFilterPrefs.isEnabled(_ctx, colorType);
			final int color = ScreenFilterPrefs.getColor(_ctx, colorType);
			final float alpha = ScreenFilterPrefs.getAlpha(_ctx, colorType);
			String msg = colorType == 2 ? "day" : "night";//$NON-NLS-1$//$NON-NLS-2$
			Logger2.log(_ctx, msg + " screen filter: " + (enabled ? "show" : "hide")//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
					+ (enabled ? String.format(", %.0f%%", 100 * alpha) : ""));//$NON-NLS-1$//$NON-NLS-2$
			saveFilterSettings(_ctx, enabled, color, alpha);
		}
	}

	public static void updateOverlay(final Context _ctx, boolean _hide) {
		final Context ctx = _ctx.getApplicationContext();
		int argb;
		if (_hide) {
			argb = 0;
		} else {
			// A show request without permissions returns early and leaves the overlay unchanged.
			if (!RuntimePermissionsWnd.hasPermissions(ctx)) {
				return;
			}
			final int color = ScreenFilterPrefs.getColor(ctx, 1);
			final float alpha = ScreenFilterPrefs.getAlpha(ctx, 1);
			// The stored alpha is inverted into opacity with rounding: alpha 0.3 gives 255 - 77 =
			// 178 in the top byte, with the colour's low 24 bits below it. Hiding sends 0.
			argb = 0xFF - (int)(0xFF * alpha + 0.5f);//alpha
			argb <<= 24;
			argb |= (0x00FFFFFF & color);//color
		}
		DontKillMeRecv.setOverlayColor(ctx, argb);
	}

	public static void saveFilterSettings(final Context _ctx, boolean _enabled, final int _color, final float _alpha) {
		if (!PrefWnd.isScreenFilterEnabled(_ctx)) {
			return;
		}
		ScreenFilterPrefs.setEnabled(_ctx, 1, _enabled);
		ScreenFilterPrefs.setAlpha(_ctx, 1, _alpha);
		ScreenFilterPrefs.setColor(_ctx, 1, _color);
		refreshOverlay(_ctx);
	}

	public static void refreshOverlay(final Context _ctx) {
		final boolean hide = !PrefWnd.isScreenFilterEnabled(_ctx)
				|| !ScreenFilterPrefs.isEnabled(_ctx, 1);
		updateOverlay(_ctx, hide);
	}
}
