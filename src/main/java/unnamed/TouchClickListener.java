/*
 * Click listener for a TargetOverlayView that classifies the last touch point and notifies the
 * view's listener. A touch within targetRadius of the target's centre is a target click. Failing
 * that, a touch within outerRadius of the outer circle's centre is an outer click. Any other touch
 * dismisses the overlay if it is cancelable.
 */
package unnamed;

import android.view.View;

final class TouchClickListener implements View.OnClickListener {
    final TargetOverlayView view;

    TouchClickListener(TargetOverlayView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // Does nothing when there is no listener, before the outer circle centre is known, or
        // while the overlay is not interactable.
        if (null == view.listener || null == view.outerCircleCenter || !((TargetOverlayView) view).interactable) {
            return;
        }

        // Touch coordinates are truncated to whole pixels before the distance tests.
        int dx = (int) view.lastTouchX;
        int dy = (int) view.lastTouchY;
        boolean clickOut = TargetOverlayView.distance(view.targetBounds.centerX(), view.targetBounds.centerY(), dx, dy)
                <= view.targetRadius;
        boolean clickIn = TargetOverlayView.distance(view.outerCircleCenter[0], view.outerCircleCenter[1], dx, dy)
                <= view.outerRadius;

        // The target test wins when the touch lies in both circles; target and dismiss clicks call
        // TargetOverlayView.access$200 on the view before notifying the listener.
        if (clickOut) {
            TargetOverlayView view = this.view;
            TargetOverlayView.access$200(view);
            view.listener.onTargetClick(this.view);
        } else if (clickIn) {
            this.view.listener.onOuterClick(this.view);
        } else if (view.cancelable) {
            TargetOverlayView view = this.view;
            TargetOverlayView.access$200(view);
            view.listener.onDismissClick(this.view);
        }
    }
}
