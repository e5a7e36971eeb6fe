/*
 * On each animation frame, sets the view's layout height to the animator's current value and
 * reapplies the params so the view lays out again.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SwipeDismissTouchListener owner;
    final ViewGroup.LayoutParams params;
    final View view;

    HeightUpdateListener(SwipeDismissTouchListener owner, ViewGroup.LayoutParams params, View view) {
        this.owner = owner;
        this.params = params;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does; float values fail
        // this cast.
        params.height = (Integer) valueAnimator.getAnimatedValue();
        view.setLayoutParams(params);
    }
}
