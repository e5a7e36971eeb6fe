/*
 * Passes each frame's animated value from a ValueAnimator to a FloatConsumer; the
 * AnimationController is stored but not read here.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * Update target float state with animated float value.
 */
final class FloatAnimationUpdater implements ValueAnimator.AnimatorUpdateListener
{
  final FloatConsumer listener;
  final AnimationController owner;
  
  FloatAnimationUpdater(AnimationController animatorBuilder, FloatConsumer listener)
  {
    this.owner = animatorBuilder;
    this.listener = listener;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator valueAnimator)
  {
    // The cast requires the animator to produce Float values; any other type throws
    // ClassCastException.
    this.listener.onValueChanged(((Float)valueAnimator.getAnimatedValue()).floatValue());
  }
}
