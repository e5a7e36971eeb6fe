/*
 * Records one battery event and builds a TimelineView with a battery layer and a signal layer,
 * laid out at 800×400 in an activity and drawn to a bitmap. It then drags 100 px left from the
 * selected time's x and checks that the listener heard a hover during the gesture. A selection is
 * expected only after 400 ms of main-looper time have passed.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimelineViewTest {
	@Test
	public void chartsDrawAndTheCursorReportsHoverThenSelection() {
		final Context ctx = RuntimeEnvironment.getApplication();
		AppContext.getInstance().getBatteryHistory().recordEvent(2, 0.9f);
		final TimelineView view = new TimelineView(ctx, System.currentTimeMillis(), Float.NaN);
		view.addLayer(new BatteryChartView(ctx));
		view.addLayer(new SignalStrengthView(ctx));
		// seen[0] holds the hover time and seen[1] the selected time; a zero means that callback
		// never ran.
		final long[] seen = new long[2];
		view.listener = new TimeListener() {
			public void onTimeSelected(long time) { seen[1] = time; }
			public void onTimeHover(long time) { seen[0] = time; }
		};
		final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		host.setContentView(view, new ViewGroup.LayoutParams(800, 400));
		// Lets the layout pass run, so the view has its 800 px width before timeToX maps times to
		// pixels.
		shadowOf(Looper.getMainLooper()).idle();
		view.draw(new Canvas(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)));

		final long t = SystemClock.uptimeMillis();
		// The drag starts at the selected time's x, then moves to x - 100 and lifts there.
		final float x = view.timeToX(view.selectedTime);
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 200, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 100, 200, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 100, 200, 0));
		assertTrue(seen[0] != 0);
		// The selection is checked only after the clock advances, so it is expected from delayed
		// main-looper work rather than from the touch itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertTrue(seen[1] != 0);
	}
}
