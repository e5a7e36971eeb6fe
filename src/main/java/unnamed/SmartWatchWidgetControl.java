/*
 * Renders a widget layout offscreen into a fixed-size bitmap, compresses it to PNG and broadcasts
 * it to the watch host app, reacting to host session callbacks. Static fields hold the host
 * package and the extras and time of the last start request; a start whose extras set SV_KEY,
 * followed within 5 seconds by onSessionPause, triggers vibration that onSessionStart stops. Host
 * menu selections open the extension preferences or the main activity.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.se.SmartExtPrefWnd;

import java.io.ByteArrayOutputStream;

/**
 * SmartWatch 2 control extension that draws the widget layout into a bitmap and sends it to the watch.
 */
public final class SmartWatchWidgetControl extends VibrationControlExtension {
	public static final String SV_KEY = SmartWatchWidgetControl.class.getName() + ".sv";
	public static final String LABEL_KEY = SmartWatchWidgetControl.class.getName() + ".lbl";
	private final int contentWidth, contentHeight;
	private Bitmap contentBitmap;
	private Canvas bitmapCanvas;
	private ViewGroup layoutRoot;
	private boolean visible = false;
	private static String hostPackage;
	private static Boolean supportedCache = null;
	private static long lastRequestTime;
	private static Bundle lastExtras;
	private Bundle[] menuItems;
	private boolean screenOn;
	private boolean pendingRefresh;

	/**
	 * Only the first instance sets the static host package. The bitmap, its canvas and the root
	 * layout share one fixed size, so each redraw reuses them instead of allocating.
	 */
	public SmartWatchWidgetControl(String hostPackage, Context context) {
		super(context, hostPackage);
		if (SmartWatchWidgetControl.hostPackage == null) {
			SmartWatchWidgetControl.hostPackage = hostPackage;
		}
		contentWidth = getControlWidth(context);
		contentHeight = context.getResources().getDimensionPixelSize(R.dimen.smart_watch_2_content_height);
		contentBitmap = Bitmap.createBitmap(contentWidth, contentHeight,
				Bitmap.Config.ARGB_8888);
		contentBitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
		bitmapCanvas = new Canvas(contentBitmap);
		layoutRoot = new LinearLayout(this.context);
		layoutRoot.setLayoutParams(new ViewGroup.LayoutParams(contentWidth,
				contentHeight));
		LayoutInflater.from(context).inflate(R.layout.se_smart_widget2,
				layoutRoot);
		final BitmapDrawable bd = (BitmapDrawable) context.getResources()
				.getDrawable(R.drawable.se_smart_widget_bg);
		bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		layoutRoot.setBackgroundDrawable(bd);
	}

	/**
	 * Forgets the stored start request so no later pause can vibrate for it, then sends a stop
	 * request.
	 */
	private void getHostAppId() {
		lastRequestTime = 0;
		lastExtras = null;
		sendStopRequest();
	}

	public static boolean isHostInstalled(Context context) {
		return ControlCompat.fitsControlSize(context, getHostPackage());
	}

	/**
	 * Measuring with EXACTLY specs of the bitmap size forces the layout to fill the bitmap;
	 * measure and layout must precede draw, or children draw at stale sizes.
	 */
	private void sendLayoutUpdate() {
		ViewGroup view = layoutRoot;
		SmartBatteryWidget.bindView(context, view, false);
		view.measure(View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(contentHeight, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.draw(bitmapCanvas);

		final Bundle layoutData = new Bundle();
		layoutData.putInt("layout_reference", R.id.content);
		final ByteArrayOutputStream bos = new ByteArrayOutputStream(2048);
		// PNG is lossless, so quality 100 has no effect; the 2048-byte buffer grows as needed.
		contentBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		final byte[] scaledBitmap = bos.toByteArray();
		layoutData.putByteArray("data", scaledBitmap);
		final Bundle[] layoutDatas2 = new Bundle[] { layoutData };
		final Intent intent = new Intent("com.sonyericsson.extras.aef.control.PROCESS_LAYOUT");
		intent.putExtra("data_xml_layout", R.layout.se_smart_ctrl2);
		intent.putExtra("layout_data", layoutDatas2);
		super.sendHostBroadcast(intent);
	}

	@SuppressLint("InlinedApi")
	public static void launchSettings(Context ctxt) {
		Intent intent = new Intent(ctxt, AppContext.getInstance().getMainActivityClass());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_CLEAR_TASK);
		ctxt.startActivity(intent);
	}

	private static String getHostPackage() {
		return hostPackage != null ? hostPackage : "com.sonymobile.smartconnect.smartwatch2";
	}

	/**
	 * Non-null extras are stamped with elapsedRealtime so onSessionPause can test their age; null
	 * resets both. Only the host package, and only receivers holding the host permission, get the
	 * broadcast.
	 */
	public static void sendStartRequest(Context ctxt, Bundle extras) {
		final String hostPackage = getHostPackage();
		if (extras != null) {
			lastExtras = extras;
			lastRequestTime = SystemClock.elapsedRealtime();
		} else {
			lastExtras = null;
			lastRequestTime = 0;
		}
		Intent intent = new Intent("com.sonyericsson.extras.aef.control.START_REQUEST");
		intent.putExtra("aea_package_name", ctxt.getPackageName());
		intent.setPackage(hostPackage);
		ctxt.sendBroadcast(intent, "com.sonyericsson.extras.liveware.aef.HOSTAPP_PERMISSION");
	}

	public static int getControlWidth(Context context) {
		return context.getResources().getDimensionPixelSize(R.dimen.smart_watch_2_control_width);
	}

	public static int getControlHeight(Context context) {
		return context.getResources().getDimensionPixelSize(R.dimen.smart_watch_2_control_height);
	}

	private void setActive(boolean active) {
		if (hasVibratorSupport()) {
			if (active) {
				sendVibrate();
			} else {
				sendStopVibrate();
			}
		}
	}

	@Override
	public final boolean hasVibratorSupport() {
		// Caches the first answer in a static field, so every later instance reuses it without
		// asking the host.
		if (supportedCache == null) {
			supportedCache = super.hasVibratorSupport();
		}
		return supportedCache;
	}

	@Override
	public final void onRelease() {
		// After release the canvas is null, so sendLayoutUpdate must not be called on this
		// instance.
		bitmapCanvas = null;
		if (contentBitmap != null) {
			contentBitmap.recycle();
			contentBitmap = null;
		}
	}

	@Override
	public final void onSessionValue(int value) {
		switch (value) {
			case 0:
				Intent intent = new Intent(context, SmartExtPrefWnd.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				break;
			case 1:
				launchSettings(context);
				break;
		}
	}

	@Override
	public final void onSessionValues(int value, int commandType) {
		// Only value 1 acts: commandType 8 shows the menu, building its two items once and reusing
		// them, and commandType 7 drops the stored request.
		if (value == 1 && commandType == 8) {
			if (menuItems == null) {
				menuItems = new Bundle[2];
				menuItems[0] = new Bundle();
				menuItems[0].putInt("menuItemId", 0);
				menuItems[0].putString("menuItemText", context.getString(R.string.bl_menu_settings));
				menuItems[1] = new Bundle();
				menuItems[1].putInt("menuItemId", 1);
				menuItems[1].putString("menuItemText", context.getString(R.string.se_view_in_phone));
			}

			final Intent intent = new Intent("com.sonyericsson.extras.aef.control.MENU_SHOW");
			intent.putExtra("menuItems", menuItems);
			super.sendHostBroadcast(intent);
		} else if (value == 1 && commandType == 7) {
			getHostAppId();
		}
	}

	@Override
	public final void onEventData(SignalSample ed) {
		lastRequestTime = 0;
		lastExtras = null;
		sendLayoutUpdate();
	}

	@Override
	public final void onSessionFlag(boolean active) {
		// Redraws only when the flag flips; the stored flag also picks the screen state
		// onSessionStatus sends.
		final boolean changed = screenOn != active;
		screenOn = active;
		if (changed) {
			sendLayoutUpdate();
		}
	}

	@Override
	public final void onSessionPause() {
		visible = true;
		sendLayoutUpdate();
		// Vibrates only for a request under 5000 ms old whose extras hold SV_KEY true; e.g.
		// request at 10000 ms, pause at 13000 ms gives 3000, which fires. SV_KEY is then reset so
		// a second pause stays silent, and pendingRefresh tells onSessionStart to stop vibrating.
		if (SystemClock.elapsedRealtime() - lastRequestTime < 5000 && lastExtras != null && lastExtras.getBoolean(SV_KEY, false)) {
			pendingRefresh = true;
			lastExtras.putBoolean(SV_KEY, false);
			setActive(true);
		}
	}

	@Override
	public final void onSessionStatus(int liveWareStatus) {
		// Statuses 2 and 3 resend the screen state: 3 if the flag is on, else 0.
		if (liveWareStatus == 2 || liveWareStatus == 3) {
			final int command = screenOn ? 3 : 0;
			final Intent intent = new Intent("com.sonyericsson.extras.aef.control.SET_SCREEN_STATE");
			intent.putExtra("screen_state", command);
			super.sendHostBroadcast(intent);
		}
	}

	@Override
	public final void onSessionStart() {
		visible = false;
		// Stops a vibration started by onSessionPause; stored extras are then dropped and a stop
		// request sent.
		if (pendingRefresh) {
			setActive(false);
			pendingRefresh = false;
		}
		if (lastExtras != null) {
			lastExtras.getInt(LABEL_KEY, 0);
			getHostAppId();
		}
	}
}
