/*
 * Runs once the target is laid out and prepares a TapTargetView for drawing. It copies the
 * configured target bounds into view-local coordinates and limits the vertical space to the
 * visible window. It builds a cached tinted icon bitmap and sizes the outer circle to cover both
 * the text and the target. The view's animator starts on the first run only.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

final class TargetBoundsUpdater implements Runnable {

    final TextLayoutListener owner;

    TargetBoundsUpdater(TextLayoutListener textlayoutlistener) {
        owner = textlayoutlistener;
    }

    public final void run() {
        int ai[] = new int[2];
        Rect rect = owner.view.targetBounds;
        TapTargetConfig ttconfig = owner.callbackHost;
        // The target bounds must already be set in the config before this runs.
        if (ttconfig.bounds == null) {
            throw new IllegalStateException("Requesting bounds that are not set! Make sure your target is ready");
        }
        rect.set(ttconfig.bounds);
        owner.view.getLocationOnScreen(ai);
        // rect and targetBounds are the same object. Subtracting the view's screen position makes
        // the bounds view-local; for example, a target left of 300 on screen with the view at x
        // 100 becomes 200.
        owner.view.targetBounds.offset(-ai[0], -ai[1]);
        if (owner.container != null) {
            WindowManager windowmanager = (WindowManager) owner.context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            windowmanager.getDefaultDisplay().getMetrics(displaymetrics);
            Rect rect1 = new Rect();
            owner.container.getWindowVisibleDisplayFrame(rect1);
            // The top is clamped to at least 0 and the bottom to at most the display height, taken
            // from the visible window frame.
            owner.view.topBoundary = Math.max(0, rect1.top);
            owner.view.bottomBoundary = Math.min(rect1.bottom, displaymetrics.heightPixels);
        }
        TapTargetView taptargetview = owner.view;
        Drawable drawable = taptargetview.config.icon;
        if (taptargetview.tintIcon && drawable != null) {
            // The tinted bitmap is built only once. The color filter is removed after drawing, so
            // the shared drawable is left untinted.
            if (taptargetview.iconBitmap == null) {
                taptargetview.iconBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), android.graphics.Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(taptargetview.iconBitmap);
                drawable.setColorFilter(new PorterDuffColorFilter(taptargetview.tintColor.getColor(), android.graphics.PorterDuff.Mode.SRC_ATOP));
                drawable.draw(canvas);
                drawable.setColorFilter(null);
            }
        } else {
            // Clears any cached bitmap when tinting is off or there is no icon.
            taptargetview.iconBitmap = null;
        }
        owner.view.requestFocus();
        TapTargetView taptargetview1 = owner.view;
        taptargetview1.textBounds = taptargetview1.getTextBounds();
        taptargetview1.outerCircleCenter = taptargetview1.getOuterCircleCenterPoint();
        int i = taptargetview1.outerCircleCenter[0];
        int j = taptargetview1.outerCircleCenter[1];
        Rect rect2 = taptargetview1.textBounds;
        Rect rect3 = taptargetview1.targetBounds;
        int k = rect3.centerX();
        int i1 = rect3.centerY();
        // The target area is a square of half-width 1.1 × targetRadius around the target center;
        // for example, a radius of 40 gives 44, so the square is 88 px wide.
        int j1 = (int) (1.1F * taptargetview1.targetRadius);
        Rect rect4 = new Rect(k, i1, k, i1);
        rect4.inset(-j1, -j1);
        // The outer radius is the larger of the radii needed to cover the text and that square,
        // plus padding.
        taptargetview1.outerCircleRadius = Math.max(TapTargetView.calculateRadius(i, j, rect2), TapTargetView.calculateRadius(i, j, rect4)) + taptargetview1.padding;
        // The flag keeps the animator from being restarted when this runs again.
        if (!owner.view.animationStarted) {
            owner.view.animator.start();
            owner.view.animationStarted = true;
        }
    }
}
