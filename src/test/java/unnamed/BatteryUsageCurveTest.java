/*
 * Puts a battery level into a sticky broadcast and puts samples into the battery and signal
 * histories. It then opens the curve window through the notification shortcut and reads the label
 * left after the cursor is dragged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.bu.BatteryUsageCurveFrg;
import com.lorsaza.gphone.aDataOnOff.bu.BatteryUsageWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.wnd.NotyDummyWnd;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The battery-usage shortcut opens the curve; the cursor dragged to the newest point labels it. */
@RunWith(RobolectricTestRunner.class)
public class BatteryUsageCurveTest {
	/**
	 * Sends one touch at horizontal position x and the view's vertical middle, with a down time of
	 * 0 and no meta state.
	 */
	private static void touch(TimelineView t, int action, float x) {
		t.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, t.getHeight() / 2f, 0));
	}

	@Test
	public void curveShowsTheRecordedLevelAndSignalAtTheCursor() {
		final AppContext app = AppContext.getInstance();
		// Level 80 on a scale of 100 is the value the label must later show as 80%.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
				.putExtra(BatteryManager.EXTRA_SCALE, 100));
		app.getBatteryHistory().recordEvent(2, 0.9f);
		// Records signal levels 4, 3 and 2, so the timeline gets a signal layer next to the
		// battery one, two layers in all.
		for (int level = 4; level >= 2; level--) {
			app.getSignalHistory().record(level, true);
		}

		// Shortcut id 19 makes the dummy window start the battery-usage window; that started
		// intent is then used to build it.
		final NotyDummyWnd dummy = Robolectric.buildActivity(NotyDummyWnd.class,
				new Intent(RuntimeEnvironment.getApplication(), NotyDummyWnd.class).putExtra("nbid", 19)).setup().get();
		final Intent next = shadowOf(dummy).getNextStartedActivity();
		final BatteryUsageWnd wnd = Robolectric.buildActivity(BatteryUsageWnd.class, next).setup().get();
		// Lets one simulated second of main-looper work run so the curve fragment is populated
		// before its timeline is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		final TimelineView t = BatteryUsageCurveFrg.getTimeline(
				(BatteryUsageCurveFrg) wnd.getSupportFragmentManager().findFragmentById(R.id.curve));
		assertEquals(2, t.layers.size());

		// Press at the cursor's current x, drag to the right edge and release, which moves the
		// cursor to the newest point.
		touch(t, MotionEvent.ACTION_DOWN, t.timeToX(t.selectedTime));
		touch(t, MotionEvent.ACTION_MOVE, t.getWidth());
		touch(t, MotionEvent.ACTION_UP, t.getWidth());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		final String label = ((TextView) wnd.findViewById(R.id.label)).getText().toString();
		assertTrue(label, label.contains("\u300080%"));
		assertTrue(label, label.contains(wnd.getString(R.string.signal_strength, "")));
	}
}
