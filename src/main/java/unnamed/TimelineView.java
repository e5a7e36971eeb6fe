/*
 * Custom view that draws a horizontally scrolling hour timeline for a list of AbstractDrawer
 * layers, with a draggable cursor at selectedTime. timeToX maps time to x linearly from viewStart,
 * leftPadding and pixelsPerHour, and getViewSpanMillis gives the milliseconds that fit the graph
 * width. addLayer merges the layers' ranges into minTime and maxTime. After a size change,
 * onLayout shows the latest span, and setViewStart clamps the window and cursor to that range and
 * passes the range to every layer. A touch either moves the cursor or drags the view, with edge
 * glows at the limits, and scale gestures are offered to ScaleTouchDetector first.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EdgeEffect;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.util.ArrayList;
import java.util.Calendar;

public final class TimelineView extends View {
  private static final long ONE_HOUR_MILLIS = 3600L * DateUtils.SECOND_IN_MILLIS;
  private static final long ONE_DAY_MILLIS = 24L * ONE_HOUR_MILLIS;
  private static final long ONE_WEEK_MILLIS = 7L * ONE_DAY_MILLIS;
  private static final long TWELVE_HOURS_MILLIS = 12L * ONE_HOUR_MILLIS;
  /**
   * Message code posted to the handler 300 ms after each cursor change. A newer change removes the
   * pending message first.
   */
  private static final int UPDATE_TIME = 100;
  private static final int SCROLL_STATE_IDLE = 0;
  private static final int SCROLL_STATE_DRAGGING = 1;
  private static final int TS_IDLE = 0;
  private static final int TS_PRESSED = 1;
  float shortTick;
  protected Paint gridPaint, minorGridPaint, axisPaint;
  protected Paint labelPaint;
  protected float gap;
  public ArrayList<AbstractDrawer> layers;
  /**
   * Set once per view from AppPrefs. When false, onDraw dims all but the last twelve hours of data
   * and shows a pro-only notice.
   */
  boolean showOverlay = !AppPrefs.get().proUnlocked || AppPrefs.get().tutorialShown;
  /**
   * maxTime is the latest time across the layers, and viewStart is the visible window's left edge,
   * both in epoch milliseconds.
   */
  long maxTime, viewStart;
  StringBuilder labelBuilder;
  /**
   * Horizontal scale, which is also the spacing of the hour lines: at 24 px per hour, the lines
   * are 24 px apart.
   */
  public float pixelsPerHour;
  public TimeListener listener;
  /**
   * Long.MIN_VALUE means no selection yet, and setViewStart then centers the cursor in the window.
   */
  public long selectedTime;
  /**
   * Makes the next onLayout redo sizing even without a frame change. It has an effect only if the
   * size differs from viewWidth and viewHeight, as after reset zeroes them.
   */
  public boolean pendingRelayout;
  private float lineWidth;
  float longTick;
  private Drawable cursorDrawable;
  private Drawable cursorPressedDrawable;
  private int cursorWidth;
  /**
   * Taken from the cursor drawable's padding rect. onDraw subtracts half of it from the cursor x
   * to place the drawable.
   */
  private int cursorOffset;
  /**
   * Label density thresholds in pixels per hour. Below the minimum every fourth hour gets a label,
   * above the maximum every hour does, and in between every second hour does.
   */
  private float maxPixelsPerHour, minPixelsPerHour;
  private Rect proTextBounds;
  private float rightPadding, bottomPadding;
  float leftPadding, topPadding;
  private int viewWidth;
  private int viewHeight;
  private float downX;
  private long minTime;
  private long viewEnd;
  /**
   * A touch either grabs the cursor through cursorState or drags the view through scrollState, and
   * an up or cancel event clears whichever one was set.
   */
  private int scrollState;
  private EdgeEffect leftEdge, rightEdge;
  private boolean hasRightAxis;
  private int cursorState;
  private boolean disabled;
  private boolean is24Hour;
  private float lastDragX;
  private StaticLayout proOnlyLayout;
  private Handler handler;
  private ScaleTouchDetector gestures;
  private TextPaint footerPaint;
  private String proOnlyText;

  /**
   * Private; the public constructor calls this first and then applies the time and scale.
   */
  private TimelineView(Context context) {
    super(context, null, 0);

    is24Hour = DateFormat.is24HourFormat(context);
    Context c = getContext();
    boolean darkTheme = ThemeResolver.isDarkTheme(c);
    Resources r = getResources();
    disabled = false;

    leftEdge = new EdgeEffect(c);
    rightEdge = new EdgeEffect(c);

    layers = new ArrayList<>(3);

    gap = DisplayUtils.spToPx(2f);
    lineWidth = DisplayUtils.spToPx(2f);
    shortTick = DisplayUtils.spToPx(4f);
    // Long ticks, drawn on even hours, are 1.6 times as long as the short ones.
    longTick = shortTick * 1.6f;
    axisPaint = new Paint();
    axisPaint.setColor(r.getColor(darkTheme ? R.color.cv_axis_w : R.color.cv_axis));
    axisPaint.setStrokeWidth(lineWidth);
    minorGridPaint = new Paint();
    minorGridPaint.setColor(r.getColor(darkTheme ? R.color.cv_axis_mash_w : R.color.cv_axis_mash));
    minorGridPaint.setStrokeWidth(DisplayUtils.spToPx(1f));
    labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    labelPaint.setColor(r.getColor(darkTheme ? R.color.cv_axis_text_w : R.color.cv_axis_text));
    labelPaint.setTextSize(DisplayUtils.getDefaultFontSizePx());

    gridPaint = new Paint();
    gridPaint.setColor(getResources().getColor(darkTheme ? R.color.cv_grid_w : R.color.cv_grid));
    gridPaint.setStyle(Paint.Style.STROKE);
    gridPaint.setStrokeWidth(DisplayUtils.spToPx(1f));

    footerPaint = new TextPaint();
    footerPaint.setAntiAlias(true);
    footerPaint.setTextSize(DisplayUtils.spToPx(18f));
    footerPaint.setColor(0xFFFFFFFF);
    footerPaint.setShadowLayer(DisplayUtils.spToPx(2f), DisplayUtils.spToPx(1f), DisplayUtils.spToPx(1f), 0xFF000000);
    proOnlyText = r.getString(R.string.pro_only);
    proTextBounds = new Rect();
    // The pro-only text is measured once. Its height is used to place the rotated notice in
    // onDraw.
    footerPaint.getTextBounds(proOnlyText, 0, proOnlyText.length(), proTextBounds);

    cursorDrawable = r.getDrawable(R.drawable.bu_cursor_normal);
    cursorPressedDrawable = r.getDrawable(R.drawable.bu_cursor_pressed);
    cursorWidth = cursorDrawable.getIntrinsicWidth();
    Rect padding = new Rect();
    cursorDrawable.getPadding(padding);
    cursorOffset = cursorWidth - padding.width();
    // The default of 24 sp lies between the 14 sp and 26 sp label thresholds, so by default every
    // second hour is labeled.
    maxPixelsPerHour = DisplayUtils.spToPx(25f + 1f);
    minPixelsPerHour = DisplayUtils.spToPx(13f + 1f);
    pixelsPerHour = DisplayUtils.spToPx(23f + 1f);

    labelBuilder = new StringBuilder(1024);

    // reset gives minTime, maxTime and selectedTime their empty values before any layer is added.
    reset();
    handler = new UpdateHandler(this);
    updateMargins();
    // ScaleListener, built with this view, receives pinch gestures. onTouchEvent hands each event
    // to this detector first.
    gestures = new ScaleTouchDetector(c, new ScaleListener(this, (byte) 0));
  }

  /**
   * The time is set after this(context), so reset's Long.MIN_VALUE does not overwrite it. A NaN
   * scale keeps the default of 24 sp.
   */
  public TimelineView(Context context, long time, float scale) {
    this(context);
    selectedTime = time;
    if (!Float.isNaN(scale)) {
      pixelsPerHour = scale;
    }
  }

  /**
   * Converts 4 sp of screen width into milliseconds at the current scale, rounded to whole
   * seconds. For example, 8 px at 24 px per hour gives 8 / 24 × 3600 = 1200 s, which is 1,200,000
   * ms.
   */
  private long snapMillis() {
    return (long) (DisplayUtils.spToPx(4f) / pixelsPerHour * 3600f + 0.5f) * 1000L;
  }

  /**
   * Restarts a 300 ms countdown on every call, so rapid changes leave only the last UPDATE_TIME
   * message. The hover listener still hears every change at once.
   */
  private void notifyTimeChanged() {
    if (handler != null) {
      handler.removeMessages(UPDATE_TIME);
      handler.sendEmptyMessageDelayed(UPDATE_TIME, 300L);
    }
    if (listener != null) {
      listener.onTimeHover(selectedTime);
    }
  }

  /**
   * Rounds viewStart up to the next multiple of one hour in epoch milliseconds and leaves an exact
   * multiple as it is. For example, 5,400,000 (1.5 h) becomes 7,200,000.
   */
  private long alignedStartHour() {
    long l = viewStart / ONE_HOUR_MILLIS * ONE_HOUR_MILLIS;
    if (l < viewStart) {
      l += ONE_HOUR_MILLIS;
    }
    return l;
  }

  /**
   * Draws the layer boxes first, then a faint line at every hour, then the hour ticks, and finally
   * the axes on top.
   */
  private void drawGrid(Canvas canvas) {
    float halfLineWidth = lineWidth / 2f;
    float left = leftPadding - halfLineWidth;
    // The right edge moves out by half a line only when a right axis is drawn, so the box meets
    // that axis.
    float right = getWidth() - rightPadding + (hasRightAxis ? halfLineWidth : 0f);
    float top = topPadding;
    float bottom = getHeight() - bottomPadding + halfLineWidth;

    for (AbstractDrawer d : layers) {
      d.drawBox(canvas, left, top, right, bottom);
    }

    float startY = topPadding;
    float stopY = getBottomY();
    float stopX = getGraphRight();
    for (float x = timeToX(alignedStartHour()); x <= stopX; x += pixelsPerHour) {
      canvas.drawLine(x, startY, x, stopY, minorGridPaint);
    }

    if (!(bottomPadding < lineWidth)) {
      startY = getBottomY();
      stopX = getGraphRight();
      long t = alignedStartHour();
      Calendar cal = Calendar.getInstance();
      cal.setTimeInMillis(t);
      int i = cal.get(Calendar.HOUR_OF_DAY);
      for (float x = timeToX(t); x <= stopX; x += pixelsPerHour) {
        // Even hours of the day get long ticks and odd hours short ones. The hour is advanced with
        // a wrap at 24 instead of being read from the calendar at each step.
        stopY = startY + (i % 2 == 0 ? longTick : shortTick);
        canvas.drawLine(x, startY, x, stopY, axisPaint);
        i = (i + 1) % 24;
      }
    }
    canvas.drawLine(left, bottom, right, bottom, axisPaint);
    canvas.drawLine(left, top, left, bottom, axisPaint);
    if (hasRightAxis) {
      canvas.drawLine(right, top, right, bottom, axisPaint);
    }
  }

  /**
   * Reports the current selectedTime as the chosen time. Nothing happens when there is no
   * listener.
   */
  static void notifyTimeSettled(TimelineView view) {
    if (view.listener != null) {
      view.listener.onTimeSelected(view.selectedTime);
    }
  }

  /**
   * Keeps the window exactly getViewSpanMillis wide and returns true when it had to clamp. For
   * example, with a range of 0 to 10 h, a span of 4 h and a newStart of 8 h, the end of 12 h
   * passes maxTime, so the window becomes 6 to 10 h and the method returns true.
   */
  final boolean setViewStart(long newStart) {
    long viewSpan = getViewSpanMillis();
    long oldStart = viewStart, oldEnd = viewEnd;
    boolean ret = false;
    boolean modTime = false;
    viewStart = newStart;
    viewEnd = newStart + viewSpan;

    // When the data range is shorter than the span, the window is pinned to minTime instead and
    // runs past maxTime.
    if (maxTime - minTime >= viewSpan) {
      if (viewStart < minTime) {
        viewStart = minTime;
        viewEnd = minTime + viewSpan;
        ret = true;
      }
      if (viewEnd > maxTime) {
        viewEnd = maxTime;
        viewStart = maxTime - viewSpan;
        ret = true;
      }
    } else if (viewStart != minTime) {
      viewStart = minTime;
      viewEnd = minTime + viewSpan;
      ret = true;
    }

    // An unset cursor lands in the middle of the window. A cursor outside the window is moved one
    // snap step inside the nearest edge, and the change is reported.
    if (selectedTime == Long.MIN_VALUE) {
      selectedTime = viewStart + viewSpan / 2L;
    } else {
      if (selectedTime < viewStart) {
        selectedTime = viewStart + snapMillis();
        modTime = true;
      }
      if (selectedTime > viewEnd) {
        selectedTime = viewEnd - snapMillis();
        modTime = true;
      }
    }

    // Layers are told the range only when it actually changed, but a redraw is always posted.
    if (oldStart != viewStart || oldEnd != viewEnd) {
      for (AbstractDrawer d : layers) {
        d.setRange(viewStart, viewEnd);
      }
    }
    if (modTime) {
      notifyTimeChanged();
    }
    ViewCompat.postInvalidateOnAnimation(this);
    return ret;
  }

  /**
   * Passes the same Rect to each layer's setBounds and reads it back after each call. Layers whose
   * isEmpty is true widen the left padding, the other layers widen the right padding and turn on
   * the right axis, and the tallest bounds set the bottom padding.
   */
  private void updateMargins() {
    Rect bounds = new Rect();
    float leftWidth = 0, rightWidth = 0, textHeight = 0;

    for (AbstractDrawer d : layers) {
      d.setBounds(bounds);
      float width = bounds.width();
      float height = bounds.height();
      if (d.isEmpty()) {
        if (rightWidth < width) {
          rightWidth = width;
        }
      } else {
        if (leftWidth < width) {
          leftWidth = width;
        }
      }
      if (textHeight < height) {
        textHeight = height;
      }
    }

    float gap = this.gap;
    if (rightWidth != 0) {
      rightWidth += gap;
    }

    if (leftWidth != 0) {
      leftWidth += gap;
      hasRightAxis = true;
    } else {
      hasRightAxis = false;
    }

    // For example, with 16 sp = 32 px, a 4 px line and gap, and one non-empty layer 40 px wide,
    // rightPadding is 32 + 44 + 4 = 80 and leftPadding is 32 + 0 + 4 = 36.
    float baseGap = DisplayUtils.spToPx(16f);
    leftPadding = baseGap + rightWidth + lineWidth;
    rightPadding = baseGap + leftWidth + lineWidth;
    topPadding = lineWidth;
    // The bottom padding is the label height plus the gap and a long tick when any layer has a
    // height, plus the axis line in every case.
    bottomPadding = textHeight;
    if (bottomPadding != 0) {
      bottomPadding += gap + longTick;
    }
    bottomPadding += lineWidth;
  }

  private float getGraphWidth() {
    return getGraphRight() - leftPadding;
  }

  protected final float getGraphRight() {
    return viewWidth - rightPadding;
  }

  protected final float getGraphHeight() {
    return getBottomY() - topPadding;
  }

  protected final float getBottomY() {
    return viewHeight - bottomPadding;
  }

  /**
   * For example, with leftPadding 36, 24 px per hour and a time 90 minutes after viewStart, x = 36
   * + 1.5 × 24 = 72.
   */
  protected final float timeToX(long time) {
    return leftPadding + (time - viewStart) / (float) ONE_HOUR_MILLIS * pixelsPerHour;
  }

  @Override
  protected final void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  /**
   * Drops any pending UPDATE_TIME message so no delayed notice runs after the view is detached.
   */
  @Override
  protected final void onDetachedFromWindow() {
    if (handler != null) {
      handler.removeMessages(UPDATE_TIME);
    }
    super.onDetachedFromWindow();
  }

  /**
   * Draws in this order: midnight lines, layers, cursor, hour labels and layer overlays, the grid
   * on top, edge glows, and last the pro-only dimming.
   */
  @Override
  protected final void onDraw(Canvas canvas) {
    long time = alignedStartHour();
    float lineStartY = topPadding;
    float lineStopY = getBottomY();
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(time);
    int i = cal.get(Calendar.HOUR_OF_DAY);
    // Draws a full-height line only where the hour of day is 0, which is at each midnight.
    for (float x = timeToX(time); time < viewEnd; time += ONE_HOUR_MILLIS) {
      if (i == 0) {
        canvas.drawLine(x, lineStartY, x, lineStopY, gridPaint);
      }
      x += pixelsPerHour;
      i = (i + 1) % 24;
    }

    for (AbstractDrawer d : layers) {
      d.draw(canvas);
    }

    if (!disabled) {
      float cursorX = timeToX(selectedTime);
      float top = topPadding;
      float bottom = getHeight() - bottomPadding;
      float y = top;
      Drawable drawable;
      if (cursorState == TS_IDLE) {
        drawable = cursorDrawable;
      } else {
        drawable = cursorPressedDrawable;
      }
      // Centers the drawable on cursorX using half of cursorOffset and rounds to the nearest
      // pixel.
      int L = (int) (cursorX - cursorOffset / 2.0f + 0.5f);
      int T = (int) (y + 0.5f);
      int R = L + cursorWidth;
      int B = (int) (bottom + 0.5f);
      drawable.setBounds(L, T, R, B);
      drawable.draw(canvas);
    }

    if (!(bottomPadding < lineWidth)) {
      labelPaint.setTextAlign(Paint.Align.CENTER);
      StringBuilder label = new StringBuilder(8);
      time = alignedStartHour();
      int hourSkip;
      Calendar labelCal = Calendar.getInstance();
      labelCal.setTimeInMillis(time);
      i = labelCal.get(Calendar.HOUR_OF_DAY);
      float labelY = getHeight() - longTick + gap;
      // For example, at 12 px per hour the scale is below the minimum threshold, so only hours
      // divisible by 4 get a label.
      if (pixelsPerHour < minPixelsPerHour) {
        hourSkip = 4;
      } else if (pixelsPerHour > maxPixelsPerHour) {
        hourSkip = 1;
      } else {
        hourSkip = 2;
      }
      for (float x = timeToX(time); time < viewEnd; time += ONE_HOUR_MILLIS) {
        if (i % hourSkip == 0) {
          label.setLength(0);
          // The 12-hour form writes midnight as 12a and noon as 12p, so hour 15 becomes 3p.
          if (is24Hour) {
            label.append(i);
          } else {
            if (i == 0) {
              label.append("12a");
            } else if (i == 12) {
              label.append("12p");
            } else if (i < 12) {
              label.append(i).append('a');
            } else {
              label.append(i - 12).append('p');
            }
          }
          canvas.drawText(label.toString(), x, labelY, labelPaint);
        }
        x += pixelsPerHour;
        i++;
        i %= 24;
      }
      // Alignment goes back to LEFT before the layers draw their overlays with the shared paint.
      labelPaint.setTextAlign(Paint.Align.LEFT);
      for (AbstractDrawer d : layers) {
        d.drawOverlay(canvas);
      }
    }

    drawGrid(canvas);

    boolean needsInvalidate = false;
    if (!leftEdge.isFinished()) {
      final int restoreCount = canvas.save();
      final float w = getGraphWidth();
      final float h = getGraphHeight();

      // EdgeEffect draws along the top of its canvas, so the canvas is rotated and moved to lay
      // the glow along the left side of the graph, sized height by width.
      canvas.rotate(270);
      canvas.translate(-h - topPadding, leftPadding);
      leftEdge.setSize((int) h, (int) w);
      if (leftEdge.draw(canvas)) {
        needsInvalidate = true;
      }
      canvas.restoreToCount(restoreCount);
    }
    if (!rightEdge.isFinished()) {
      final int restoreCount = canvas.save();
      final float w = getGraphWidth();
      final float h = getGraphHeight();

      canvas.rotate(90);
      canvas.translate(topPadding, -w - leftPadding);
      rightEdge.setSize((int) h, (int) w);
      if (rightEdge.draw(canvas)) {
        needsInvalidate = true;
      }
      canvas.restoreToCount(restoreCount);
    }
    // Keeps posting frames while any glow reports that it still needs to animate.
    if (needsInvalidate) {
      ViewCompat.postInvalidateOnAnimation(this);
    }

    // Dims the visible part of minTime to maxTime − 12 h with translucent black and draws the
    // rotated notice inside it. For example, with a range of 0 to 48 h and a window of 30 to 40 h,
    // only 30 to 36 h is dimmed.
    if (!showOverlay && !disabled) {
      long last = maxTime - TWELVE_HOURS_MILLIS;
      long begin = minTime < viewStart ? viewStart : minTime;
      long end = last > viewEnd ? viewEnd : last;
      if (begin < end) {
        float maxX = timeToX(end);
        float top = topPadding;
        float bottom = getBottomY();
        float left = timeToX(begin);
        int sc = canvas.save();

        canvas.clipRect(left, top, maxX, bottom);
        canvas.drawColor(0xC0000000);
        if (proOnlyLayout != null) {
          float width = getWidth();
          canvas.translate(width, 0);
          canvas.rotate(90);
          canvas.translate(0, (width + (getGraphRight() - maxX)) / 2f - proTextBounds.height());
          proOnlyLayout.draw(canvas);
        }
        canvas.restoreToCount(sc);
      }
    }
  }

  /**
   * Returns early when the size has not changed, even if pendingRelayout was set.
   */
  @Override
  protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    if (changed || pendingRelayout) {
      pendingRelayout = false;

      int width = right - left;
      int height = bottom - top;
      if (viewWidth == width && viewHeight == height) {
        return;
      }
      viewWidth = width;
      viewHeight = height;

      for (AbstractDrawer d : layers) {
        d.setSize(width, height);
      }

      // After a size change, the window jumps to the latest span ending at maxTime. The notice is
      // laid out again with the new height as its width, since it is drawn rotated.
      setViewStart(maxTime - getViewSpanMillis());
      notifyTimeChanged();
      proOnlyLayout = new StaticLayout(proOnlyText, footerPaint, viewHeight, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    boolean ret = true, needsInvalidate = false;

    // A disabled view falls back to default touch handling. Otherwise, events the scale detector
    // consumes stop here.
    if (disabled) {
      ret = super.onTouchEvent(event);
    } else if (!gestures.onTouchEvent(event)) {
      int action = event.getAction();
      float x = event.getX();
      float y = event.getY();

      if (action == MotionEvent.ACTION_DOWN) {
        ret = true;
        // Only a single-finger press starts an action. A press on the cursor grabs it with haptic
        // feedback, and a press anywhere else starts a drag.
        if (event.getPointerCount() == 1) {
          downX = x;
          float cursorX = timeToX(selectedTime);
          if (TouchUtil.hitsCursor(getContext(), event, cursorX, y)) {
            cursorState = TS_PRESSED;
            needsInvalidate = true;
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
          } else {
            scrollState = SCROLL_STATE_DRAGGING;
            lastDragX = x;
          }
        } else {
          ret = false;
        }
      } else if (action == MotionEvent.ACTION_MOVE) {
        ret = true;
        if (cursorState == TS_PRESSED) {
          long lastSel = selectedTime;
          // Converts x to time rounded to whole seconds, then clamps it to the window. For
          // example, 48 px past leftPadding at 24 px per hour gives 7200 s, which is viewStart + 2
          // h.
          selectedTime = (long) ((x - leftPadding) * 3600f / pixelsPerHour + 0.5f) * 1000L + viewStart;
          if (selectedTime < viewStart) {
            selectedTime = viewStart;
          }
          if (selectedTime > viewEnd) {
            selectedTime = viewEnd;
          }
          if (lastSel != selectedTime) {
            long lastTime = selectedTime;
            // The first layer whose getPositionAt returns a different time decides the cursor
            // position, and later layers are not asked.
            for (AbstractDrawer d : layers) {
              long newTime = d.getPositionAt(lastTime);
              if (newTime != lastTime) {
                lastTime = newTime;
                break;
              }
            }
            selectedTime = lastTime;
          }
          if (lastSel != selectedTime) {
            needsInvalidate = true;
            notifyTimeChanged();
          }
        } else if (scrollState == SCROLL_STATE_DRAGGING) {
          // The step since the last move sets the scroll amount, while the total distance since
          // the press sets the glow strength when the window hits a limit.
          float totalDelta = x - downX;
          float delta = x - lastDragX;
          long scroll = (long) (delta / pixelsPerHour * 3600f + 0.5f) * DateUtils.SECOND_IN_MILLIS;
          if (scroll != 0) {
            // setViewStart returns true only at a limit. Dragging left pulls the right glow and
            // dragging right pulls the left one, and each glow is released at once so it fades.
            if (setViewStart(viewStart - scroll)) {
              float dist = Math.abs(totalDelta) / getGraphWidth();
              if (totalDelta < 0) {
                rightEdge.onPull(dist);
                if (!rightEdge.isFinished()) {
                  rightEdge.onRelease();
                }
              } else {
                leftEdge.onPull(dist);
                if (!leftEdge.isFinished()) {
                  leftEdge.onRelease();
                }
              }
              if (!leftEdge.isFinished() || !rightEdge.isFinished()) {
                needsInvalidate = true;
              }
            }
          }
          lastDragX = x;
        } else {
          ret = false;
        }
      } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
        // Up or cancel ends whichever action was active. If none was active, the method returns
        // false.
        ret = true;
        if (cursorState == TS_PRESSED) {
          cursorState = TS_IDLE;
          needsInvalidate = true;
        } else if (scrollState == SCROLL_STATE_DRAGGING) {
          scrollState = SCROLL_STATE_IDLE;
          leftEdge.onRelease();
          rightEdge.onRelease();
          needsInvalidate = true;
        } else {
          ret = false;
        }
      } else {
        ret = false;
      }

      if (needsInvalidate) {
        ViewCompat.postInvalidateOnAnimation(this);
      }
    }
    return ret;
  }

  /**
   * Empties the range and selection and zeroes the stored size so the next onLayout recomputes;
   * the layers are kept.
   */
  public final void reset() {
    minTime = Long.MAX_VALUE;
    maxTime = Long.MIN_VALUE;
    viewEnd = 0L;
    viewStart = 0L;
    selectedTime = Long.MIN_VALUE;
    cursorState = TS_IDLE;
    scrollState = SCROLL_STATE_IDLE;
    viewWidth = viewHeight = 0;
  }

  /**
   * Binds the layer to this view, recomputes the margins, then rebuilds the combined range from
   * each layer whose updateTimes returns true, reading times[0] and times[1].
   */
  public final void addLayer(AbstractDrawer d) {
    d.renderer = this;
    layers.add(d);
    d.reset();
    updateMargins();
    long[] times = new long[2];

    // Rebuilt from scratch over all layers. Afterwards minTime lies between one day and one week
    // before maxTime: 10 days of data keep only the last 7, and 6 hours of data widen to a full
    // day.
    minTime = Long.MAX_VALUE;
    maxTime = Long.MIN_VALUE;

    for (AbstractDrawer layer : layers) {
      if (!layer.updateTimes(times)) {
        continue;
      }
      if (minTime > times[0]) {
        minTime = times[0];
      }
      if (maxTime < times[1]) {
        maxTime = times[1];
      }
    }

    // show at most a week of data
    minTime = Math.max(Math.min(minTime, maxTime - ONE_DAY_MILLIS), maxTime
        - ONE_WEEK_MILLIS);
  }

  /**
   * Redraws only on a real change. While disabled, the view hides the cursor and the pro notice
   * and leaves touches to View.
   */
  public final void setDisabled(boolean disabled) {
    if (this.disabled != disabled) {
      this.disabled = disabled;
      invalidate();
    }
  }

  /**
   * For example, a 240 px graph at 24 px per hour spans 10 hours, which is 36,000,000 ms, rounded
   * to whole seconds.
   */
  protected final long getViewSpanMillis() {
    return (long) (getGraphWidth() / pixelsPerHour * 3600f + 0.5f) * 1000L;
  }
}
