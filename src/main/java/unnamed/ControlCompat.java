package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.lorsaza.gphone.aDataOnOff.pro.R;

public final class ControlCompat {
	// keys removed when talking to a control API version below 2
	private static String LEGACY_KEYS[] = {
		"action_icon_1", "action_icon_2", "action_icon_3", "color", "supportsRefresh",
		
		"action_icon_1", "action_icon_2", "action_icon_3", "color", "controlBackIntercept", "lowPowerSupport",
		
		"extension48PxIconUri", "launchMode"
	};
	
	// holds the queried control api version. -1 means none calculated yet
	private static int cachedApiVersion = -1;
	
	/**
	 * Remove extra keys from contentvalues if we are communicating using v1
	 * 
	 * @param apiVersion of current host
	 * @param values to strip keys from
	 * @return number of keys removed
	 */
	static int removeLegacyKeys(int apiVersion, ContentValues values) {
		int removedKeys = 0;
		if (apiVersion < 2) {
			for (String key : LEGACY_KEYS) {
				if (values.containsKey(key)) {
					values.remove(key);
					removedKeys += 1;
					new StringBuilder("Removing ").append(key).append(" key from contentvalues");
				}
			}
		}
		
		new StringBuilder("Removed ").append(removedKeys).append(" values from contentvalues");
		
		return removedKeys;
	}
	
	/**
	 * Query the control api version by looking for a well known column.
	 * 
	 * @param context used to get the content resolver
	 * @return 2 if the host supports extension48PxIconUri, otherwise 1
	 */
	private static int queryApiVersion(Context context) {
		Cursor csr = null;
		try {
			csr = context.getContentResolver().query(ExtensionsContract.EXTENSIONS_URI, null, null, null, null);
			if (csr == null || !csr.moveToFirst()) {
				return 1;
			}
			
			int extensionIconIndex = csr.getColumnIndex("extension48PxIconUri");
			if (extensionIconIndex != -1) {
				return 2;
			} else {
				return 1;
			}
		} catch (SQLException e) {
			return 1;
		} catch (SecurityException e1) {
			return 1;
		} catch (IllegalArgumentException e2) {
			return 1;
		} finally {
			if (csr != null) {
				csr.close();
			}
		}
	}
	
	/**
	 * Remove extra keys from contentvalues if we are communicating using v1
	 * 
	 * @param cntxt used to query the host
	 * @param vls to strip keys from
	 * @return number of keys removed
	 */
	public static int stripLegacyKeys(Context cntxt, ContentValues vls) {
		if (cachedApiVersion == -1) {
			int version = queryApiVersion(cntxt);
			cachedApiVersion = version;
		}
		return removeLegacyKeys(cachedApiVersion, vls);
	}
	
	/**
	 * Check if the current host has a control that matches the expected size
	 * 
	 * @param cntxt for resources
	 * @param packageName of control to check
	 * @return true if one of the controls matches the correct size, otherwise false
	 */
	public static boolean fitsControlSize(Context cntxt, String packageName) {
		WidgetListLoader widgetInfo = WidgetInfoLoader.load(cntxt, packageName);
		if (widgetInfo == null) {
			return false;
		}
		
		int expectedWidth = cntxt.getResources().getDimensionPixelSize(R.dimen.smart_watch_2_control_width);
		int expectedHeight = cntxt.getResources().getDimensionPixelSize(R.dimen.smart_watch_2_control_height);

		if (widgetInfo.controlApiVersion >= 2) {
			for (WidgetItem info : WidgetInfoLoader.load(cntxt, packageName).load()) {
				for (CellDataLoader data : info.getCells()) {
					if (data.matchesSize(expectedWidth, expectedHeight)) {
						return true;
					}
				}
			}
		} else {
			new StringBuilder("Host had control API version: ").append(widgetInfo.controlApiVersion).append(", returning");
			return false;
		}
		
		return false;
	}
}
