package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewManager;

import java.lang.reflect.Field;

/**
 * A TargetOverlayView that, on Android 5.0 and above with a status bar, sets the
 * parent's top and bottom boundaries to 0 while drawing and then draws a shade
 * over the status bar area.
 */
@SuppressLint("ViewConstructor")
public final class InsetAwareView extends TargetOverlayView {
    private Paint shadowPaint = new Paint();

    // Detect if we are going to draw the inset or not.
    private Rect statusBarRect;

    // Fields to access via reflection to TargetOverlayView
    private Field topBoundaryField;
    /**
     * Both stay null when the lookup fails, and the accessors below then do nothing.
     */
    private Field bottomBoundaryField;

    /**
     * The status bar rect and field handles are set only on API 21+ when the activity has a status
     * bar.
     */
    public InsetAwareView(final Activity activity, ViewManager targetParent, ViewGroup windowContent,
                          TapTargetConfig targetConfig, ListenerAdapter listener) {
        super(activity, targetParent, windowContent, targetConfig, listener);

        // Black at alpha 0x33, about 20% opacity.
        shadowPaint.setColor(0x33000000);
        shadowPaint.setStyle(Paint.Style.FILL);

        // Only on API 21+ when the activity has a status bar.
        if (Build.VERSION.SDK_INT >= 21
                && StatusBarUtils.hasStatusBar(activity)) {
            // The rect is created only for a positive inset; with zero height it stays null and
            // onDraw takes the plain path.
            Context context = activity;
            int inset = StatusBarUtils.getStatusBarHeight(context);
            if (inset > 0) {
                Point size = new Point();
                DisplayUtils.getDisplaySize(activity, size);
                // Full display width by inset height; e.g. 1080 wide with a 72 px inset gives
                // Rect(0, 0, 1080, 72).
                statusBarRect = new Rect(0, 0, size.x, inset);
            }
            try {
                topBoundaryField = TargetOverlayView.class.getDeclaredField("topBoundary");
                topBoundaryField.setAccessible(true);
            } catch (Exception ignored) {
            }
            // Looked up separately, so one missing field does not block the other.
            try {
                bottomBoundaryField = TargetOverlayView.class.getDeclaredField("bottomBoundary");
                bottomBoundaryField.setAccessible(true);
            } catch (Exception ignored) {
            }
        } else {
            statusBarRect = null;
        }
    }

    /**
     * Gives 0 when the field is unavailable or cannot be read.
     */
    private int getTopBoundary() {
        if (topBoundaryField != null) {
            try {
                return topBoundaryField.getInt(this);
            } catch (Exception e) {
            }
        }
        return 0;
    }

    /**
     * Does nothing when the field is unavailable or the write fails.
     */
    private void setTopBoundary(int value) {
        if (topBoundaryField != null) {
            try {
                topBoundaryField.setInt(this, value);
            } catch (Exception e) {
            }
        }
    }

    private int getBottomBoundary() {
        if (bottomBoundaryField != null) {
            try {
                return bottomBoundaryField.getInt(this);
            } catch (Exception e) {
            }
        }
        return 0;
    }

    private void setBottomBoundary(int value) {
        if (bottomBoundaryField != null) {
            try {
                bottomBoundaryField.setInt(this, value);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Needs both a status bar rect and an interactable view; otherwise drawing is unchanged.
        if (statusBarRect != null && isInteractable()) {
            // Store the boundary locally
            final int top = getTopBoundary();
            // Read before zeroing, since these are the values restored afterward.
            final int bottom = getBottomBoundary();

            // Don't draw the window inset bar
            setTopBoundary(0);
            // Order matters: zero the boundaries, let super draw, then paint the shade on top,
            // then restore.
            setBottomBoundary(0);

            // Draw the overlay like normal
            super.onDraw(canvas);

            // Draw the inset after, overlaying the window inset
            canvas.drawRect(statusBarRect, shadowPaint);

            // Restore the boundary after drawing
            setTopBoundary(top);
            // Restored so code reading the boundaries outside onDraw sees the original values.
            setBottomBoundary(bottom);
        } else {
            super.onDraw(canvas);
        }
    }
}
