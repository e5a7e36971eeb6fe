/*
 * Each touch goes to the gesture detector first. It reaches the owner's touch listener only if the
 * detector did not consume it and no drag has started.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class DualTouchListener implements View.OnTouchListener {
	final SelectionFragment owner;
	DualTouchListener(SelectionFragment owner) {
		this.owner = owner;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent e) {
		return owner.gestureDetector.onTouch(v, e) 
				|| (!owner.gestureDetector.dragStarted
				&& owner.touchListener.onTouch(v, e));
	}
}
