/*
 * Eases an AnimationView's offset toward its startOffset while its state stays 4; any other state
 * stops the animation.
 */
package unnamed;

final class ValueAnimatorTask extends EaseAnimator {
  AnimationView target;
  private float start_pos;
  private float start_pos2;

  @Override
  public final void onStart() {
    start_pos = target.offset;
    start_pos2 = target.startOffset;
  }

  @Override
  public final void onUpdate(float value) {
    if (target.state != 4) {
      stopped = true;
    } else {
      // With value 0.25, start_pos 100 and start_pos2 0, the offset is 75 and y becomes maxOffset
      // - 75.
      target.offset = (int) (start_pos2 * value + start_pos * (1 - value));
      target.params.y = target.maxOffset - target.offset;
      target.applyLayout();
    }
  }

  protected ValueAnimatorTask() {
    super(null);
  }
}
