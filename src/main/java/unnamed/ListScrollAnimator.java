/*
 * Eased animation that slides an AnimationView's content offset toward the row at the target
 * position. onStart records how far the offset starts from the target, onUpdate shrinks that
 * distance in proportion to the remaining fraction, and onEnd hands control back to the view.
 */
package unnamed;

import android.view.View;

final class ListScrollAnimator extends EaseAnimator {

	public ListScrollAnimator(AnimationView animationview) {
		super(animationview);
		listView = animationview;
	}

	/**
	 * Target y for the row at fromPosition: its top when the positions are equal, top minus half
	 * the header-plus-divider gap when toPosition is greater, otherwise bottom plus that half gap
	 * minus the footer height.
	 */
	private int getTargetOffset() {
		int firstVisible = listView.getFirstVisiblePosition();
		int halfGap = (listView.headerHeight + listView.getDividerHeight()) / 2;
		View view = listView.getChildAt(fromPosition - firstVisible);
		if (view != null) {
			if (fromPosition == toPosition)
				return view.getTop();
			if (fromPosition < toPosition)
				return view.getTop() - halfGap;
			else
				return (view.getBottom() + halfGap) - listView.footerHeight;
		} else {
			// The row is off screen, so the animation is flagged stopped and -1 is returned.
			stopped = true;
			return -1;
		}
	}

	@Override
	public final void onStart() {
		fromPosition = listView.selectedPosition;
		toPosition = listView.targetPosition;
		listView.animationState = 2;
		startY = listView.offset.y - getTargetOffset();
		// Horizontal distance is measured from the left padding, which is where onUpdate settles
		// x.
		startX = listView.offset.x - listView.getPaddingLeft();
	}

	@Override
	public final void onUpdate(float fraction) {
		int targetOffset = getTargetOffset();
		int paddingLeft = listView.getPaddingLeft();
		float dy = listView.offset.y - (float) targetOffset;
		float dx = listView.offset.x - (float) paddingLeft;
		float remaining = 1.0F - fraction;
		// only move when the view is farther away than the remaining fraction allows
		if (remaining < Math.abs(dy / startY) || remaining < Math.abs(dx / startX)) {
			// Example: startY 100 and fraction 0.25 leave remaining 0.75, so offset y becomes the
			// target plus 75.
			listView.offset.y = targetOffset + (int) (startY * remaining);
			listView.offset.x = listView.getPaddingLeft() + (int) (startX * remaining);
			listView.refresh();
		}
	}

	@Override
	public final void onEnd() {
		listView.finishAnimation();
	}

	private int fromPosition;
	private float startX;
	private float startY;
	private int toPosition;
	final AnimationView listView;
}
