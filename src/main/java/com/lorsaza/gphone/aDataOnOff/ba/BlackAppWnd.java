package com.lorsaza.gphone.aDataOnOff.ba;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import unnamed.AppBlacklist;

/**
 * The black-listed apps.
 */
public final class BlackAppWnd extends Activity {
	public static AppBlacklist getBlacklist(BlackAppWnd wnd) {
		return AppBlacklist.getInstance(wnd);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final TextView text = new TextView(this);
		text.setText(TextUtils.join("\n", getBlacklist(this).packages));
		setContentView(text);
	}
}
