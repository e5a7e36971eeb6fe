/*
 * Ends an active list drag on a fling: a fast enough horizontal fling is passed to the list, then
 * the drag state is always reset and the event is reported as unhandled.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ListDragHandler owner;
    SwipeGestureListener(final ListDragHandler owner) {
        this.owner = owner;
    }
    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        if (owner.dragEnabled && owner.dragging) {
            // The offset limit is a fifth of the list width; at 500 px, a rightward fling above
            // dragSpeed is passed on only while dragOffsetX exceeds -100.
            final int absX = owner.listView.getWidth() / 5;
            if (velocityX > owner.dragSpeed) {
                if (owner.dragOffsetX > -absX) {
                    owner.listView.fling(velocityX);
                }
            } else if (velocityX < -owner.dragSpeed) {
                if (owner.dragOffsetX < absX) {
                    owner.listView.fling(velocityX);
                }
            }
            ListDragHandler.resetDrag(owner);
        }

        return false;
    }
}
