/*
 * Draws a white and grey checkerboard of rectSize-pixel squares. onBoundsChange paints the squares
 * into an ARGB bitmap the size of the bounds, and draw() copies that bitmap onto the bounds with a
 * paint that carries the alpha and the colour filter. Until bounds with a positive width and
 * height arrive, draw() paints nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A grey and white checkerboard, drawn behind colours that are partly transparent. The pattern is
 * rendered into bitmap whenever the bounds change.
 */
public final class AlphaPatternDrawable extends Drawable {
    private final int rectSize;
    private final Paint paint = new Paint();
    private final Paint paintWhite = new Paint();
    private final Paint paintGray = new Paint();
    public Bitmap bitmap;

    public AlphaPatternDrawable(int rectSize) {
        // At least 1, so the square loops always advance.
        this.rectSize = Math.max(1, rectSize);
        paintWhite.setColor(Color.WHITE);
        paintGray.setColor(0xffcbcbcb);
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Empty bounds keep the previous bitmap, because createBitmap cannot make a zero-sized
        // one.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Rect r = new Rect();
        // For example, bounds of 25x10 with rectSize 10 give one row of three squares: white,
        // grey, white. The last square is cut off at x=25 by the bitmap edge.
        for (int row = 0; row * rectSize < bounds.height(); row++) {
            for (int col = 0; col * rectSize < bounds.width(); col++) {
                r.set(col * rectSize, row * rectSize, (col + 1) * rectSize, (row + 1) * rectSize);
                // Squares where row plus column is even are white, so the top-left square is
                // always white.
                canvas.drawRect(r, ((row + col) % 2 == 0) ? paintWhite : paintGray);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reports OPAQUE whatever alpha is set on the paint.
        return PixelFormat.OPAQUE;
    }
}
