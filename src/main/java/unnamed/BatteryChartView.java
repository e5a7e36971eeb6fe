/*
 * Draws a battery-level timeline chart. The constructor copies the stored battery history into the
 * parallel times, positions and levels lists, and draw turns the visible index range into a filled
 * line. Points flagged 16 or 32 in bits 0x70 get vertical marker lines, and bits 0x0C split the
 * line into separate filled runs. setRange converts times into half-hour buckets for the
 * UsageBuckets axis, which is drawn behind the line and also adds text in formatTime. reset must
 * measure the label font before setBounds and drawOverlay use the measured bounds.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.format.DateUtils;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.util.ArrayList;

public final class BatteryChartView extends TimelineView2 {
	private BatteryHistory dataSource;
	private Paint linePaint;
	private Paint fillPaint;
	private Paint disabledPaint;
	private Path linePath;
	private Path fillPath;
	private Path markerPath;
	/** Battery level of each point, as a fraction from 0f to 1f */
	ArrayList<Float> levels;
	private UsageBuckets axis;
	
	public BatteryChartView(Context context) {
		dataSource = AppContext.getInstance().getBatteryHistory();
		// The capacity is one more than the history size; count is read afterwards from times, so
		// it reflects what copyHistoryTo actually filled.
		final int size = dataSource.size() + 1;
		init(context, size);
		
		levels = new ArrayList<Float>(size);
		dataSource.copyHistoryTo(times, positions, levels);
		count = times.size();
		
		// outline paint
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(resources.getColor(R.color.cv_battery_line));
		linePaint.setStrokeWidth(DisplayUtils.spToPx(1.5f));
		linePaint.setStyle(Paint.Style.STROKE);
		
		// fill paint
		fillPaint = new Paint();
		// The fill starts with the line color; setSize later replaces its look with a gradient
		// built from this color.
		fillPaint.setColor(linePaint.getColor());
		fillPaint.setStyle(Paint.Style.FILL);
		
		// disabled marker paint
		disabledPaint = new Paint();
		disabledPaint.setColor(resources.getColor(R.color.cv_app_disabled));
		disabledPaint.setStrokeWidth(DisplayUtils.spToPx(2f));
		disabledPaint.setStyle(Paint.Style.STROKE);
		
		// create paths
		linePath = new Path();
		fillPath = new Path();
		markerPath = new Path();
		
		axis = new UsageBuckets(this);
	}
	
	/**
	 * Turns a 0..1 fraction into a percentage clamped to 0..100, e.g. 0.42 gives 42, 1.3 gives 100
	 * and -0.1 gives 0.
	 */
	static float clampPercent(final float v) {
		return Math.max(0f, Math.min(100f, v * 100f));
	}
	
	@Override
	public final void reset() {
		// Measures sample text in the label font; the bounds height gives the row height in
		// setBounds and the half-height offset that centers labels in drawOverlay.
		renderer.labelPaint.getTextBounds("pbpb", 0, 4, bounds);
	}
	
	@Override
	public final void setSize(int w, int h) {
		final int color = fillPaint.getColor();
		// The vertical gradient keeps the fill color's RGB, with alpha 0xC0 at the top fading to
		// 0x15 at the graph height; e.g. 0xFF33AA00 runs from 0xC033AA00 to 0x1533AA00.
		Shader gradient = new LinearGradient(
			0f, 0f, 0f, renderer.getGraphHeight(),
			(color & 0x00FFFFFF) | 0xC0000000,
			(color & 0x00FFFFFF) | 0x15000000,
			Shader.TileMode.CLAMP
		);
		fillPaint.setShader(gradient);
	}
	
	@Override
	public final void setRange(long range, long window) {
		super.setRange(range, window);
		// Bucket indices are times divided by 1800000 ms (half an hour), e.g. 5400000 gives bucket
		// 3.
		axis.startBucket = range / 1800000L;
		axis.endBucket = window / 1800000L;
	}
	
	@Override
	public final void formatTime(long time, StringBuilder out) {
		out.append(DateUtils.formatDateTime(context, time, DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME));
		
		if (count == 0) return;
		
		// Details are added only when time matches a stored point; otherwise only the date is
		// written.
		int exact = findIndex(time);
		if (exact >= 0) {
			// append level
			int levelValue = Math.round(100f * levels.get(exact));
			out.append(",\u3000")
				.append(Math.max(0, Math.min(100, levelValue)))
				.append("%\n");
			
			axis.appendUsage(time, out);
			
			// append enabled/disabled
			switch (positions.get(exact).intValue() & 0x70) {
				case 16: {
					out.append(resources.getString(R.string.app_enabled)).append('\n');
					break;
				}
				case 32: {
					out.append(resources.getString(R.string.app_disabled)).append('\n');
					break;
				}
			}
		}
	}
	
	@Override
	public final void draw(Canvas c) {
		if (count == 0) return;
		
		// clip to the chart area
		float left = renderer.leftPadding;
		float xPos;
		float right = renderer.getGraphRight();
		float top = renderer.topPadding;
		float bottom = renderer.getBottomY();
		final int stateCount = c.save(Canvas.CLIP_SAVE_FLAG);
		c.clipRect(left, top, right, bottom);
		axis.draw(c, renderer, top, bottom);
		
		// Pixels per percent, e.g. a 200 px graph gives 2, so a level of 0.5 sits 100 px above
		// bottom.
		float percentScale = renderer.getGraphHeight() / 100f;
		
		boolean startFill = false, 	// markers for filling under the chart
			endFill = false;
		float fillX = Float.NaN; // for last fill start point
		int pos = startIndex;
		for (; pos <= endIndex; pos++) {
			xPos = renderer.timeToX(times.get(pos).longValue());
			float chartY = bottom - clampPercent(levels.get(pos).floatValue()) * percentScale;
			startFill = endFill = false;
			// With a single visible point only startFill is set, because the else-if skips the end
			// case.
			if (pos == startIndex) {
				// first point is a fill start point
				startFill = true;
			} else if (pos == endIndex) {
				// last points is a fill end point
				endFill = true;
			}
			
			// Bit value 4 begins a new run and 8 ends one, splitting the chart into separate
			// filled regions.
			switch (positions.get(pos).intValue() & 0xc) {
				case 4: {
					startFill = true;
					break;
				}
				case 8: {
					endFill = true;
					break;
				}
			}
			
			// enabled/disabled marker lines
			switch (positions.get(pos).intValue() & 0x70) {
				case 16:
				case 32: {
					markerPath.moveTo(xPos, top);
					markerPath.lineTo(xPos, bottom);
					break;
				}
			}
			
			// An open region is closed first, dropping to the baseline at the previous point's x
			// (left) and returning to the region's start x.
			if (startFill) {
				if (!Float.isNaN(fillX)) {
					// close the existing path
					fillPath.lineTo(left, bottom);
					fillPath.lineTo(fillX, bottom);
					fillPath.close();
				}
				
				fillX = xPos;
				
				linePath.moveTo(xPos, chartY);
				
				fillPath.moveTo(xPos, chartY);
			} else if (!Float.isNaN(fillX)) {
				linePath.lineTo(xPos, chartY);
				fillPath.lineTo(xPos, chartY);
			}
			
			if (endFill) {
				if (!Float.isNaN(fillX)) {
					// close the existing fill path
					fillPath.lineTo(xPos, bottom);
					fillPath.lineTo(fillX, bottom);
					fillPath.close();
					fillX = Float.NaN;
				}
			}
			
			// left tracks the previous x, so a region closed by a later start drops at the last
			// drawn point.
			left = xPos;
		}
		
		// Fill is drawn before the line so the outline stays on top.
		c.drawPath(markerPath, disabledPaint);
		c.drawPath(fillPath, fillPaint);
		c.drawPath(linePath, linePaint);
		
		// The paths are rewound for reuse on the next draw; restoreToCount then removes the clip.
		linePath.rewind();
		fillPath.rewind();
		markerPath.rewind();
		c.restoreToCount(stateCount);
	}
	
	@Override
	public final void drawBox(Canvas c, float left, float top, float right, float bottom) {
		// Ten bands: a 200 px graph gives 20 px steps, so lines fall at 10% through 100% above
		// bottom.
		float step = (renderer.getGraphHeight() / 10f);
		float top2 = renderer.longTick,
			val = 0;
		Paint mGridPaint = renderer.gridPaint,
			mGridPaint2 = renderer.axisPaint;
		
		// horizontal grid
		float y = val = bottom;
		for (int i = 10; i <= 100; i += 10) {
			val -= step;
			c.drawLine(left, val, right, val, mGridPaint);
		}
		
		// tick marks at the left edge
		val = y;
		for (int i = 10; i <= 100; i += 10) {
			val -= step;
			c.drawLine(left, val, left + top2, val, mGridPaint2);
		}
	}
	
	@Override
	public final void setBounds(Rect r) {
		// Zero width; the vertical extent comes from the text bounds measured in reset.
		r.set(0, bounds.top, 0, bounds.bottom);
	}
	
	@Override
	public final long getPositionAt(long touchTime) {
		// Snap tolerance in ms is seconds per pixel times 3sp in pixels, e.g. 120 px per hour and
		// 9 px give 30 × 9 = 270 s, so 270000 ms.
		long relDiff = (long) (3600f / renderer.pixelsPerHour * DisplayUtils.spToPx(3f) + 0.5f) * 1000L;
		
		if (count == 0) {
			return (touchTime != Long.MIN_VALUE) ? touchTime : Long.MIN_VALUE;
		}

		// look for markers near the finger
		long markerTime;
		// Scans visible points in time order and snaps to the first point flagged 16 or 32 within
		// the tolerance.
		for (int i = startIndex; i <= endIndex; i++) {
			markerTime = times.get(i).longValue();
			
			if (Math.abs(touchTime - markerTime) <= relDiff) {
				// found a x item in bounds
				switch (positions.get(i).intValue() & 0x70) {
					case 16:
					case 32: {
						// valid x item found. Need more accurate time
						if (markerTime != Long.MIN_VALUE) {
							touchTime = markerTime;
						}
						return (touchTime != Long.MIN_VALUE) ? touchTime : Long.MIN_VALUE;
					}
				}
			}
			// This runs after the tolerance test, so a marker just after the touch can still match
			// before the scan stops.
			if (markerTime > touchTime) {
				// passed search time
				break;
			}
		}
		
		return (touchTime != Long.MIN_VALUE) ? touchTime : Long.MIN_VALUE;
	}
	
	@Override
	public final void drawOverlay(Canvas c) {
		Paint dtPaint = renderer.labelPaint;
		final float percentScale = renderer.getGraphHeight() / 100f,
			bottomY = renderer.getBottomY(),
			textSz = bounds.height() / 2f,
			rightBase = renderer.longTick + renderer.leftPadding,
			x = renderer.gap + rightBase;
		float y;

		StringBuilder sb = new StringBuilder(8);
		// Labels sit at 10, 30, 50, 70 and 90 percent, shifted down by half the text height to
		// center them on the grid line.
		for (int p = 10; p < 100; p += 20) {
			y = bottomY - p * percentScale;
			sb.append(p).append('%');
			c.drawText(sb.toString(), x, y + textSz, dtPaint);
			sb.setLength(0);
		}
	}
}
