/*
 * Image view that sizes itself from its drawable's intrinsic aspect ratio during measurement and
 * swallows any Throwable thrown while drawing. onMeasure falls back to the standard measurement
 * when there is no drawable or either intrinsic side is 0. Otherwise it derives the free side from
 * the fixed one and reports the result through setMeasuredSize, which subclasses may override.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class AspectRatioImageView extends AppCompatImageView {

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Throwable t) {
            // drawing failures are ignored
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null) {
            int drawableHeight = d.getIntrinsicHeight();
            int drawableWidth = d.getIntrinsicWidth();

            // Guards the divisions below against a zero dimension.
            if ((drawableHeight == 0) || (drawableWidth == 0)) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            int width = View.MeasureSpec.getSize(widthMeasureSpec);

            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);

            if ((widthMode == View.MeasureSpec.EXACTLY)
                    && (heightMode != View.MeasureSpec.EXACTLY)) {
                // Exact width: height follows the ratio, capped at the width, and the float cast
                // keeps the fraction for ceil. For example, width 300 with a 200x100 drawable
                // gives ceil(300*100/200) = 150, while a 100x200 drawable gives 600, capped to
                // 300.
                height = Math.min((int) Math.ceil((float) width * drawableHeight / drawableWidth), width);
            } else if ((widthMode != View.MeasureSpec.EXACTLY)
                    && (heightMode == View.MeasureSpec.EXACTLY)) {
                // Exact height: width follows the ratio, capped at the height.
                width = Math.min(height, (int) Math.ceil((float) height * drawableWidth / drawableHeight));
            } else if ((widthMode == View.MeasureSpec.UNSPECIFIED)
                    && (heightMode == View.MeasureSpec.UNSPECIFIED)) {
                // Both unspecified: height takes the drawable's smaller side, and width then
                // equals height because height is already no larger than drawableHeight, so the
                // view is square.
                height = Math.min(drawableHeight, drawableWidth);
                width = Math.min(drawableHeight, height);
            } else if (drawableWidth >= drawableHeight) {
                height = Math.min((int) Math.ceil((float) width * drawableHeight / drawableWidth), width);
            } else {
                width = Math.min(height, (int) Math.ceil((float) height * drawableWidth / drawableHeight));
            }

            setMeasuredSize(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    protected void setMeasuredSize(int width, int height) {
        setMeasuredDimension(width, height);
    }
}
