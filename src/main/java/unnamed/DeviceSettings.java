/*
 * Reads device-wide settings through the context's ContentResolver, picking the settings table or
 * key by API level. Each method falls back to a fixed default when the setting is missing, the API
 * level is too low, or any exception is thrown. The methods are static and share no state.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public final class DeviceSettings {
    public static boolean isAlwaysFinishActivitiesEnabled(Context ctx) {
        boolean rlt = false;
        try {
            int res;
            // Before API 17 this flag is read from Settings.System, and from API 17 on from
            // Settings.Global; a missing key reads as 0, which gives false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                res = android.provider.Settings.System.getInt(ctx.getContentResolver(),
                        android.provider.Settings.System.ALWAYS_FINISH_ACTIVITIES, 0);
            } else {
                res = android.provider.Settings.Global.getInt(ctx.getContentResolver(),
                        android.provider.Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
            }
            rlt = res != 0;
        } catch (Exception e) {
        }
        return rlt;
    }

    public static int getZenMode(Context ctx) {
        int rlt = 0;
        // Below API 21 the zen_mode key is not read at all and 0 is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                rlt = android.provider.Settings.Global.getInt(ctx.getContentResolver(),
                        "zen_mode", 0);
            } catch (Exception e) {
            }
        }
        return rlt;
    }
	
	public static int getHiddenApiPolicy(Context ctx, boolean preP) {
        // From API 28 on, -1 is returned when the key is missing or the read throws; on API 27 and
        // below the result is always 0.
        int rlt = -1;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
			try {
				String policyStr = preP ? "hidden_api_policy_pre_p_apps" : "hidden_api_policy_p_apps";
				rlt = android.provider.Settings.Global.getInt(ctx.getContentResolver(), policyStr, -1);
			} catch (Exception e) {
			}
        } else {
			rlt = 0;
        }
        return rlt;
    }
    
    public static boolean isPackageAllowedToDrawOverlays(Context ctx, int uid, String pkg) {
        // Below API 23 overlays are reported as allowed without any check; from API 23 on the
        // result starts false and stays false if the reflective lookup or call throws.
        boolean rlt = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rlt = false;
            try {
                Method m = android.provider.Settings.class.getDeclaredMethod(
                        "isCallingPackageAllowedToDrawOverlays",
                                Context.class, int.class, String.class, boolean.class);
                m.setAccessible(true);
                // The method is static, so null is passed as the receiver, and false is passed as
                // its last argument.
                rlt = (Boolean)m.invoke(null, ctx, uid, pkg, false);
            } catch (Exception e) {
            }
        }
        return rlt;
    }

	public static boolean isDevelopmentSettingsEnabled(Context ctx) {
		boolean rlt = false;
		try {
			int val = 0;
			// From API 17 on the flag is read from Settings.Global, and on older releases from
			// Settings.Secure.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				val = Settings.Global.getInt(ctx.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
			} else {
				val = Settings.Secure.getInt(ctx.getContentResolver(), Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0);
			}
			rlt = val != 0;
		} catch (Exception e) {
		}
		return rlt;
	}

	public static boolean isForceAllowOnExternal(Context ctx) {
		boolean rlt = false;
		// Below API 24 false is returned without reading the key.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			try {
				int val = Settings.Global.getInt(ctx.getContentResolver(), "force_allow_on_external", 0);
				rlt = val != 0;
			} catch (Exception e) {
			}
		}
		return rlt;
	}
}
