/*
 * Animates a showcase highlight from a single progress value. Each call rewrites the host view's
 * circle, inner and outer radii, ring width and alphas, then redraws it. The outer circle moves
 * twice as fast as the rest.
 */
package unnamed;

import android.graphics.Path;

/**
 * Receives progress values and writes the derived geometry and alpha straight into the host's
 * fields.
 */
final class CircleRippleAnimator implements FloatConsumer {

    final ShowcaseView host;
    private int baseRingWidth = -1;

    CircleRippleAnimator(ShowcaseView showcaseView) {
        host = showcaseView;
    }

    @Override
    public final void onValueChanged(float value) {
        // The outer circle finishes at half the progress. For value 0.25, realValue is 0.5, radius
        // is 1.1 × startRadius and circleAlpha is half of maxAlpha × 255.
        float realValue = Math.min(1f, value * 2f);
        host.radius = host.startRadius * (1f + realValue * 0.2f);
        host.circleAlpha = (int) ((1f - realValue) * host.style.maxAlpha * 255f);
        host.path.reset();
        host.path.addCircle(host.center[0], host.center[1], host.radius, Path.Direction.CW);

        host.innerRadius = host.baseRadius * (1f - value);
        host.innerAlpha = (int) ((1f - value) * 255f);
        host.outerRadius = host.baseRadius * (1f + value);
        if (baseRingWidth < 0) {
            baseRingWidth = host.ringWidth;
        }
        host.ringWidth = (int) (baseRingWidth * (1f - value));
        host.ringAlpha = (int) ((1f - realValue) * 255f);

        host.invalidateView();
        host.invalidate(host.dirtyRect);
    }
}
