/*
 * Reports a view's outline as an oval around the indicator's center, so shadow and clipping follow
 * that circle rather than the view's rectangle. Each call reads the indicator's current center,
 * radius, alpha and vertical offset.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

final class CircleOutlineProvider extends ViewOutlineProvider {
    final CircleIndicator indicator;

    CircleOutlineProvider(CircleIndicator indicator) {
        super();
        this.indicator = indicator;
    }

    @Override
    @TargetApi(21)
    public final void getOutline(View view, Outline outline) {
        // With no center yet, the outline is left as passed in.
        if (this.indicator.center != null) {
            // Oval bounding the circle around its center, faded by the indicator's alpha
            outline.setOval((int) (this.indicator.center[0] - this.indicator.radius), (int) (this.indicator.center[1] - this.indicator.radius), (int) (this.indicator.center[0] + this.indicator.radius), (int) (this.indicator.center[1] + this.indicator.radius));
            // Alpha 0 to 255 is scaled to 0 to 1, so 128 gives about 0.5.
            outline.setAlpha(this.indicator.alpha / 255.0f);
            // Outline.offset exists only from API 22, so older devices keep the oval unshifted.
            if (Build.VERSION.SDK_INT >= 22) {
                outline.offset(0, this.indicator.offsetY);
            }
        }
    }
}
