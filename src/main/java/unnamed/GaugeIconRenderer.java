/*
 * Draws a square battery gauge icon into a reused ARGB_8888 bitmap. The layers are an optional
 * background disc, a ring track, a progress arc, a centred label and, while charging, a glyph at
 * the bottom edge. render is the only public entry point: it refreshes the cached paints and
 * geometry from config, then calls buildArcPath and fitLabelText, which read the arcRect,
 * ringWidth, size and labelPaint fields it has just set. Paints are rebuilt only on the first call
 * or when config.batteryType changes. The label size is refitted only when the size, type or text
 * mode changes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

/** 仪表图标渲染器 */
public final class GaugeIconRenderer {
	WidgetBatteryConfig config;

	public GaugeIconRenderer(WidgetBatteryConfig config) {
		this.config = config;
	}

	private int lastBatteryType = -1;
	/**
	 * -1 means nothing has been drawn yet, so the first render fits the label unless the mode
	 * itself is -1.
	 */
	private int lastTextMode = -1;

	private Paint ringPaint;
	private Paint progressPaint;
	private Paint checkPaint;
	private Paint backgroundPaint;
	private TextPaint labelPaint;
	private Canvas canvas;
	private Path checkPath;
	private Path arcPath;
	private RectF arcRect;
	private Rect textBounds;
	/**
	 * Held weakly so an idle icon can be reclaimed; render makes a new bitmap when the reference
	 * has cleared or the width differs.
	 */
	private WeakReference<Bitmap> bitmapRef;
	private float strokeWidth;

	/** 按给定角度（0~360）创建分段弧形路径 */
	private void buildArcPath(final float progress,
			final float radius) {
		// Fills arcPath with 18-degree segments clockwise from the top (270 degrees), one per
		// started 18 degrees of progress. Each segment is shortened by the angle,
		// gap*360/(2*PI*radius), that the gap spans on the circle; the gap is radius/12 converted
		// through DisplayUtils. For 100 degrees the loop runs at 0, 18, ..., 90, giving six whole
		// segments. arcRect must already hold the ring's bounds.
		arcPath.reset();
		float degress = 18.0f;
		float width = DisplayUtils.pxToDp(radius); // dp
		width /= 12.0f;
		width = DisplayUtils.spToPx(width);
		// 每段 18 度，减去间隙对应的角度
		degress = (float)(degress - width*360.0f/(2*Math.PI*radius));

		for(int drawn=0; drawn<progress; drawn+=18) {
			final int start = (drawn+270)%360;
			arcPath.addArc(arcRect, start, degress);
		}
	}

	private float ringWidth;
	private int size;

	/**
	 * maxSize is the radius left inside the ring minus 2sp. A worst-case sample string for the
	 * mode is measured, so the size suits every value of that mode.
	 */
	private void fitLabelText(int type) {
		final int maxSize = (int)(size/2.0f - ringWidth -
				DisplayUtils.spToPx(2.0f));
		final float min = DisplayUtils.spToPx(8.0f);
		final String text;
		switch(type) {
		case 0:
			text="88m";break;
		case 2:
			text="188\u00B0F";break;
		case 3:
			text="8.88V";break;
		default:
			text="100";
		}

		labelPaint.setTextSize(512);
		labelPaint.getTextBounds(text, 0, text.length(),
				textBounds);
		// Measured at size 512, then scaled so the width equals 2*maxSize.
		float calcSize = labelPaint.getTextSize()*(
				maxSize+maxSize)/textBounds.width();
		labelPaint.setTextSize(calcSize);

		while(true) {
			labelPaint.getTextBounds(text, 0, text.length(),
					textBounds);

			float x = textBounds.width(); x *= x;
			float y = textBounds.height(); y *= y;
			// Shrinks by 0.5 until the diagonal of the bounds is below 2*maxSize, so the text box
			// fits the inner circle, or until the size would fall under 8sp. Example: maxSize 30
			// allows a diagonal of 60; bounds of 56x24 give 3136+576=3712 >= 3600, so it shrinks
			// again.
			if(x + y >= maxSize*4*maxSize) {
				calcSize
				= labelPaint.getTextSize()-0.5f;
				if(calcSize >= min) {
					labelPaint.setTextSize(calcSize);
				}else {
					break;
				}
			}else {
				break;
			}
		} // while
	}

	/**
	 * One coordinate serves as both x and the vertical centre, which works because the icon is
	 * square. Ascent is negative, so subtracting half of ascent+descent centres the glyphs on that
	 * point.
	 */
	private void drawLabel(final String value, final float y) {
		if(0 == labelPaint.getAlpha()) return;
		final float fm = labelPaint.ascent()
				+ labelPaint.descent();
		canvas.drawText(value, y, y-fm/2, labelPaint);
	}

	/**
	 * 渲染图标
	 * @param progress 进度百分比（负数表示未知）
	 * @param charging 是否充电
	 * @param text 图标内显示的文本
	 * @param textMode 文本类型
	 * @param expectSize 图标大小
	 * @return 位图（ARGB_8888）
	 */
	public final Bitmap render(final int progress,
			final boolean charging, final String text,
			final int textMode, final int expectSize) {
		// size must be stored before fitLabelText runs, because that method reads it.
		boolean resized = size != expectSize;
		size = expectSize;
		// arcRect is null only before the first call, so this also covers initial setup.
		boolean typeChanged = arcRect == null ||
				lastBatteryType != config.batteryType;

		// 初始化绘图对象
		if(typeChanged) {
			lastBatteryType = config.batteryType;

			ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG
					| Paint.DITHER_FLAG);
			ringPaint.setStyle(Paint.Style.STROKE);
			progressPaint = new Paint(ringPaint);
			arcPath = new Path();

			backgroundPaint = new Paint(ringPaint);
			backgroundPaint.setStyle(Paint.Style.FILL);

			labelPaint = new
					TextPaint(Paint.ANTI_ALIAS_FLAG);
			labelPaint.setTextAlign(Paint.Align.CENTER);
			labelPaint.setTypeface(Typeface.SANS_SERIF);
			textBounds = new Rect();

			checkPaint = new Paint(ringPaint);
			checkPaint.setStyle(Paint.Style.FILL);
			checkPath = new Path();
			arcRect = new RectF();
			canvas = new Canvas();
		}

		// Stroke widths are fractions of ringWidth, which is 14% of the icon, with a 1 px minimum;
		// type 2 draws its track at the progress width. Example: size 100 gives ringWidth 14, and
		// a factor of 0.5 gives a 7 px stroke.
		final float progressStrokeWidth = config.rlWidth;
		final float ringStrokeWidth;
		if(config.batteryType == 2) {
			ringStrokeWidth = config.rlWidth;
		}else {
			ringStrokeWidth = config.ulWidth;
		}

		ringWidth = expectSize * 0.14f;
		float tmp = ringWidth * ringStrokeWidth;
		ringPaint.setStrokeWidth(Math.max(1.0f, tmp));
		tmp = ringWidth * progressStrokeWidth;
		progressPaint.setStrokeWidth(Math.max(1.0f, tmp));
		strokeWidth = Math.max(progressPaint.getStrokeWidth(),
				ringPaint.getStrokeWidth());

		// 设置颜色
		progressPaint.setColor(config.rlColor);
		ringPaint.setColor(config.ulColor);
		backgroundPaint.setColor(config.iconBgColor);
		labelPaint.setColor(config.iconTextColor);
		checkPaint.setColor(config.chartColor);

		if(resized) checkPath.reset();
		final float centerX = expectSize/2.0f;
		final float centerY = expectSize/2.0f;
		// The wider stroke sets both radii so every stroke stays inside the bitmap. Size 100 with
		// stroke 7 gives radius 46.5 and background radius 43, the inner edge of the stroke.
		final float backgroundRadius = expectSize/2.0f
				- strokeWidth/2 - strokeWidth/2;
		final float radius = expectSize/2.0f-strokeWidth/2;
		Bitmap bmp = null;
		// A cached bitmap of another width is recycled, so a bitmap returned earlier must not be
		// used after the size changes. At the same size, the same object is cleared and redrawn.
		if(bitmapRef != null) {
			bmp = bitmapRef.get();
			if(bmp != null && bmp.getWidth() != expectSize) {
				bmp.recycle();
				bmp = null;
			}
			if(bmp == null) {
				bitmapRef.clear();
			}
		}
		if(bmp == null) {
			bmp = Bitmap.createBitmap(expectSize, expectSize,
					Bitmap.Config.ARGB_8888);
			bitmapRef = new WeakReference<Bitmap>(bmp);
		}

		canvas.setBitmap(bmp);
		// Wipes the reused bitmap to transparent before anything is drawn.
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);

		// Type 1 draws a full circle track and one continuous arc; every other type uses segmented
		// paths. Zero or negative (unknown) progress draws no arc; 50 sweeps 180 degrees from the
		// top.
		if(config.batteryType == 1) {
			if(backgroundPaint.getAlpha() > 0) {
				canvas.drawCircle(centerX, centerY, radius,
						backgroundPaint);
			}

			if(ringPaint.getAlpha() > 0) {
				canvas.drawCircle(centerX, centerY, radius,
						ringPaint);
			}

			if(progressPaint.getAlpha() > 0 && progress > 0)
			{
				arcRect.top = centerY-radius;
				arcRect.left = centerX-radius;
				arcRect.bottom = centerY+radius;
				arcRect.right = centerX+radius;
				canvas.drawArc(arcRect, 270,
						progress*360/100f, false,
						progressPaint);
			}
		}else {
			// The disc stops at the stroke's inner edge so the gaps between segments stay clear.
			if(backgroundPaint.getAlpha() > 0) {
				canvas.drawCircle(centerX, centerY,
						backgroundRadius, backgroundPaint);
			}

			arcRect.top = centerY-radius;
			arcRect.left = centerX-radius;
			arcRect.bottom = centerY+radius;
			arcRect.right = centerX+radius;
			if(ringPaint.getAlpha() > 0) {
				buildArcPath(360.0f, radius);
				canvas.drawPath(arcPath, ringPaint);
			}

			if(progressPaint.getAlpha() > 0 && progress > 0)
			{
				buildArcPath(progress*360/100f, radius);
				canvas.drawPath(arcPath, progressPaint);
			}
		}

		// 绘制文本内容
		final boolean textChanged = lastTextMode !=
				(lastTextMode = textMode);
		// The old lastTextMode is read before the assignment stores the new one, so textChanged is
		// true only when the mode differs from the last call.
		if(resized || typeChanged || textChanged)
			fitLabelText(textMode);
		// Modes 0, 2 and 3 show the caller's text; mode 1 shows the progress, or "- -" when it is
		// negative; other modes draw no label.
		switch(textMode) {
		case 0:
		case 2:
		case 3:
			drawLabel(text, centerX);
			break;
		case 1:
			if(0 != labelPaint.getAlpha())
				drawLabel((progress>=0 ?
						Integer.toString(progress) :
						"- -"), centerX);
			break;
		default:
		}

		if(charging && 0 != checkPaint.getAlpha()) {
			// Built once and kept until a resize or type change empties it. For size 100: width
			// 20, height 28, left 40, top 72, centred on the bottom edge.
			if(checkPath.isEmpty()) {
				final float checkWidth = expectSize * 0.2f;
				final float checkHeight = checkWidth * 1.4f;
				final float halfWidth = checkWidth/2 ;
				final float halfHeight = checkHeight/2 ;
				final float left = (expectSize-checkWidth)/2;
				final float top = expectSize-checkHeight;
				final float chWidthY = 0.13f*checkWidth;
				final float chWidthX = 0.10f*checkWidth;
				final float lineLength = 0.2f*checkWidth;

				checkPath.moveTo(left+halfWidth, top+halfHeight);
				checkPath.rLineTo(lineLength, -halfHeight);

				checkPath.lineTo(left, top+halfHeight+chWidthY);

				checkPath.rLineTo(halfWidth-chWidthX, 0);
				checkPath.lineTo(left+halfWidth-lineLength,
						top+checkHeight);

				checkPath.lineTo(left+checkWidth,
						top+halfHeight-chWidthY);
				checkPath.rLineTo(-halfWidth+chWidthX, 0);
				checkPath.lineTo(left+halfWidth+lineLength, top);
			}

			canvas.drawPath(checkPath, checkPaint);
		}
		// Detaches the bitmap so the cached Canvas does not hold it between calls.
		canvas.setBitmap(null);

		return bmp;
	}

}
