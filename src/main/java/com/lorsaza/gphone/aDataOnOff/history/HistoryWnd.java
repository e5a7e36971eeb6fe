package com.lorsaza.gphone.aDataOnOff.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppContext;
import unnamed.Logger2;

/**
 * The app log with the battery and signal histories.
 */
public final class HistoryWnd extends Activity {
	public static void show(Activity act) {
		act.startActivity(new Intent(act, HistoryWnd.class));
	}

	private static String buildText(Context ctx) {
		final AppContext app = AppContext.getInstance();
		return Logger2.getLogHeader(ctx) + "\n" + Logger2.getLogText(ctx) + "\n"
				+ app.getBatteryHistory().toReport() + "\n" + app.getSignalHistory().dump();
	}

	/** Writes the log and histories to a file for sending; emailText gets the header. */
	public static File createLogFile(Context ctx, StringBuilder emailText) {
		final File file = new File(ctx.getCacheDir(), "app_log.txt");
		try {
			final FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(buildText(ctx).getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (Exception e) {
			Logger2.log(ctx, "write log file", e);
			return null;
		}
		if (emailText != null) {
			emailText.append(Logger2.getLogHeader(ctx));
		}
		return file;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final TextView text = new TextView(this);
		text.setTextIsSelectable(true);
		text.setText(buildText(this));
		final ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
