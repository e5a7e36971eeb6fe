/*
 * A dialog activity with a brightness seek bar from 0 to 255, set from the current screen
 * brightness and handled by BrightnessSeekListener, plus an auto-mode box shown only where auto
 * brightness is available. A main-thread Handler runs FinishActivityTask timeout ms after the last
 * interaction. onResume and every onUserInteraction reschedule that task, and onPause cancels it.
 */
package com.lorsaza.gphone.aDataOnOff.nab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.util.Locale;

import unnamed.AutoBrightnessChecker;
import unnamed.BaseDialogActivity;
import unnamed.BrightnessSeekListener;
import unnamed.BrightnessUtil;
import unnamed.FinishActivityTask;

/**
 * Dialog with a brightness seek bar (0..255) and an auto-mode box, opened from the notification
 * shortcut. It closes itself once left untouched for the dialog timeout.
 */
public final class AdjustBrightnessWnd extends BaseDialogActivity implements CompoundButton.OnCheckedChangeListener {
	private SeekBar seekBar;
	private TextView summary;
	private CheckBox autoModeBox;
	private final Handler handler = new Handler();
	private Runnable finishTask;
	private int timeout;

	public static void start(Context context) {
		Intent intent = new Intent(context, AdjustBrightnessWnd.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void updateSummary(AdjustBrightnessWnd wnd, int level) {
		// The level is scaled to a percentage and rounded: 128 gives 128 * 100 / 255 = 50.2, plus
		// 0.5 is 50.7, truncated to 50%; 255 gives 100% and 0 gives 0%. Locale.US keeps the digits
		// ASCII.
		wnd.summary.setText(String.format(Locale.US, "%d%%", (int) (0.5f + level * 100 / 255.f)));
	}

	public static int getCurrentLevel(AdjustBrightnessWnd wnd) {
		return BrightnessUtil.getScreenBrightness(wnd);
	}

	public static CompoundButton getAutoModeBox(AdjustBrightnessWnd wnd) {
		return wnd.autoModeBox;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adjust_brightness_wnd);
		timeout = getResources().getInteger(R.integer.adjust_brightness_dlg_timeout);
		finishTask = new FinishActivityTask(this);
		summary = (TextView) findViewById(R.id.brightness_value);
		seekBar = (SeekBar) findViewById(R.id.brightness);
		autoModeBox = (CheckBox) findViewById(R.id.auto_brightness);

		// The maximum of 255 matches the scale that updateSummary divides by.
		seekBar.setMax(255);
		seekBar.setProgress(getCurrentLevel(this));
		seekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
		if (AutoBrightnessChecker.isAutoBrightnessAvailable(this)) {
			// If the setting is missing, the default is manual, so the box starts unchecked.
			autoModeBox.setChecked(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == Settings.System.getInt(
					getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL));
			autoModeBox.setOnCheckedChangeListener(this);
		} else {
			// The box is hidden and gets no listener, so onCheckedChanged cannot fire on devices
			// without auto mode.
			autoModeBox.setVisibility(View.GONE);
		}
		updateSummary(this, getCurrentLevel(this));
	}

	@Override
	protected final void onResume() {
		super.onResume();
		// The system does not call onUserInteraction on resume, so the timer is armed here
		// explicitly.
		onUserInteraction();
	}

	@Override
	protected final void onPause() {
		// Cancelled so the finish cannot fire while paused; onResume arms it again.
		handler.removeCallbacks(finishTask);
		super.onPause();
	}

	@Override
	public final void onUserInteraction() {
		// Removing before posting leaves at most one pending finish, and each touch pushes the
		// deadline timeout ms further out.
		handler.removeCallbacks(finishTask);
		handler.postDelayed(finishTask, timeout);
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		// The mode passed is 1 when checked and 0 when not, together with the seek bar's current
		// level.
		BrightnessUtil.setBrightness(this, checked ? 1 : 0, seekBar.getProgress(), false);
	}

	@Override
	public final String getTrackingName() {
		return "/AdjustBrightness";
	}
}
