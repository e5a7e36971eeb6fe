package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * A swiped row has slid out of sight: its height now collapses and it is queued for dismissal.
 */
final class DismissAnimationListener extends AnimatorListenerAdapter {
	final SwipeDismissTouchListener owner;
	final View view;
	final int position;

	DismissAnimationListener(SwipeDismissTouchListener owner, View view, int position) {
		this.owner = owner;
		this.view = view;
		this.position = position;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		SwipeDismissTouchListener.performDismiss(owner, view, position);
	}
}
