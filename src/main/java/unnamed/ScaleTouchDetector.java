/*
 * Claims touch events while a scale gesture runs and for 300 ms after the last event seen during
 * one.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public final class ScaleTouchDetector extends ScaleGestureDetector
{
	private long lastScaleTime;

	public ScaleTouchDetector (Context context, OnScaleGestureListener listener)
	{
		super (context, listener);
	}

	@Override
	public final boolean onTouchEvent (MotionEvent event)
	{
		final long eventTime = event.getEventTime ();

		if (isInProgress ())
		{
			lastScaleTime = event.getEventTime ();
		}

		super.onTouchEvent (event);

		// Event times are in milliseconds: with the last in-progress event at 1000, an event at
		// 1250 is still claimed and one at 1300 is not.
		return isInProgress () || (eventTime - lastScaleTime) < 300;
	}
}
