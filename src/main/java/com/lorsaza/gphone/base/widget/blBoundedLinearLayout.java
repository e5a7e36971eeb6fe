/*
 * Caps a LinearLayout's measured size at optional boundedWidth and boundedHeight attributes. It
 * measures once normally, then measures again with an exact spec when either dimension came out
 * larger than its bound.
 */
package com.lorsaza.gphone.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lorsaza.gphone.aDataOnOff.pro.R;

/**
 * Support bounding to max width and max height
 */
public class blBoundedLinearLayout extends LinearLayout {
	private int boundedWidth;
	private int boundedHeight;

	public blBoundedLinearLayout(Context context) {
		super(context);
		readAttributes(null);
	}

	public blBoundedLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public blBoundedLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	public blBoundedLinearLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		readAttributes(attrs);
	}
	
	private void readAttributes(AttributeSet attrs) {
		if (attrs != null) {
			final TypedArray array = getContext().obtainStyledAttributes(attrs,
					R.styleable.BoundedView);
			boundedWidth = array.getDimensionPixelSize(
					R.styleable.BoundedView_boundedWidth, 0);
			boundedHeight = array.getDimensionPixelSize(
					R.styleable.BoundedView_boundedHeight, 0);
			array.recycle();
		} else {
			// Without attributes both bounds are 0, which onMeasure treats as no bound.
			boundedWidth = 0;
			boundedHeight = 0;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int w = this.getMeasuredWidth();
		int h = this.getMeasuredHeight();
		boolean doMeasure = false;

		// A bound can only shrink: with boundedWidth 300 and a measured width of 500, the width is
		// forced to exactly 300, but a measured 200 is left alone.
		if (boundedWidth > 0 && boundedWidth < w) {
			w = boundedWidth;
			widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
			doMeasure = true;
		}
		
		if (boundedHeight > 0 && boundedHeight < h) {
			h = boundedHeight;
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
			doMeasure = true;
		}
		
		// The second pass lays the children out within the capped spec rather than the original
		// one; it is skipped when nothing was capped.
		if (doMeasure) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
