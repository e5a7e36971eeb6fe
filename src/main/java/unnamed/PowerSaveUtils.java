/*
 * Static helpers for device state. They set certain power-saving system settings to 0, match
 * scanned products against the WhiteAppsManager lists, and read an app label, the screen state and
 * the keyguard state. The readers swallow exceptions and fall back to a default (false, or the
 * package name). disablePowerSaving does nothing without the write-settings permission checked by
 * RuntimePermissionsWnd.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.util.ArrayMap;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.wnd.RuntimePermissionsWnd;

import java.util.List;
import java.util.Map;

public final class PowerSaveUtils {
	/**
	 * Tries both settings independently, so a failure of the first still lets the second run;
	 * returns true if either putInt reported success.
	 */
	private static boolean disableSamsungPowerSaving(Context context) {
		boolean ret = false;
		boolean dropApps = false;
		try {
			dropApps = Settings.System.putInt(context.getContentResolver(), "maximum_power_saving", 0);
		} catch (Throwable th) {
			Logger2.log(context, "_DisableSamsungPowerSavingOptions error", th);
		}

		boolean dropPowerSaving = false;
		try {
			dropPowerSaving = Settings.System.putInt(context.getContentResolver(), "new_power_saving_mode", 0);
		} catch (Throwable th) {
			Logger2.log(context, "_DisableSamsungPowerSavingOptions error", th);
		}
		if (dropApps || dropPowerSaving) {
			ret = true;
		}
		return ret;
	}

	/**
	 * @return null if no matching
	 */
	public static ProcessLabel getMatchingProduct(Context context) {
		// Builds a map from each scanned product's key to whether any scan entry for that key is a
		// subscription. It then returns the first entry of wl.entries, then of wl.pendingEntries,
		// whose key is in the map and whose ongoing flag equals that value.
		WhiteAppsManager wl = WhiteAppsManager.getInstance(context);
		if (wl.entries.isEmpty() && wl.pendingEntries.isEmpty()) {
			return null;
		}

		// The scan runs only when at least one list is non-empty; a null or empty scan gives null.
		final List<ProductDetails> pushArrived = MonitorTask.scan(context);
		if ((pushArrived != null) && (pushArrived.size() > 0)) {
			if (!wl.entries.isEmpty() || !wl.pendingEntries.isEmpty()) {
				Boolean match;
				ProcessLabel nearest;
				Map<String, Boolean> mProduct = new ArrayMap<String, Boolean>(pushArrived.size());
				for (ProductDetails pd : pushArrived) {
					String prod = pd.sku;
					if (prod == null) {
						continue;
					}

					// A sku found in wl.packageNames is used as it is; otherwise the key comes
					// from WhiteAppsManager.makeKey with the sku and productType, matching the
					// keys looked up in the lists below.
					String lp = wl.packageNames.contains(prod) ? prod : WhiteAppsManager.makeKey(prod, pd.productType);
					// Merging is an OR: entries false then true give true, and true then false
					// stays true.
					match = mProduct.get(lp);
					if (match == null) {
						mProduct.put(lp, Boolean.valueOf(pd.subscription));
					} else if (!match && pd.subscription) {
						mProduct.put(lp, Boolean.valueOf(true));
					}
				}
				if (!mProduct.isEmpty()) {
					if (!wl.entries.isEmpty()) {
						for (Map.Entry<String, ProcessLabel> ent : wl.entries.entrySet()) {
							match = mProduct.get(ent.getKey());
							if (match != null) {
								nearest = ent.getValue();
								// Matches only when the flags are equal, true with true or false
								// with false.
								if ((match && nearest.ongoing) || (!match && !nearest.ongoing)) {
									return nearest;
								}
							}
						}
					}
					if (!wl.pendingEntries.isEmpty()) {
						for (Map.Entry<String, ProcessLabel> ent : wl.pendingEntries.entrySet()) {
							match = mProduct.get(ent.getKey());
							if (match != null) {
								nearest = ent.getValue();
								if ((match && nearest.ongoing) || (!match && !nearest.ongoing)) {
									return nearest;
								}
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Falls back to the package name when the lookup throws, for example NameNotFoundException for
	 * a package that is not installed.
	 */
	public static String getAppLabel(final Context context, final String packageName) {
		PackageManager pm = context.getPackageManager();
		String label = packageName;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
			if (ai != null) {
				label = ai.loadLabel(pm).toString();
			}
		} catch (Exception ex) {
		}
		return label;
	}

	/**
	 * @return - whether the screen is on
	 */
	public static boolean isScreenOn() {
		boolean ret = false;
		try {
			// Returns false when AppContext has no PowerManager or when the call throws.
			PowerManager pwmgr = AppContext.getInstance().getPowerManager();
			if (pwmgr != null) {
				ret = pwmgr.isScreenOn();
			}
		} catch (Throwable e) {
		}
		return ret;
	}

	public static void disablePowerSaving(Context context) {
		if (!RuntimePermissionsWnd.hasWriteSettings(context)) {
			return;
		}

		// Each preference is handled on its own, so both setting groups may be written; the log
		// line appears only when at least one putInt succeeded.
		boolean effected = false;
		if (PrefWnd.isHtcPowerSavePref(context) && !effected) {
			if (disableHtcPowerSaving(context)) {
				effected = true;
			}
		}
		if (PrefWnd.isSamsungPowerSavePref(context)) {
			if (disableSamsungPowerSaving(context)) {
				effected = true;
			}
		}

		if (effected) {
			Logger2.log(context, "disable device power saving mode");
		}
	}

	@SuppressLint("NewApi")
	public static boolean isKeyguardLocked() {
		boolean ret = false;
		try {
			// Caches the KeyguardManager on AppContext on first use; any exception, including one
			// from a null manager, gives false.
			AppContext appContext = AppContext.getInstance();
			if (appContext.keyguardManager == null) {
				appContext.keyguardManager = (KeyguardManager) appContext.getSystemService(Context.KEYGUARD_SERVICE);
			}
			ret = appContext.keyguardManager.inKeyguardRestrictedInputMode();
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Same pattern as disableSamsungPowerSaving, with two other setting names.
	 */
	private static boolean disableHtcPowerSaving(Context context) {
		boolean ret = false;
		boolean dropApps = false;
		try {
			dropApps = Settings.System.putInt(context.getContentResolver(), "powersaver_enable", 0);
		} catch (Throwable th) {
			Logger2.log(context, "_DisableHtcPowerSavingOptions error", th);
		}

		boolean dropPowerSaving = false;
		try {
			dropPowerSaving = Settings.System.putInt(context.getContentResolver(), "htc_wireless_sleep_mode_enabled", 0);
		} catch (Throwable th) {
			Logger2.log(context, "_DisableHtcPowerSavingOptions error", th);
		}
		if (dropApps || dropPowerSaving) {
			ret = true;
		}

		return ret;
	}
}
