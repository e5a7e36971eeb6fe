/*
 * Wraps one ValueAnimator that runs 0 to 1, or 1 to 0 when built with reverse true, and offers
 * chainable setters for duration, interpolator and float update callbacks.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

final class AnimationController {

    final ValueAnimator animator;
    Refreshable2 listener;

    protected AnimationController() {
        this(false);
    }

    protected AnimationController(boolean reverse) {
        if (reverse) {
            animator = ValueAnimator.ofFloat(1f, 0f);
        } else {
            animator = ValueAnimator.ofFloat(0f, 1f);
        }
    }

    public final ValueAnimator getAnimator() {
        if (null != listener) {
            // Each call made while a listener is set adds another FadeEndListener, so calling
            // getAnimator twice attaches two.
            animator.addListener(new FadeEndListener(this));
        }

        return animator;
    }

    public final AnimationController setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public final AnimationController setInterpolator(TimeInterpolator value) {
        animator.setInterpolator(value);
        return this;
    }

    public final AnimationController addUpdateListener(FloatConsumer c) {
        // Every call adds a further updater; earlier ones stay attached.
        animator.addUpdateListener(new FloatAnimationUpdater(this, c));
        return this;
    }
}
