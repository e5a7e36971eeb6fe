// Stand-in for the afzkl colorpickerview library's ColorPickerView: a saturation/value square, a
// hue bar on its right and, when shown, an alpha bar below. Touching them picks the colour and
// tells the listener.
package afzkl.development.colorpickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
	public interface OnColorChangedListener {
		void onColorChanged(int newColor);
	}

	private static final int NONE = 0, SV = 1, HUE = 2, ALPHA = 3;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float bar;
	private final float gap;
	private final float[] hsv = {0f, 0f, 0f};
	private int alpha = 0xff;
	private boolean alphaSliderVisible;
	private int touched = NONE;
	private OnColorChangedListener listener;

	public ColorPickerView(Context context) {
		this(context, null);
	}

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final float density = context.getResources().getDisplayMetrics().density;
		bar = 30f * density;
		gap = 10f * density;
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	public void setAlphaSliderVisible(boolean visible) {
		if (alphaSliderVisible != visible) {
			alphaSliderVisible = visible;
			requestLayout();
			invalidate();
		}
	}

	public boolean isAlphaSliderVisible() {
		return alphaSliderVisible;
	}

	public int getColor() {
		return Color.HSVToColor(alpha, hsv);
	}

	public void setColor(int color) {
		setColor(color, false);
	}

	public void setColor(int color, boolean callback) {
		alpha = Color.alpha(color);
		Color.colorToHSV(color, hsv);
		if (callback && listener != null) {
			listener.onColorChanged(getColor());
		}
		invalidate();
	}

	private float svRight() {
		return getWidth() - getPaddingRight() - bar - gap;
	}

	private float svBottom() {
		return getHeight() - getPaddingBottom() - (alphaSliderVisible ? bar + gap : 0f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final float l = getPaddingLeft(), t = getPaddingTop(), r = svRight(), b = svBottom();
		final int hueColor = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
		paint.setShader(new LinearGradient(l, t, r, t, Color.WHITE, hueColor, Shader.TileMode.CLAMP));
		canvas.drawRect(l, t, r, b, paint);
		paint.setShader(new LinearGradient(l, t, l, b, 0x00000000, Color.BLACK, Shader.TileMode.CLAMP));
		canvas.drawRect(l, t, r, b, paint);
		final int[] hues = new int[7];
		for (int i = 0; i < 7; i++) {
			hues[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
		}
		paint.setShader(new LinearGradient(0, t, 0, b, hues, null, Shader.TileMode.CLAMP));
		canvas.drawRect(r + gap, t, r + gap + bar, b, paint);
		if (alphaSliderVisible) {
			final int rgb = Color.HSVToColor(hsv);
			// This stub paints the alpha bar straight on the view's background, with no checkered
			// pattern behind it as the library draws, so low alpha values are hard to see.
			paint.setShader(new LinearGradient(l, 0, r + gap + bar, 0, rgb | 0xff000000, rgb & 0xffffff,
					Shader.TileMode.CLAMP));
			canvas.drawRect(l, b + gap, r + gap + bar, b + gap + bar, paint);
		}
		paint.setShader(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(l + hsv[1] * (r - l), t + (1f - hsv[2]) * (b - t), gap / 2f, paint);
		final float hy = t + (1f - hsv[0] / 360f) * (b - t);
		canvas.drawRect(r + gap, hy - 2f, r + gap + bar, hy + 2f, paint);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final float l = getPaddingLeft(), t = getPaddingTop(), r = svRight(), b = svBottom();
		final float x = event.getX(), y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touched = x <= r && y <= b ? SV : x > r && y <= b ? HUE : alphaSliderVisible && y > b ? ALPHA : NONE;
		}
		switch (touched) {
			case SV:
				hsv[1] = clamp((x - l) / (r - l));
				hsv[2] = 1f - clamp((y - t) / (b - t));
				break;
			case HUE:
				hsv[0] = 360f - 360f * clamp((y - t) / (b - t));
				break;
			case ALPHA:
				alpha = Math.round(255f * (1f - clamp((x - l) / (r + gap + bar - l))));
				break;
			default:
				return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			touched = NONE;
		}
		if (listener != null) {
			listener.onColorChanged(getColor());
		}
		invalidate();
		return true;
	}

	private static float clamp(float v) {
		return v < 0f ? 0f : v > 1f ? 1f : v;
	}
}
