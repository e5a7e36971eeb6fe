/*
 * When the attached animation ends, calls refresh on the owning AnimationController's listener,
 * reading that listener only at the moment of the end event.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FadeEndListener extends AnimatorListenerAdapter {
    final AnimationController owner;

    FadeEndListener(AnimationController builder) {
        this.owner = builder;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.owner.listener.refresh();
    }
}
