/*
 * Loads WidgetBatteryConfig for the widget id and binds it to two width seek bars, two colour
 * swatches, a text-mode spinner and a segmented checkbox. This class writes seek bar and colour
 * changes straight into config, and refresh copies the spinner position into iconStyle. Every
 * change ends in refreshPreview, which renders the gauge with WidgetBatteryProvider.render and
 * repaints the swatches. Nothing is stored until save, which saves the config, redraws all battery
 * widgets and returns the id; backing out leaves RESULT_CANCELED.
 */
package com.lorsaza.gphone.aDataOnOff.widget41.battery;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import unnamed.BaseTitleFragment;
import unnamed.BatteryCheckedListener;
import unnamed.ColorPickerDialogFragment;
import unnamed.ColorSelectListener;
import unnamed.WidgetBatteryConfig;
import unnamed.WidgetBatterySpinnerListener;

/**
 * Configuration of one battery gauge widget: ring type, text, colours and widths, with a live
 * preview.
 */
public final class WidgetBatteryConfWnd extends BaseTitleFragment
		implements ColorSelectListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

	/** The text mode picked in the spinner. */
	public static final class State {
		/**
		 * The spinner position; refresh copies it into config.iconStyle.
		 */
		public int selectedPosition;
	}

	private WidgetBatteryConfig config;
	private final State state = new State();
	private ImageView preview;
	private SeekBar ringWidth, trackWidth;
	private View trackColor;

	public static WidgetBatteryConfig getConfig(WidgetBatteryConfWnd wnd) {
		return wnd.config;
	}

	public static State getState(WidgetBatteryConfWnd wnd) {
		return wnd.state;
	}

	/**
	 * getIntervalView, getLevelView and getThresholdView return the ring-width bar, the
	 * track-width bar and the track-colour swatch, in that order.
	 */
	public static View getIntervalView(WidgetBatteryConfWnd wnd) {
		return wnd.ringWidth;
	}

	public static View getLevelView(WidgetBatteryConfWnd wnd) {
		return wnd.trackWidth;
	}

	public static View getThresholdView(WidgetBatteryConfWnd wnd) {
		return wnd.trackColor;
	}

	public static void refresh(WidgetBatteryConfWnd wnd) {
		// iconStyle is updated before the redraw, so the preview uses the chosen text mode.
		wnd.config.iconStyle = wnd.state.selectedPosition;
		refreshPreview(wnd);
	}

	public static void refreshPreview(WidgetBatteryConfWnd wnd) {
		// The preview uses the same render as the placed widget, fed with the unsaved config.
		wnd.preview.setImageBitmap(WidgetBatteryProvider.render(wnd, wnd.config));
		wnd.findViewById(R.id.ring_color).setBackgroundColor(wnd.config.rlColor);
		wnd.trackColor.setBackgroundColor(wnd.config.ulColor);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, so any early exit, including the invalid-id one below, cancels the widget.
		setResult(Activity.RESULT_CANCELED);
		int id = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		if (id == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
			return;
		}
		config = WidgetBatteryConfig.load(this, id);
		state.selectedPosition = config.iconStyle;
		setContentView(R.layout.widget41_battery_conf);
		preview = (ImageView) findViewById(R.id.preview);
		ringWidth = (SeekBar) findViewById(R.id.ring_width);
		trackWidth = (SeekBar) findViewById(R.id.track_width);
		trackColor = findViewById(R.id.track_color);
		// Widths are shown in hundredths and truncated, so an rlWidth of 0.255 sets progress 25.
		ringWidth.setProgress((int) (config.rlWidth * 100));
		trackWidth.setProgress((int) (config.ulWidth * 100));
		// Listeners are attached after setProgress, so the initial values do not call
		// onProgressChanged.
		ringWidth.setOnSeekBarChangeListener(this);
		trackWidth.setOnSeekBarChangeListener(this);
		findViewById(R.id.ring_color).setOnClickListener(this);
		trackColor.setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		Spinner spinner = (Spinner) findViewById(R.id.text_mode);
		spinner.setSelection(config.iconStyle);
		spinner.setOnItemSelectedListener(new WidgetBatterySpinnerListener(this));
		CheckBox segmented = (CheckBox) findViewById(R.id.segmented);
		segmented.setOnCheckedChangeListener(new BatteryCheckedListener(this));
		// Checked only when batteryType is 2; the listener is already attached, so a change of
		// state here reaches it.
		segmented.setChecked(config.batteryType == 2);
		// Draws the preview once the controls hold the loaded values.
		refreshPreview(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.save) {
			config.save(this);
			WidgetBatteryProvider.updateAll(this);
			setResult(Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, config.widgetId));
			finish();
		} else if (!IsWndInvalid()) {
			// onColorSelected matches the tag chosen here, and the dialog starts from the current
			// colour.
			ColorPickerDialogFragment.show(this, v.getId() == R.id.ring_color ? "ring_color_picker" : "track_color_picker",
					v.getId() == R.id.ring_color ? config.rlColor : config.ulColor, true);
		}
	}

	@Override
	public void onColorSelected(ColorPickerDialogFragment fragment, int color) {
		// Any tag other than ring_color_picker updates ulColor.
		if ("ring_color_picker".equals(fragment.getTag())) {
			config.rlColor = color;
		} else {
			config.ulColor = color;
		}
		refreshPreview(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar == ringWidth) {
			// Progress is divided by 100, so 40 becomes 0.4.
			config.rlWidth = progress / 100f;
		} else {
			config.ulWidth = progress / 100f;
		}
		// The preview is redrawn on every change, whether or not the user made it.
		refreshPreview(this);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public String getTrackingName() {
		return "/Widget/Battery";
	}
}
