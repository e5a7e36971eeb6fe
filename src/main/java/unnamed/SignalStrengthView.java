/*
 * Timeline layer that draws signal strength history as a strip of colored bars along the bottom of
 * the graph. The constructor copies the history into the inherited times and positions lists; draw
 * then maps each interval between neighbouring samples to x coordinates and fills it with the
 * color for the level at the start of the interval. formatTime adds the level name for a hovered
 * time to the caption text, and setBounds reports an empty rectangle.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.util.ArrayList;

/**
 * TimelineView to draw signal strength
 */
public final class SignalStrengthView extends TimelineView2 {
    public SignalStrengthView(Context ctxt) {
        // signalHistory is declared lower down, but its initializer runs before this constructor
        // body, so it is already set here.
        int factor = signalHistory.size();
        int n;
        // With two or fewer history entries nothing is copied and count stays 0, so formatTime and
        // draw do nothing.
        if (factor <= 2) {
            init(ctxt, 1);
            n = 0;
        } else {
            init(ctxt, factor + 1);
            signalHistory.copyEntries(times, positions);
            n = times.size();
        }
        this.count = n;
        // levels refers to the same list as positions, so it holds the level copied for each time.
        levels = positions;

        greatPath = new Path();
        goodPath = new Path();
        mediumPath = new Path();
        badPath = new Path();
        nonePath = new Path();

        greatPaint = new Paint();
        greatPaint.setColor(resources.getColor(R.color.cv_signal_great));
        greatPaint.setStyle(Paint.Style.FILL);
        // The other paints copy greatPaint's fill style and differ only in color.
        goodPaint = new Paint(greatPaint);
        goodPaint.setColor(resources.getColor(R.color.cv_signal_good));
        mediumPaint = new Paint(greatPaint);
        mediumPaint.setColor(resources.getColor(R.color.cv_signal_medium));
        badPaint = new Paint(greatPaint);
        badPaint.setColor(resources.getColor(R.color.cv_signal_bad));
        nonePaint = new Paint(greatPaint);
        nonePaint.setColor(resources.getColor(R.color.cv_signal_none));

        barWidth = DisplayUtils.spToPx(2.0F);
        barMargin = DisplayUtils.spToPx(20.0F);
    }

    @Override
    public final void formatTime(long time, StringBuilder text2) {
        if (count == 0) return;
        int idx = findIndex(time);
        // No text is added when findIndex gives a negative index or the sample's level is -1.
        if (idx < 0) return;
        final int lvl = levels.get(idx);
        if (lvl == -1) return;
        String levelStr = SignalInfo.getStrengthName(lvl);
        text2.append(resources.getString(R.string.signal_strength, levelStr)).append('\n');
    }

    @Override
    public final void setBounds(Rect bounds) {
        bounds.set(0, 0, 0, 0);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (count == 0 || endIndex < startIndex) return;

        final float x1 = renderer.leftPadding;
        final float x2 = renderer.getGraphRight();
        final float y1 = renderer.topPadding;
        final float y2 = renderer.getBottomY();

        int st = canvas.save(Canvas.CLIP_SAVE_FLAG);
        canvas.clipRect(x1, y1, x2, y2);

        // The bar is four bar widths tall, 8 sp, and its bottom sits 20 sp above the graph's
        // bottom edge.
        final float barHeight = barWidth;

        float bottom = y2 - barMargin;
        float top = bottom - barHeight * 4f;

        float left = renderer.timeToX(times.get(startIndex));
        float right;
        int lvl = levels.get(startIndex);
        // Each rectangle spans from sample i-1 to sample i and uses the level of sample i-1; with
        // levels 4, 1, x at times t0, t1, t2 it adds a great rectangle t0 to t1 and a bad one t1
        // to t2, and the level of endIndex only marks where the last bar ends.
        for (int i = startIndex + 1; i <= endIndex; ++i) {
            right = renderer.timeToX(times.get(i));

            // levels 4..0: great, good, medium, bad, none
            Path path = null;
            if (lvl == 4) {
                path = greatPath;
            } else if (lvl == 3) {
                path = goodPath;
            } else if (lvl == 2) {
                path = mediumPath;
            } else if (lvl == 1) {
                path = badPath;
            } else if (lvl == 0) {
                path = nonePath;
            }

            // A level outside 0 to 4, such as -1, adds no rectangle and leaves a gap.
            if(path != null) {
                path.addRect(left, top, right, bottom, Path.Direction.CW);
            }

            left = right;
            lvl = levels.get(i);
        }

        // Rectangles are gathered into one path per level so each color needs only one draw call.
        canvas.drawPath(greatPath, greatPaint);
        canvas.drawPath(goodPath, goodPaint);
        canvas.drawPath(mediumPath, mediumPaint);
        canvas.drawPath(badPath, badPaint);
        canvas.drawPath(nonePath, nonePaint);

        // The paths are rewound after drawing so the next frame starts with empty paths.
        greatPath.rewind();
        goodPath.rewind();
        mediumPath.rewind();
        badPath.rewind();
        nonePath.rewind();

        canvas.restoreToCount(st);
    }

    private SignalHistory signalHistory = AppContext.getInstance().getSignalHistory();
    private Path greatPath;
    private Path goodPath;
    private Path mediumPath;
    private Path badPath;
    private Path nonePath;
    private Paint greatPaint;
    private Paint goodPaint;
    private Paint mediumPaint;
    private Paint badPaint;
    private Paint nonePaint;
    private ArrayList<Integer> levels;
    private float barWidth;
    private float barMargin;
}
