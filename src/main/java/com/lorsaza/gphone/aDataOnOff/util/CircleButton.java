package com.lorsaza.gphone.aDataOnOff.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A round button: its image on a filled circle of the given colour, darker while pressed.
 */
public class CircleButton extends ImageView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int color;

	public CircleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Pressed: each channel at 3/4, so the circle darkens but keeps its hue.
		paint.setColor(isPressed() ? (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2) * 3 : color);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
		super.onDraw(canvas);
	}
}
