/*
 * Multiplies its input by the view's scaleFactor, read on each call, e.g. 0.5 with a factor of 2
 * gives 1.0.
 */
package unnamed;

final class ScaleConverter implements FloatMapper {
    final AnimationView view;

    ScaleConverter(AnimationView av) {
        view = av;
    }

    @Override
    public final float map(float t) {
        return view.scaleFactor * t;
    }
}
