/*
 * Draws a color swatch behind its children. A pattern shows through when the fill color is not
 * fully opaque, then the fill is drawn, then an outline, all as either a rectangle or a circle.
 * onSizeChanged sizes the pattern and builds the circle's shader from its bitmap, so the swatch
 * draws nothing until the view has a non-zero size.
 */
package com.lorsaza.gphone.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.AlphaPatternDrawable;
import unnamed.DisplayUtils;

public class blColorBtn extends FrameLayout {
	private Paint shaderPaint;
	private Paint fillPaint;
	private Paint strokePaint;
	private int fillColor, strokeColor;
	// 2 draws a circle, any other value a rectangle
	private int shape;
	private float strokeWidth;
	private AlphaPatternDrawable shapeDrawable;

	public blColorBtn(Context context) {
		super(context);
		initPaints();
	}

	public blColorBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public blColorBtn(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints();
	}

	@SuppressLint("NewApi")
	private void initPaints() {
		if (isInEditMode()) {
			DisplayUtils.loadMetrics(getContext());
		}
		
		// FrameLayout skips onDraw by default; clearing the flag makes the swatch draw.
		setWillNotDraw(false);
		
		shape = 1;
		fillColor = Color.WHITE;
		strokeColor = 0xA0808080;
		strokeWidth = DisplayUtils.spToPx(3);
		
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(fillColor);
		
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setColor(strokeColor);
		
		shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		shapeDrawable = new AlphaPatternDrawable(DisplayUtils.spToPxRounded(5));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final int w = getWidth();
		final int h = getHeight();
		
		if (w == 0 || h == 0)
			return;

		if (shape == 2) {
			final float cx = w / 2.0f;
			final float cy = h / 2.0f;
			final int min = Math.min(w, h);
			// The fill is inset by the full stroke width, while the outline is centered half a
			// stroke in, so the stroke's outer edge meets the view edge. For example, w 100, h 80
			// and stroke 6 give a fill radius of 34 and an outline radius of 37.
			final float radius = min / 2.0f - strokeWidth;
			
			// Alpha 255 hides the pattern and alpha 0 skips the fill, so a transparent color shows
			// only the pattern and the outline.
			if (Color.alpha(fillColor) != 0xFF) {
				canvas.drawCircle(cx, cy, radius, shaderPaint);
			}
			if (Color.alpha(fillColor) > 0) {
				canvas.drawCircle(cx, cy, radius, fillPaint);
			}
			// Strokes thinner than half a pixel, or fully transparent ones, are skipped.
			if (strokeWidth >= 0.5f && Color.alpha(strokeColor) > 0) {
				final float radius2 = min / 2.0f - strokeWidth / 2.0f;
				canvas.drawCircle(cx, cy, radius2, strokePaint);
			}
		} else {
			if (Color.alpha(fillColor) != 0xFF) {
				shapeDrawable.draw(canvas);
			}
			if (Color.alpha(fillColor) > 0) {
				canvas.drawRect(strokeWidth, strokeWidth, w - strokeWidth, h - strokeWidth, fillPaint);
			}
			if (strokeWidth >= 0.5f && Color.alpha(strokeColor) > 0) {
				final float half = strokeWidth / 2.0f;
				canvas.drawRect(half, half, w - half, h - half, strokePaint);
			}
		}

		super.onDraw(canvas);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != 0 && h != 0) {
			shapeDrawable.setBounds(0, 0, w, h);
			// The circle path draws through this shader, while the rectangle path draws the
			// pattern drawable directly.
			shaderPaint.setShader(new BitmapShader(shapeDrawable.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		}
	}
	
	public final void setCircleShape() {
		shape = 2;
		invalidate();
	}
	
	public final void setFillColor(int color) {
		fillColor = color;
		fillPaint.setColor(color);
		invalidate();
	}
}
