/*
 * Registration description for a Sony SmartExtension host. It supplies the configuration values,
 * API levels and icon URIs the host reads. It also picks which battery widgets fit a given item
 * size and accepts only the two known control display sizes.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.se.SmartExtPrefWnd;
import com.lorsaza.gphone.aDataOnOff.se.SmartExtSrvc;
import com.lorsaza.gphone.aDataOnOff.se.widget2.Battery1x1Widget;
import com.lorsaza.gphone.aDataOnOff.se.widget2.BatteryTime1x1Widget;

import java.util.ArrayList;
import java.util.List;

public final class SmartWidgetExtension extends RegistrationInformation {

	private final Context appContext;

	public SmartWidgetExtension(Context context) {
		super();
		// Rejected early, since every configuration method below reads resources and the package
		// name through this context.
		if (context == null) {
			throw new IllegalArgumentException("context == null");
		}

		appContext = context;
	}

	@Override
	public final int getTargetNotificationApiVersion() {
		// Both the targeted and required notification levels return the inherited API_VERSION
		// constant.
		return API_VERSION;
	}

	@Override
	public final boolean supportsLowPowerMode() {
		return true;
	}

	/**
	 * Build the content values used for this extension at registration.
	 * 
	 * @return the content values
	 * @see android.content.ContentValues
	 */
	@Override
	public final ContentValues getExtensionRegistrationConfiguration() {
		// Large and host-app icons are passed as resource URI strings built from this context.
		String iconUri = ContentQueries.getResourceUri(appContext, R.drawable.icon);
		String iconHostAppUri = ContentQueries.getResourceUri(appContext, R.drawable.se_smart_widget_icon_48x48);

		ContentValues conf = new ContentValues();

		conf.put("configurationActivity", SmartExtPrefWnd.class.getName());
		conf.put("configurationText", appContext.getString(R.string.bl_menu_settings));
		conf.put("name", AppContext.getInstance().getAppName());
		conf.put("extension_key", SmartExtSrvc.getExtensionKey());
		conf.put("iconLargeUri", iconUri);
		conf.put("extensionIconUri", iconHostAppUri);
		conf.put("notificationApiVersion", API_VERSION);
		conf.put("packageName", appContext.getPackageName());
		return conf;
	}

	@Override
	public final boolean controlInterceptsBackButton() {
		return true;
	}

	@Override
	public final int getRequiredWidgetApiVersion() {
		// The widget API level here is 3 and the control level is 2; both are fixed numbers.
		return 3;
	}

	@Override
	protected final WidgetClassList getWidgetClasses(Context context, ItemInfo itemInfo) {
		// Each widget class is added only when the item is at least that widget's width and
		// height, so the list can hold both, one or none.
		WidgetClassList out = new WidgetClassList();
		int widgetWidth = itemInfo.width;
		int widgetHeight = itemInfo.height;

		if (widgetWidth >= Battery1x1Widget.getWidth(context)
				&& widgetHeight >= Battery1x1Widget.getHeight(context)) {
			out.addWidgetClass(Battery1x1Widget.class);
		}

		if (widgetWidth >= BatteryTime1x1Widget.getWidth(context)
				&& widgetHeight >= BatteryTime1x1Widget.getHeight(context)) {
			out.addWidgetClass(BatteryTime1x1Widget.class);
		}

		return out;
	}
	
	@Override
	public final boolean isDisplaySizeSupported(int screenWidth, int screenHeight) {
		// Sizes must match exactly one of the two controls' width and height; larger screens are
		// not accepted.
		if ((screenWidth == SmartWidgetControl.getControlWidth(appContext)
				&& screenHeight == SmartWidgetControl.getControlHeight(appContext))
				|| (screenWidth == SmartWatchWidgetControl.getControlWidth(appContext)
				&& screenHeight == SmartWatchWidgetControl.getControlHeight(appContext))) {
		    return true;
		}
		return false;
	}

	@Override
	public final int getRequiredNotificationApiVersion() {
		return API_VERSION;
	}
	
	@Override
	public final int getRequiredControlApiVersion() {
		return 2;
	}

	@Override
	public final String getExtensionKey() {
		// Returns the key from SmartExtSrvc under this object's monitor.
		synchronized (this) {
			return SmartExtSrvc.getExtensionKey();
		}
	}

	@Override
	public final ContentValues[] getSourceRegistrationConfigurations() {
		// Always produces a single-entry array describing one notification source.
		List<ContentValues> valueList = new ArrayList<ContentValues>();
		String icon = ContentQueries.getResourceUri(appContext, R.drawable.se_smart_widget_icon_30x30);
		String icon2 = ContentQueries.getResourceUri(appContext, R.drawable.se_smart_widget_icon_18x18);
		ContentValues cv = new ContentValues();
		cv.put("enabled", true);
		cv.put("action_1", appContext.getString(R.string.se_battery_info));
		cv.put("action_2", appContext.getString(R.string.se_view_in_phone));
		// The null is cast to String so the put(String, String) overload is chosen for the third
		// action slot.
		cv.put("action_3", (String) null);
		cv.put("iconUri1", icon);
        cv.put("iconUri2", icon2);
		// updateTime is taken at each call, so repeated calls report different times.
		long timestamp = System.currentTimeMillis();
		cv.put("updateTime", timestamp);
		cv.put("name", AppContext.getInstance().getAppName());
		cv.put("extension_specific_id",
				"com.sonyericsson.extras.liveware.extension.aDataOnOff.SESmartExtWidgetSpecID");
		cv.put("packageName", appContext.getPackageName());
		cv.put("textToSpeech", appContext.getString(R.string.pref_low_battery_noty_title));
		valueList.add(cv);
		return valueList.toArray(new ContentValues[valueList.size()]);
	}

	@Override
	public final boolean isSourcesToBeUpdatedAtServiceCreation() {
		return true;
	}
}
