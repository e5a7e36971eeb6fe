/*
 * Loads the WidgetConfig of the widget id from the launching intent and shows its action buttons
 * as a multi-choice list, checking those whose locked flag is set. The colour picker's tag decides
 * which colour onColorSelected stores, and the swatches are repainted after each pick. save copies
 * the checked states into the config, stores it, refreshes every quick-buttons widget and returns
 * the id with RESULT_OK.
 */
package com.lorsaza.gphone.aDataOnOff.widget41;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.util.ArrayList;

import unnamed.BaseTitleFragment;
import unnamed.BgColorPickClickListener;
import unnamed.ColorPickerDialogFragment;
import unnamed.ColorSelectListener;
import unnamed.IconColorClickListener;
import unnamed.QuickButtonsClickListener;
import unnamed.StatusInfo;
import unnamed.WidgetConfig;

/**
 * Configuration of one quick-buttons widget: its buttons, background and icon colours.
 */
public final class WidgetQuickButtonsConfWnd extends BaseTitleFragment implements ColorSelectListener {
	private WidgetConfig config;
	private ListView list;
	/**
	 * Holds the buttons in list order, so row i of the list view maps to items.get(i).
	 */
	private final ArrayList<StatusInfo> items = new ArrayList<StatusInfo>();

	public static int getBgColor(WidgetQuickButtonsConfWnd wnd) {
		return wnd.config.bgColor;
	}

	public static int getIconColor(WidgetQuickButtonsConfWnd wnd) {
		return wnd.config.iconColor;
	}

	/**
	 * Stores the checked buttons and colours, refreshes the widgets and returns the id.
	 */
	public static void save(WidgetQuickButtonsConfWnd wnd) {
		WidgetConfig config = wnd.config;
		// Checked positions line up with items because both follow the order built in onCreate.
		SparseBooleanArray checked = wnd.list.getCheckedItemPositions();
		for (int i = 0; i < wnd.items.size(); ++i) {
			// Each button is addressed by its summary; an unchecked position reads as false.
			config.quickButtons.setSelected(wnd.items.get(i).summary, checked.get(i));
		}
		config.save(wnd);
		WidgetQuickButtonsProvider.updateAll(wnd);
		wnd.setResult(Activity.RESULT_OK,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, config.appWidgetId));
		wnd.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Backing out leaves no widget behind.
		setResult(Activity.RESULT_CANCELED);
		int id = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		// Without an id there is no widget to configure, so the screen closes with the cancel
		// result.
		if (id == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
			return;
		}
		config = WidgetConfig.load(this, id);
		setContentView(R.layout.widget41_quick_buttons_conf);
		list = (ListView) findViewById(R.id.list);
		ArrayList<String> titles = new ArrayList<String>();
		// The iteration order of actionButtons.values() fixes the list order that save relies on.
		items.addAll(config.quickButtons.actionButtons.values());
		for (StatusInfo info : items) {
			titles.add(info.title);
		}
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, titles));
		for (int i = 0; i < items.size(); ++i) {
			// Initial checks come from each button's locked flag.
			list.setItemChecked(i, items.get(i).locked);
		}
		findViewById(R.id.bg_color).setOnClickListener(new BgColorPickClickListener(this));
		findViewById(R.id.icon_color).setOnClickListener(new IconColorClickListener(this));
		findViewById(R.id.save).setOnClickListener(new QuickButtonsClickListener(this));
		// The swatches show the loaded colours before any pick.
		showColors();
	}

	private void showColors() {
		findViewById(R.id.bg_color).setBackgroundColor(config.bgColor);
		findViewById(R.id.icon_color).setBackgroundColor(config.iconColor);
	}

	@Override
	public void onColorSelected(ColorPickerDialogFragment fragment, int color) {
		// The dialog tag chooses the target: bg_color_picker sets the background, and any other
		// tag sets the icon colour.
		if ("bg_color_picker".equals(fragment.getTag())) {
			config.bgColor = color;
		} else {
			config.iconColor = color;
		}
		showColors();
	}

	@Override
	public String getTrackingName() {
		return "/Widget/QuickButtons";
	}
}
