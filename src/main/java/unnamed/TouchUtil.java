package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Touch tests for TimelineView's cursor.
 */
final class TouchUtil {
	/** A touch hits the cursor when it lands within 24 dp of it horizontally. */
	static boolean hitsCursor(Context context, MotionEvent event, float cursorX, float y) {
		float slop = 24f * context.getResources().getDisplayMetrics().density;
		return Math.abs(event.getX() - cursorX) <= slop;
	}
}
