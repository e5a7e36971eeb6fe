/*
 * Checks that process start leaves the application object as the singleton, initialized, with its
 * alarm, history and locale holders set, MainWnd as the main window class and a "ps" key in the
 * shared log store. It then runs a plain activity through its whole lifecycle and checks two
 * things: that the session time lands in the "_base_sess" preferences, and that a later onCreate
 * counts that session.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;

import com.lorsaza.gphone.aDataOnOff.pro.MainWnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {
	@Test
	public void processStartCreatesTheAppWithItsSingletons() {
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		assertSame(app, AppContext.getInstance());
		assertTrue(app.isInitialized());
		assertNotNull(app.getBatteryAlarms());
		assertNotNull(app.getTempAlarms());
		assertNotNull(app.getBatteryHistory());
		assertNotNull(app.localeManager);
		assertSame(MainWnd.class, app.getMainActivityClass());
		assertTrue(SharedLogHolder.getInstance().store.hasKey("ps"));
	}

	@Test
	public void closingTheLastWindowSavesTheSessionAndALaterStartCountsIt() {
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		ActivityController<Activity> wnd = Robolectric.buildActivity(Activity.class).setup();
		// Keeps the window open for five seconds of clock time so the saved session length can
		// pass the 5000 ms check below.
		SystemClock.sleep(5000);
		wnd.pause().stop().destroy();
		PrefsEditor prefs = PreferenceCache.getPreferences(app, "_base_sess");
		long session = prefs.getLong("sess_ct");
		assertTrue(session >= 5000);

		// Moves the last-seen time 31 minutes back so that the following onCreate counts the saved
		// session, giving a count of 1 and an average equal to it.
		prefs.putLong("time", System.currentTimeMillis() - 31 * 60 * 1000);
		prefs.commit();
		app.onCreate();
		assertEquals(1, app.sessionCount);
		assertEquals(session, app.averageSession);
	}
}
