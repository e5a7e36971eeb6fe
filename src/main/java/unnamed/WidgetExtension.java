/*
 * Base for widget extensions that draw into another app's widget. Each instance holds the app
 * context, the host package and an instance id. Refreshes are scheduled with AlarmManager as
 * broadcasts back to this app, carrying the scheduling key, host package and instance id. Updates
 * go out as permission-protected broadcasts aimed at the host package. refreshPending defers a
 * refresh until refreshIfPending or requestRefresh runs it.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.io.ByteArrayOutputStream;

/**
 * Base class for all widget extensions.
 */
public abstract class WidgetExtension {

	protected final Context appContext;

	protected final String hostPackageName;

	protected int instanceId;

	public boolean refreshPending = false;

	private static final String ACTION_WIDGET_SCHEDULED_REFRESH = "com.sonyericsson.extras.liveware.extension.util.widget.scheduled.refresh";

	public WidgetExtension(Context context, String hostAppPackageName) {
		// Null arguments are rejected here, so later methods assume both fields are set.
		if (context == null) {
			throw new IllegalArgumentException("context == null");
		}
		if (hostAppPackageName == null) {
			throw new IllegalArgumentException("hostAppPackageName == null");
		}

		appContext = context;
		hostPackageName = hostAppPackageName;
	}

	protected final void cancelRefresh(String keyForScheduling) {
		AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pendingIntent = createPendingIntent(keyForScheduling);
		// Rebuilds the PendingIntent used to schedule; the system matches it by action, target
		// package and request code 0.
		alarmManager.cancel(pendingIntent);
	}

	public final void refreshIfPending() {
		if (refreshPending) {
			requestRefresh();
		}
	}

	private PendingIntent createPendingIntent(String keyForScheduling) {
		Intent intent = new Intent(ACTION_WIDGET_SCHEDULED_REFRESH);
		intent.putExtra("extension_key", keyForScheduling);
		intent.putExtra("aha_package_name", hostPackageName);
		intent.putExtra("instance_id", instanceId);
		intent.setPackage(appContext.getPackageName());
		// FLAG_CANCEL_CURRENT cancels any matching PendingIntent and replaces it, so the alarm
		// delivers the newest extras.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		return pendingIntent;
	}

	public final void requestRefresh() {
		// Cleared before refresh runs, so refresh can mark a new pending refresh.
		refreshPending = false;
		refresh();
	}

	public abstract void refresh();

	public void onScheduleMissed() {
	}

	public abstract void onUpdate();

	public void onSizeChanged(int width, int height, int id) {
	}

	protected final void scheduleOnce(long timeInMillis, String keyForScheduling) {
		AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pendingIntent = createPendingIntent(keyForScheduling);
		alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
	}

	protected final void scheduleRepeating(long firstTrigger, String keyForScheduling) {
		AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
		// A start time not in the future triggers onScheduleMissed and is moved 1,800,000 ms (30
		// minutes) ahead, the same as the repeat interval. Example: due 10 minutes ago, it now
		// fires in 20 minutes. A time more than 30 minutes old is still in the past after this
		// single shift.
		if (firstTrigger <= System.currentTimeMillis()) {
			onScheduleMissed();
			firstTrigger += 1800000;
		}
		PendingIntent pendingIntent = createPendingIntent(keyForScheduling);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTrigger, 1800000, pendingIntent);
	}

	protected final void sendHostBroadcast(Intent intent) {
		// Tags the intent with this app's package and instance id, limits delivery to the host
		// package, and only receivers holding the host-app permission get it.
		intent.putExtra("aea_package_name", appContext.getPackageName());
		intent.putExtra("instance_id", instanceId);
		intent.setPackage(hostPackageName);
		String permission = "com.sonyericsson.extras.liveware.aef.HOSTAPP_PERMISSION";
		appContext.sendBroadcast(intent, permission);
	}

	protected final void sendImageUpdate(Bitmap bitmap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream(256);
		// PNG is lossless, so the quality value has no effect; the 256-byte buffer grows as
		// needed.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		byte[] imageData = bos.toByteArray();
		Intent intent = new Intent("com.sonyericsson.extras.aef.widget.IMAGE_UPDATE");
		intent.putExtra("widget_image_data", imageData);
		sendHostBroadcast(intent);
	}

	protected final void sendLayoutUpdate(Bundle[] data) {
		Intent intent = new Intent("com.sonyericsson.extras.aef.widget.PROCESS_LAYOUT");
		intent.putExtra("data_xml_layout", R.layout.se_widget2_battery_1x1);
		// An empty array sends no layout_data extra; a null array throws on the length check.
		if (data.length > 0) {
			intent.putExtra("layout_data", data);
		}
		sendHostBroadcast(intent);
	}
}
