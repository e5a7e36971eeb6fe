/*
 * Runs as each dismissed row's collapse animation ends, counting down the swipe listener's shared
 * dismissal count. When the last animation finishes, it sends the sorted positions to the
 * callback. It then restores each view's alpha, offset and stored height, and empties the pending
 * list.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import java.util.Collections;

final class RowCollapseListener extends AnimatorListenerAdapter {
	final SwipeDismissTouchListener owner;
	final int height;

	RowCollapseListener(SwipeDismissTouchListener swipeDismissTouchListener,
			int height) {
		owner = swipeDismissTouchListener;
		this.height = height;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		owner.dismissCount--;
		// Only the final animation in a batch acts; the earlier ones just decrement the count.
		if (owner.dismissCount == 0) {
			Collections.sort(owner.pendingDismissals);
			int[] dismissPositions = new int[owner.pendingDismissals.size()];
			for (int i = owner.pendingDismissals.size() - 1; i >= 0; i--) {
				dismissPositions[i] = owner.pendingDismissals.get(i).position;
			}
			owner.callback.onItemsSelected(dismissPositions);

			ViewGroup.LayoutParams lp;
			for (ViewPosition pendingDismiss : owner.pendingDismissals) {
				// Reset view presentation
				pendingDismiss.view.setAlpha(1f);
				pendingDismiss.view.setTranslationX(0);
				lp = pendingDismiss.view.getLayoutParams();
				lp.height = height;
				pendingDismiss.view.setLayoutParams(lp);
			}

			owner.pendingDismissals.clear();
		}
	}
}
