/*
 * Drives a control on an accessory host reached through broadcast intents. It inflates a layout
 * into an offscreen bitmap sized to the control, encodes it as PNG, sends it to the host, and
 * turns touch samples into button states. sendStartRequest keeps an optional state bundle and its
 * time in static fields for the next session to use. onSessionPause vibrates if a flagged bundle
 * arrived less than 5 seconds earlier, and onSessionStart stops that vibration and posts an event
 * built from the bundle's level. Any touch sample discards the bundle.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.io.ByteArrayOutputStream;

public final class SmartWidgetControl extends VibrationControlExtension {
	/**
	 * State bundle from sendStartRequest, shared statically with the next control instance. It is
	 * cleared by any touch sample and after onSessionStart uses it.
	 */
	private static Bundle savedState;
	/**
	 * elapsedRealtime at the moment savedState was stored, or 0 once it is cleared.
	 */
	private static long savedTime;

	/**
	 * Key of the boolean in savedState that asks for a vibration alert; the flag is reset after
	 * one use.
	 */
	public static final String SAVED_STATE_KEY = SmartWidgetControl.class.getName() + ".sv";
	/**
	 * Key of the int level that is put into the posted message; 0 when absent.
	 */
	public static final String LABEL_KEY = SmartWidgetControl.class.getName() + ".lbl";

	/**
	 * Only 0 or 2 is ever stored; 2 draws the pressed button background.
	 */
	private int touchState;
	/**
	 * Vibrator support is queried once per process and then shared by all instances.
	 */
	private static Boolean cachedSupported = null;
	private boolean visible = false;
	private final int width;
	private final int height;
	private final Bitmap bitmap;
	private final Canvas canvas;
	private ViewGroup root;
	private Drawable buttonNormal;
	private Drawable buttonPressed;
	private View openButton;
	private Handler handler;
	/**
	 * Set when onSessionPause starts a vibration alert, so that the next onSessionStart stops it.
	 */
	private boolean lowBatteryPending;

	@Override
	public final boolean hasVibratorSupport() {
		if (null == cachedSupported) {
			cachedSupported = super.hasVibratorSupport();
		}
		return cachedSupported;
	}

	@SuppressLint("HandlerLeak")
	public SmartWidgetControl(final String hostAppPackageName, final Context context) {
		super(context, hostAppPackageName);
		width = getControlWidth(context);
		height = getControlHeight(context);
		// Offscreen ARGB bitmap the layout is drawn into, marked with the default 160 dpi density.
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
		canvas = new Canvas(bitmap);
		root = new LinearLayout(this.context);
		root.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		LayoutInflater.from(context).inflate(R.layout.se_smart_ctrl, root);
		final BitmapDrawable bg = (BitmapDrawable)context.getResources().getDrawable(R.drawable.se_smart_widget_bg);
		// Repeat tiling lets the background fill any control size.
		bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		root.setBackgroundDrawable(bg);
		final Resources r = this.context.getResources();
		buttonNormal = r.getDrawable(R.drawable.se_smart_widget_btn);
		buttonPressed = r.getDrawable(R.drawable.se_smart_widget_btn_pressed);
		openButton = root.findViewById(R.id.open);
		handler = new ServiceMessageHandler(this);
	}

	@Override
	public final void onSessionStart() {
		visible = false;
		if (lowBatteryPending) {
			updateNotification(false);
			lowBatteryPending = false;
		}
		if (null != savedState) {
			// Consuming the bundle: the level defaults to 0, and the event is time-stamped now.
			final int battLevel = savedState.getInt(LABEL_KEY, 0);
			final long start = System.currentTimeMillis();
			final long mySourceId = ExtensionDbUtil.findIdByExtensionId(context, "com.sonyericsson.extras.liveware.extension.aDataOnOff.SESmartExtWidgetSpecID");
			// -1 means this extension's source row wasn't found. No event is inserted then, but
			// the bundle is still consumed below.
			if (mySourceId != -1) {
				final String title = AppContext.get().getAppName();
				final String body = context.getString(R.string.se_low_battery_noty_msg, battLevel);
				final ContentValues values = new ContentValues();
				values.put("readStatus", false);
				values.put("display_name", title);
				values.put("message", body);
				values.put("personal", 1);
				values.put("publishedTime", start);
				values.put("sourceId", mySourceId);
				// Insert failures from bad arguments, a missing permission or the database are
				// swallowed, so the session goes on.
				try {
					context.getContentResolver().insert(EventUris.EVENT, values);
				} catch (IllegalArgumentException ex) {
				} catch (SecurityException ex) {
				} catch (SQLException ex) {
				}
			}
			// Clears the bundle and sends the stop request, so the event is posted only once per
			// bundle.
			getHostAppId();
		} // savedState
	}

	@Override
	public final void onRelease() {
		handler = null;
	}

	/**
	 * Clears the static bundle and its time, then asks the host to stop this control.
	 */
	private void getHostAppId() {
		savedTime = 0;
		savedState = null;
		sendStopRequest();
	}

	@Override
	public final void onEventData(final SignalSample sensorEvent) {
		final int signal = sensorEvent.level;
		final int times = sensorEvent.count;
		int tmp = -1;
		// Any touch sample drops the pending bundle, so a later onSessionPause won't alert for it.
		savedTime = 0;
		savedState = null;

		// Sorts count into three bands. With a height of 176, for example, 142 or more gives 2,
		// below 134 gives 1, and 134 to 141 gives 0.
		if (times >= height - 34) {
			tmp = 2;
		} else if (times < height - 42) {
			tmp = 1;
		} else {
			tmp = 0;
		}
		if (signal == 0) {
			// Signal 0 in band 1 clears the state, sends the stop request and returns without
			// redrawing.
			if (tmp == 1) {
				getHostAppId();
				touchState = 0;
				return;
			}
		} else if (signal == 2) {
			// Signal 2 in band 2, while the stored state is already 2, posts message 101 after 100
			// ms. Either way the button then goes back to normal.
			if (touchState == tmp && tmp == 2) {
				handler.sendEmptyMessageDelayed(101, 100);
			}
			tmp = 0;
		} else {
			tmp = 0;
		}
		// Redraws only on a change, since each redraw encodes and sends a full PNG.
		if (touchState != tmp) {
			touchState = tmp;
			pushDisplay();
		}
	}

	/**
	 * Picks the button background from touchState, rebinds the battery widget content, lays the
	 * views out at exactly width by height, draws them into the bitmap and broadcasts the PNG
	 * bytes as the data extra.
	 */
	private void pushDisplay() {
		final ViewGroup views = root;
		openButton.setBackgroundDrawable((touchState == 2) ? buttonPressed : buttonNormal);
		SmartBatteryWidget.bindView(context, views, false);
		views.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		views.layout(0, 0, views.getMeasuredWidth(), views.getMeasuredHeight());
		views.draw(canvas);
		// 256 is only the starting capacity; the stream grows as needed.
		final ByteArrayOutputStream stream = new ByteArrayOutputStream(256);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		Intent intent = new Intent("com.sonyericsson.extras.aef.control.DISPLAY_DATA");
		intent.putExtra("data", stream.toByteArray());
		super.sendHostBroadcast(intent);
	}

	@Override
	public final void onSessionPause() {
		visible = true;
		pushDisplay();
		// Alerts only for a flagged bundle stored less than 5000 ms earlier. A bundle stored at
		// 10000 ms and a pause at 14000 ms gives an alert; a pause at 16000 ms does not.
		if (SystemClock.elapsedRealtime() - savedTime < 5000
				&& null != savedState && savedState.getBoolean(SAVED_STATE_KEY, false)) {
			lowBatteryPending = true;
			// The flag is cleared so that a repeated pause doesn't vibrate again.
			savedState.putBoolean(SAVED_STATE_KEY, false);
			updateNotification(true);
		}
	}

	public static int getControlWidth(final Context ctx) {
		return ctx.getResources().getDimensionPixelSize(R.dimen.smart_watch_control_width);
	}

	public static int getControlHeight(final Context ctx) {
		return ctx.getResources().getDimensionPixelSize(R.dimen.smart_watch_control_height);
	}

	/**
	 * Vibrates or stops vibrating, but only when vibrator support is reported.
	 */
	private void updateNotification(final boolean show) {
		if (hasVibratorSupport()) {
			if (show) {
				sendVibrate();
			} else {
				sendStopVibrate();
			}
		}
	}

	/**
	 * Records the bundle and its time for the next session, or clears both when state is null. It
	 * then broadcasts a start request to the host package, delivered only to receivers that hold
	 * the host permission.
	 */
	public static void sendStartRequest(final Context context, final String extensionName, final Bundle state) {
		if (null != state) {
			savedState = state;
			savedTime = SystemClock.elapsedRealtime();
		} else {
			savedState = null;
			savedTime = 0;
		}
		final Intent hostIntent = new Intent("com.sonyericsson.extras.aef.control.START_REQUEST");
		hostIntent.putExtra("aea_package_name", context.getPackageName());
		hostIntent.setPackage(extensionName);
		context.sendBroadcast(hostIntent, "com.sonyericsson.extras.liveware.aef.HOSTAPP_PERMISSION");
	}

	@SuppressLint("InlinedApi")
	public static void startHostActivity(final Context ctx) {
		final Intent hostIntent = new Intent(ctx, AppContext.get().getMainActivityClass());
		// NEW_TASK together with CLEAR_TASK starts the main activity as the root of a task, after
		// clearing any activities already in that task.
		hostIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		ctx.startActivity(hostIntent);
	}

}
