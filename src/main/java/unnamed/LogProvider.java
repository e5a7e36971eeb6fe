/*
 * Builds a selectable TextView inside a ScrollView, then starts LogTaskFragment to load either the
 * main log or bg.log. A missing argument bundle or key means the main log. The fragment is also
 * the Runnable that scrolls to the newest line. onDestroyView removes that Runnable from the
 * handler and clears textView, so a scroll still queued finds no view and does nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

/**
 * A page that shows the app's log, loaded by {@link LogTaskFragment}. As a Runnable it scrolls
 * to the newest line.
 */
public abstract class LogProvider extends Fragment implements Runnable {
	private static int lastInstanceId;
	/**
	 * Each instance takes the next number from a static counter, so the first instance gets 1.
	 */
	int instanceId = ++lastInstanceId;
	FragmentManager fragmentManager;
	TextView textView;
	final Handler handler = new Handler();
	private ScrollView scrollView;
	/** Argument: false shows bg.log instead of main.log. */
	public static final String ARG_MAIN_LOG = LogTaskFragment.ARG_MAIN_LOG;

	protected abstract String loadLogText(Context ctx);

	protected abstract String loadLogHeader(Context ctx);

	String getMainLog(Context ctx) {
		return loadLogHeader(ctx) + loadLogText(ctx);
	}

	/** The log of the other processes, read from their file. */
	public static String getBgLog(Context ctx) {
		// If bg.log is missing, the result is empty. If a read fails, the failure is logged and
		// the lines already read are still returned.
		StringBuilder text = new StringBuilder();
		File file = new File(ctx.getFilesDir(), "bg.log");
		if (file.exists()) {
			try {
				FileWriter2 log = new DatabaseOpener(file).open();
				try {
					for (byte[] line : log) {
						// Each line is decoded with the platform default charset and ends with a
						// newline.
						text.append(new String(line)).append('\n');
					}
				} finally {
					// Closed in finally, so the file is released even when reading throws.
					log.close();
				}
			} catch (Exception e) {
				Logger2.log(ctx, "read bg.log", e);
			}
		}
		return text.toString();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		scrollView = new ScrollView(inflater.getContext());
		textView = new TextView(inflater.getContext());
		textView.setTextIsSelectable(true);
		scrollView.addView(textView);
		return scrollView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		fragmentManager = getFragmentManager();
		LogTaskFragment.start(this, getArguments() == null || getArguments().getBoolean(ARG_MAIN_LOG, true));
	}

	@Override
	public void onDestroyView() {
		// run tests textView rather than scrollView, so clearing textView is what stops a late
		// scroll.
		handler.removeCallbacks(this);
		textView = null;
		super.onDestroyView();
	}

	@Override
	public void run() {
		if (textView != null) {
			scrollView.fullScroll(View.FOCUS_DOWN);
		}
	}
}
