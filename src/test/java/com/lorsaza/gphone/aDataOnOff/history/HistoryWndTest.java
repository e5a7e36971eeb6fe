/*
 * Robolectric tests that open two history windows the way a user does, by tapping a row in the
 * settings window, and check what they show. openFromSettings builds the settings activity, fires
 * the row's click, checks that the started intent names the expected class and builds that
 * activity from it. allText flattens a view tree into one string for the assertions to search. The
 * log test also checks that the email menu item starts a chooser wrapping a send intent with an
 * attached stream.
 */
package com.lorsaza.gphone.aDataOnOff.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppContext;
import unnamed.Logger2;

@RunWith(RobolectricTestRunner.class)
public class HistoryWndTest {
	/**
	 * The test writes its log line through this application context, and the windows built later
	 * are expected to show that line.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/** Taps the settings row and builds the window it starts. */
	private static <T extends Activity> T openFromSettings(String key, Class<T> type) throws Exception {
		final PrefWnd prefs = Robolectric.buildActivity(PrefWnd.class).setup().get();
		final Preference p = PrefWnd.getSettingsFragment(prefs).getPreferenceManager().findPreference(key);
		// performClick(PreferenceScreen) is not public, so it is looked up on Preference and made
		// accessible. The null is cast so that invoke receives one null argument rather than a
		// null argument array.
		final Method click = Preference.class.getDeclaredMethod("performClick", PreferenceScreen.class);
		click.setAccessible(true);
		click.invoke(p, (PreferenceScreen) null);
		final Intent next = shadowOf(prefs).getNextStartedActivity();
		// Fails here if the row started some other window, before any attempt to build it.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/**
	 * Depth-first. A TextView yields its own text and a ViewGroup yields each child's text
	 * followed by a newline; any other view gives an empty string. For example, a group holding
	 * TextViews "a" and "b" gives "a\nb\n".
	 */
	private static String allText(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		final StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(allText(((ViewGroup) v).getChildAt(i))).append('\n');
			}
		}
		return sb.toString();
	}

	@Test
	public void appLogShowsTheLogAndMailsIt() throws Exception {
		Logger2.log(app, "hello from the test");
		final HistoryWnd wnd = openFromSettings("app_log", HistoryWnd.class);
		// Polls up to 50 times: each round sleeps 20 ms and runs pending main-looper work, about
		// one second in all. It stops as soon as the logged line appears on the pager.
		for (int i = 0; i < 50 && !allText(wnd.findViewById(R.id.pager)).contains("hello from the test"); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		// Expects the text main, then on the next line a rule of equals signs, ahead of the
		// entries.
		assertTrue(allText(wnd.findViewById(R.id.pager)).contains("main\n==========="));
		assertTrue(allText(wnd.findViewById(R.id.pager)).contains("hello from the test"));

		shadowOf(wnd).clickMenuItem(R.id.menu_email);
		// The menu action starts a chooser, and the real send intent travels inside its
		// EXTRA_INTENT extra.
		final Intent chooser = shadowOf(wnd).getNextStartedActivity();
		final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void onOffHistoryShowsTheRecordedStates() throws Exception {
		// Runs before the window opens, so the history the window reads already has something to
		// show; the assertion below looks for text containing "data on ".
		AppContext.getInstance().getBoostFactor().update(app);
		final HistoryOnOffWnd wnd = openFromSettings("log_onoff", HistoryOnOffWnd.class);
		// Advances the paused main looper's clock by 100 ms and runs any posts that fall due in
		// that time, so work the window scheduled after setup has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		final String text = allText(HistoryOnOffWnd.getScrollView(wnd));
		assertTrue(text, text.contains("data on "));
	}
}
