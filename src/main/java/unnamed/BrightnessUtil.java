/*
 * Reads and writes the system screen brightness through Settings.System and maps it to four coarse
 * levels. getBrightnessLevel turns the stored mode and raw value into a level. setBrightness turns
 * a level back into a mode and a raw value, writes both, and can launch a helper activity that
 * carries the new value. Whether automatic mode is supported is checked once per process by
 * initBrightnessMode and cached in two static flags, which the reading and writing paths share.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.lorsaza.gphone.aDataOnOff.wnd.SetBrightnessDummyWnd;

public final class BrightnessUtil {

	/**
	 * Cached result of the automatic-mode check; it only means something once brightnessChecked is
	 * true.
	 */
	private static boolean supportsAutoMode;
	private static boolean brightnessChecked;

	/**
	 * Returns the stored mode, or manual when automatic mode is unsupported or the setting can't
	 * be read.
	 */
	private static int readBrightnessMode(final Context ctx) {
		BrightnessUtil.initBrightnessMode(ctx);
		if (BrightnessUtil.supportsAutoMode) {
			try {
				return Settings.System.getInt(ctx.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
			} catch (Exception ex) {
			}
		}
		return Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
	}

	// brightness levels: 0 medium, 1 automatic, 2 full, 3 low
	public static int getBrightnessLevel(final Context ctx) {
		final int mode = BrightnessUtil.readBrightnessMode(ctx);
		final int brightness = BrightnessUtil.getScreenBrightness(ctx);
		// Automatic mode wins over the raw value. Otherwise, for example, 101 gives low (3), 102
		// to 254 give medium (0) and 255 gives full (2).
		if (Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == mode) {
			return 1;
		} else if (brightness < 102) {
			return 3;
		} else if (brightness < 255) {
			return 0;
		} else {
			return 2;
		}
	}

	/**
	 * Applies a level with 102 as the medium value and with the helper activity launched,
	 * returning whatever setBrightness returns.
	 */
	public static boolean applyBrightnessLevel(final Context ctx, final int bri) {
		return BrightnessUtil.setBrightness(ctx, bri, 102, false);
	}

	public static boolean setBrightness(final Context ctx, final int level, final int preferVal, final boolean noAlert) {
		// Levels 1 and 3 pick 20 and level 2 picks 255. Level 0 and any unknown level keep
		// preferVal.
		int brightness = preferVal;
		final boolean enableAutoMode = (level == 1);
		if (enableAutoMode) {
			brightness = 20;
		} else if (level == 3) {
			brightness = 20;
		} else if (level == 0) {
			brightness = preferVal;
		} else if (level == 2) {
			brightness = 255;
		}
		final ContentResolver cr = ctx.getContentResolver();
		BrightnessUtil.initBrightnessMode(ctx);
		boolean brightnessAuto = false;
		// The mode is written only when automatic mode is supported. Without that support, level 1
		// falls through to a manual write of 20.
		if (BrightnessUtil.supportsAutoMode) {
			brightnessAuto = enableAutoMode;
			try {
				Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
					enableAutoMode ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC :
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			} catch (Exception ex) {
				Logger2.log(ctx, "_SetBrightness error", ex);
			}
		}
		if (!brightnessAuto) {
			// Clamps to 10..255, so a preferVal of 5 becomes 10 and 300 becomes 255.
			if (brightness < 10) {
				brightness = 10;
			} else if (brightness > 255) {
				brightness = 255;
			}
			try {
				Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, brightness);
			} catch (Exception ex) {
				Logger2.log(ctx, "_SetBrightness error", ex);
			}
			// The helper activity gets the clamped value. NEW_TASK is needed because ctx need not
			// be an activity.
			if (!noAlert) {
				final Intent dummy = new Intent(ctx, SetBrightnessDummyWnd.class);
				dummy.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				dummy.putExtra(SetBrightnessDummyWnd.EXTRA_BRIGHTNESS, brightness);
				ctx.startActivity(dummy);
			}
		}
		return false;
	}

	public static int getScreenBrightness(final Context ctx) {
		try {
			return Settings.System.getInt(ctx.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception ex) {
		}
		// 0 stands for an unreadable setting, which getBrightnessLevel then reports as low.
		return 0;
	}

	/**
	 * Only the first call runs the check; every later call reuses the cached flag.
	 */
	static void initBrightnessMode(final Context ctx) {
		if (!BrightnessUtil.brightnessChecked) {
			BrightnessUtil.supportsAutoMode = AutoBrightnessChecker.isAutoBrightnessAvailable(ctx);
			BrightnessUtil.brightnessChecked = true;
		}
	}

}
