/*
 * Builds the battery advice from values that StatusWnd.prepareAdvise stores in the advice prefs
 * file. Each warning that applies adds its own paragraph, and the ok text is shown when none
 * applies.
 */
package com.lorsaza.gphone.aDataOnOff.st;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import unnamed.BaseDrawerActivity;

/**
 * Advice on saving battery, from what the status screen kept in the advice prefs file.
 */
public class AdviseWnd extends BaseDrawerActivity {
	/** The prefs file of the advice; it is backed up. */
	public static String getAdvise() {
		return "advise";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.st_advise_wnd);
		setToolbarResId(R.id.toolbar_top);
		// The keys match those written by StatusWnd.prepareAdvise. If that never ran, the defaults
		// (enabled, not charging, level 1, temperature 0) raise no warning, so only the ok text
		// appears.
		final SharedPreferences prefs = getSharedPreferences(getAdvise(), MODE_PRIVATE);
		final StringBuilder text = new StringBuilder();
		if (!prefs.getBoolean("enabled", true)) {
			text.append(getString(R.string.st_advise_disabled)).append("\n\n");
		}
		if (!prefs.getBoolean("charging", false) && prefs.getFloat("level", 1f) < 0.2f) {
			text.append(getString(R.string.st_advise_low_battery)).append("\n\n");
		}
		if (prefs.getFloat("temp", 0f) >= 45f) {
			text.append(getString(R.string.st_advise_hot)).append("\n\n");
		}
		if (text.length() == 0) {
			text.append(getString(R.string.st_advise_ok));
		}
		((TextView) findViewById(R.id.st_advise_text)).setText(text.toString().trim());
		showMessage("Advise");
	}

	@Override
	public String getTrackingName() {
		return "Advise";
	}

	@Override
	public void refresh() {
	}
}
