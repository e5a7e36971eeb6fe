/*
 * Shrinks the text so it fits the view's inner box, searching integer pixel sizes between a
 * minimum (12sp by default) and an upper bound taken from the style or from setTextSize. Size,
 * text, caps, typeface, line-limit and minimum or maximum size changes each call autoResize.
 * autoResize measures the inner area, copies the current paint and binary-searches through the
 * TextFitCallback built at the end of the constructor. Static getters give outside code read
 * access to the private paint, inner width and line spacing.
 */
package com.lorsaza.gphone.base.gab.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import unnamed.TextFitCallback;
import unnamed.TextFitChecker;

public class blAutoResizeTextView extends AppCompatTextView {
    private static final String RES_AUTO_NS = "http://schemas.android.com/apk/res/android";

    // Minimum text size for this text view
    private float minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f,
            getResources().getDisplayMetrics());

    // -1 means no line limit
    private int maxLines;

    /**
     * Created last in the constructor; the initialized flag keeps autoResize from using it
     * earlier.
     */
    private final TextFitCallback sizer;
    private final RectF targetRect = new RectF();

    private TextPaint textPaint = new TextPaint(getPaint());
    private int viewWidth;
    private float spacingMult = 1.0f;
    private float spacingAdd = 0.0f;

    // Cached style text size, used as the upper bound of the search.
    private float maxTextSize = getTextSize();

    /**
     * Overridden setters can run from the superclass constructor before sizer exists; autoResize
     * returns early until this turns true at the end of this class's constructor.
     */
    private boolean initialized = false;

    public blAutoResizeTextView(Context context) {
        this(context, null);
    }

    public blAutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public blAutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Get the 'maxLines' attribute during initialization.
        if (attrs != null) {
            // Reads android:maxLines; if the attribute is absent, the value the field already
            // holds is kept.
            maxLines = attrs.getAttributeIntValue(RES_AUTO_NS, "maxLines", maxLines);
        }
        // 0, meaning no attribute or an explicit 0, becomes -1, the no-limit marker that
        // getMaxLines returns.
        if (0 == maxLines) {
            maxLines = -1;
        }

        sizer = new TextFitChecker(this);
        initialized = true;
    }

    public static float getSpacingAdd(blAutoResizeTextView view) {
        return view.spacingAdd;
    }

    // Binary search for the largest text size that still fits the target rectangle.
    private static int binarySearchTextSize(int start, int end,
                                            TextFitCallback sizer, RectF targetRect) {
        // A negative callback result means the size fits and a larger one is tried, a positive one
        // means it is too big, and zero is an exact fit. The end bound is exclusive. With start 12
        // and end 40, lo is 12, hi is 39 and the first probe is 25. If 25 fits, lo becomes 26 and
        // the next probe is 32. If 32 is too big, hi and lastBest become 31.
        int lastBest = start;
        int lo = start;
        int hi = end - 1;
        int mid = 0;
        while (lo <= hi) {
            // The unsigned shift halves the sum correctly even if lo + hi passes
            // Integer.MAX_VALUE.
            mid = (lo + hi) >>> 1;
            final int midValCmp = sizer.checkFit(mid, targetRect);
            if (midValCmp < 0) {
                lastBest = lo;
                lo = mid + 1;
            } else if (midValCmp > 0) {
                hi = mid - 1;
                lastBest = hi;
            } else {
                return mid;
            }
        }
        // make sure to return last best
        return lastBest;
    }

    public static TextPaint getTextPaint(blAutoResizeTextView view) {
        return view.textPaint;
    }

    private void autoResize() {
        if (!initialized) {
            return;
        }

        // Truncates the pixel minimum: 12sp at density 2.625 and font scale 1 is 31.5 px, so the
        // search starts at 31.
        final int minTextSize = (int)this.minTextSize;
        final RectF availableSpaceRect = targetRect;
        final int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom()
                - getCompoundPaddingTop();
        viewWidth = getMeasuredWidth() - getCompoundPaddingLeft()
                - getCompoundPaddingRight();
        // Before the first measure pass the width is 0, so nothing is resized until onSizeChanged
        // reports a real size.
        if (viewWidth <= 0) {
            return;
        }

        // Recreate the paint for the current view
        textPaint = new TextPaint(getPaint());

        availableSpaceRect.right = viewWidth;
        availableSpaceRect.bottom = heightLimit;

        // Calls the superclass setter directly, because the overridden setTextSize would store the
        // result as the new upper bound and start another resize.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                binarySearchTextSize(minTextSize, (int)maxTextSize, sizer, availableSpaceRect));
    }

    public static boolean isSpaceOrHyphen(char ch) {
        return ch == ' ' || ch == '-';
    }

    public static int getViewWidth(blAutoResizeTextView view) {
        return view.viewWidth;
    }

    public static float getSpacingMult(blAutoResizeTextView view) {
        return view.spacingMult;
    }

    /*
     * Get/Set Members
     */
    @Override
    public int getMaxLines() {
        // Returns -1 when there is no line limit, not the framework's own value.
        return maxLines;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w != oldw || h != oldh) {
            autoResize();
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        super.onTextChanged(text, start, before, after);

        autoResize();
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);

        autoResize();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);

        // These values are only recorded for getSpacingMult and getSpacingAdd; no resize starts
        // here.
        spacingMult = mult;
        spacingAdd = add;
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);

        autoResize();
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);

        maxLines = lines;
        autoResize();
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);

        this.maxLines = maxLines;
        autoResize();
    }

    /*
     * Setters
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        autoResize();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();

        maxLines = 1;
        autoResize();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);

        if (singleLine) {
            maxLines = 1;
        } else {
            maxLines = -1;
        }
        autoResize();
    }

    @Override
    public void setTextSize(float size) {
        // The value is stored as given as the pixel upper bound of the search; the visible size
        // changes only through autoResize.
        maxTextSize = size;
        autoResize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        final Context context = getContext();
        final Resources r;
        // Without a context, system resources still supply display metrics for the unit
        // conversion.
        if (context == null) {
            r = Resources.getSystem();
        } else {
            r = context.getResources();
        }
        // Converts to pixels: 20sp at density 2 and font scale 1 gives an upper bound of 40 px.
        maxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        autoResize();
    }
}
