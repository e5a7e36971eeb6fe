/*
 * Pinch-zoom for a TimelineView held by weak reference. onScaleBegin records the time at the
 * view's centre and the current pixelsPerHour. Each onScale sets the scale from those values and
 * recentres the view on the recorded time; once the reference is cleared, the callbacks skip the
 * view.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import java.lang.ref.WeakReference;

final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private long startOffset;
    private float startScale;
    private float minScale;
    private float maxScale;
    private WeakReference<TimelineView> viewRef;

    private ScaleListener(TimelineView timelineView) {
        viewRef = new WeakReference<>(timelineView);
        minScale = DisplayUtils.spToPx(6.0f);
        maxScale = DisplayUtils.spToPx(300.0f);
    }

    ScaleListener(TimelineView timelineView, byte b) {
        this(timelineView);
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        TimelineView timelineView = viewRef.get();
        if (timelineView != null) {
            // The factor applies to the scale saved at begin, not the current one: a start of 60
            // and a factor of 2 give 120, clamped between the min and max.
            float startScale = this.startScale * scaleFactor;
            timelineView.pixelsPerHour = Math.min(maxScale, Math.max(minScale, startScale));
            // Runs after pixelsPerHour is set, so the half-span subtracted is the one the view
            // reports at the new scale, which keeps startOffset in the middle.
            timelineView.setViewStart(this.startOffset - timelineView.getViewSpanMillis() / 2);
        }
        return super.onScale(scaleGestureDetector);
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        TimelineView timelineView = viewRef.get();
        if (timelineView != null) {
            startOffset = timelineView.viewStart + timelineView.getViewSpanMillis() / 2;
            startScale = timelineView.pixelsPerHour;
        }
        return super.onScaleBegin(scaleGestureDetector);
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        super.onScaleEnd(scaleGestureDetector);
    }
}
