/*
 * Lets an implementer decide, per MotionEvent, whether to intercept and whether to consume a
 * touch.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchInterceptor {
	public boolean interceptTouch(MotionEvent ev);

	public boolean consumeTouch(MotionEvent ev);
}
