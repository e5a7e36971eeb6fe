/*
 * Declares the abstract contract for a canvas renderer tied to a TimelineView: setting size,
 * bounds and a time range, mapping time coordinates to positions and formatted text, and drawing a
 * main layer, an overlay and boxes.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Base class for drawers that render onto a canvas.
 */
public abstract class AbstractDrawer {
	/**
	 * Back reference to the owning view.
	 */
	protected TimelineView renderer;

	public abstract void reset();

	public abstract void setSize(int w, int h);

	public abstract boolean isEmpty();

	public abstract void setRange(long start, long end);

	public abstract long getPositionAt(long timeCoord);

	public abstract boolean updateTimes(long[] times);

	public abstract void formatTime(long timeCoord, StringBuilder formatter);

	public abstract void draw(Canvas canvas);

	public abstract void drawOverlay(Canvas canvas);

	public abstract void setBounds(Rect bounds);

	public abstract void drawBox(Canvas canvas, float left, float top, float right, float bottom);
}
