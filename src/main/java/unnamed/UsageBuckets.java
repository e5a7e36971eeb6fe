/*
 * Turns the chart's battery level samples into half-hour buckets of level change and paints them.
 * The constructor sizes the sparse maps and paints and, when there are samples, runs
 * computeBuckets. computeBuckets spreads each interval's rate of change over the buckets it
 * overlaps, then replaces each weighted sum with a per-half-hour value. draw paints the buckets
 * from startBucket through endBucket, and appendUsage reports the value for the bucket that
 * contains a given time. Both read weightedSums after that replacement.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.util.LongSparseArray;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.util.ArrayList;
import java.util.Iterator;

final class UsageBuckets {
    // Usage is aggregated in half-hour buckets.
    private static final long BUCKET_MS = 1800000L;
    private static final long MINUTE_MS = 60000L;
    private static final int BUCKETS_PER_DAY = 48;
    /**
     * A single gap between samples that spans 336 or more buckets (seven days) adds nothing to any
     * bucket.
     */
    private static final long MAX_BUCKETS_PER_SEGMENT = 336L;

    final BatteryChartView chart;
    private long minBucket;
    private long maxBucket;
    private LongSparseArray<Float> weightedSums;
    private LongSparseArray<Float> durations;
    private float minValue, maxValue;
    long startBucket, endBucket;
    private Paint fillPaint, dropLinePaint, risePaint;
    private Path dropPath, risePath;
    private ArrayList<Float> rectCoords;

    UsageBuckets(BatteryChartView parent) {
        chart = parent;
        // With no samples both bounds are Long.MIN_VALUE and computeBuckets is not run.
        if (chart.count == 0) {
            minBucket = Long.MIN_VALUE;
            maxBucket = Long.MIN_VALUE;
        } else {
            long firstTime = chart.times.get(0);
            long lastTime = chart.times.get(chart.count - 1);
            minBucket = firstTime / BUCKET_MS;
            maxBucket = lastTime / BUCKET_MS;
        }

        startBucket = 0;
        endBucket = 0;
        int cap = BUCKETS_PER_DAY;
        if (parent.count != 0) {
            int span = (int) (maxBucket - minBucket) + 1;
            // The initial map capacity is the bucket span clamped to one to four days, e.g. a
            // 10-bucket span still gets 48 and a 500-bucket span gets 192.
            cap = Math.min(span, 4 * BUCKETS_PER_DAY);
            cap = Math.max(BUCKETS_PER_DAY, cap);
        }

        weightedSums = new LongSparseArray<Float>(cap);
        durations = new LongSparseArray<Float>(cap);
        minValue = maxValue = Float.MAX_VALUE;

        Resources res = chart.resources;
        fillPaint = new Paint();
        fillPaint.setColor(res.getColor(R.color.cv_drop_fill));
        fillPaint.setStyle(Paint.Style.FILL);

        dropLinePaint = new Paint();
        dropLinePaint.setColor(res.getColor(R.color.cv_drop_line));
        dropLinePaint.setStyle(Paint.Style.STROKE);
        dropLinePaint.setStrokeWidth(DisplayUtils.spToPx(1));

        risePaint = new Paint();
        risePaint.setColor(res.getColor(R.color.cv_rise_line));
        risePaint.setStyle(Paint.Style.STROKE);
        risePaint.setStrokeWidth(DisplayUtils.spToPx(2));

        dropPath = new Path();
        risePath = new Path();
        rectCoords = new ArrayList<Float>();

        if (chart.count <= 0) {
        } else {
            computeBuckets();
        }
    }

    private void computeBuckets() {
        weightedSums.clear();
        durations.clear();

        long prevTime = chart.times.get(0);
        long prevBucket = minBucket;
        float prevLevel = BatteryChartView.clampPercent(chart.levels.get(0));

        for (int i = 1; i < chart.count; ++i) {
            long time = chart.times.get(i);
            long bucket = time / BUCKET_MS;
            float level = BatteryChartView.clampPercent(chart.levels.get(i));

            long dtMs = time - prevTime;
            // Out-of-order samples get zero duration and zero rate, so they only move the previous
            // point forward.
            if (dtMs < 0) {
                dtMs = 0;
            }
            float delta = level - prevLevel;
            float ratePerMinute;
            if (dtMs == 0) {
                ratePerMinute = 0f;
            } else {
                // The rate is percent change per minute, e.g. a drop from 80 to 77 over 45 minutes
                // gives -3/45, about -0.0667.
                ratePerMinute = delta * (MINUTE_MS / (float) dtMs);
            }

            if (bucket - prevBucket < MAX_BUCKETS_PER_SEGMENT) {
                long b = prevBucket;

                while (b <= bucket) {
                    float minutes;
                    if (b == Long.MIN_VALUE) {
                        minutes = 0f;
                    } else {
                        long bStart = b * BUCKET_MS;
                        long bEnd = bStart + BUCKET_MS;

                        // Each bucket receives only the minutes of this interval that fall inside
                        // it; with samples at a bucket's start and 45 minutes later, the first
                        // bucket gets 30 and the second 15.
                        long overlapStart = bStart < prevTime ? prevTime : bStart;
                        long overlapEnd = bEnd > time ? time : bEnd;

                        if (overlapEnd <= overlapStart) {
                            minutes = 0f;
                        } else {
                            long durationMs = overlapEnd - overlapStart;
                            minutes = durationMs / (float) MINUTE_MS;
                        }
                    }

                    // Minutes count toward the duration even at zero rate, so idle time dilutes a
                    // bucket's average; a bucket with only zero-rate time gets no weighted entry
                    // and no value.
                    if (minutes != 0f) {
                        Float durationMinutes = durations.get(b);
                        if (durationMinutes == null) {
                            durationMinutes = 0f;
                        }
                        durationMinutes += minutes;
                        durations.put(b, durationMinutes);

                        if (ratePerMinute != 0f) {
                            Float weightedSum = weightedSums.get(b);
                            if (weightedSum == null) {
                                weightedSum = 0f;
                            }
                            weightedSum += minutes * ratePerMinute;
                            weightedSums.put(b, weightedSum);
                        }
                    }
                    b++;
                }
            }
            prevBucket = bucket;
            prevTime = time;
            prevLevel = level;
        }

        minValue = maxValue = Float.MAX_VALUE;
        for (long b = minBucket; b <= maxBucket; ++b) {
            Float weightedSum = weightedSums.get(b);
            if (weightedSum == null) {
                continue;
            }
            Float durationMinutes = durations.get(b);
            if (durationMinutes == null) {
                continue;
            }

            // The duration-weighted mean rate times 30 gives change per half hour; the example
            // above yields -2 in both buckets (-2*30/30 and -1*30/15).
            Float value = weightedSum * 30f / durationMinutes;
            weightedSums.put(b, value);

            if (value < minValue) {
                minValue = value;
            }
            if (value > maxValue) {
                maxValue = value;
            }
        }
    }

    final void appendUsage(long time, StringBuilder out) {
        long bucket = time / BUCKET_MS;
        Float used = weightedSums.get(bucket);
        if (used != null) {
            // The duration shown is the fixed bucket length.
            String dur = DurationFormatter.formatDurationRounded(BUCKET_MS, 1);
            out.append(chart.resources.getString(R.string.bu_battery_used, used,
                    dur)).append('\n');
        }
    }

    final void draw(Canvas canvas, TimelineView timeline, float chartTop, float chartBottom) {
        // Offset by half the stroke width so the rise line stays inside the chart top.
        float riseY = chartTop + risePaint.getStrokeWidth() / 2f;
        float scale;

        long bucket = startBucket;
        long bucketStart = bucket * BUCKET_MS;
        long bucketEnd = bucketStart + BUCKET_MS;
        float v = Math.abs(minValue);
        // The scale is set so that the larger of 15 and the minimum's size fills 80% of the chart
        // height; e.g. height 100 and minValue -10 give scale 80/15, so -10 draws about 53 units
        // tall.
        float limit = v < 15f ? 15f : v;
        scale = (chartBottom - chartTop) * 0.8f / limit;
        float left = timeline.timeToX(bucketStart);
        float right = timeline.timeToX(bucketEnd);

        while (bucket <= endBucket) {
            Float value = weightedSums.get(bucket);
            float barTop;

            if (value == null) {
                // No-op
            } else if (value < 0f) {
                float barHeight = value * scale;
                barTop = chartTop;
                // value is negative, so subtracting its scaled height puts the bar's bottom below
                // chartTop.
                float barBottom = chartTop - barHeight;
                dropPath.addRect(left, barTop, right, barBottom, Path.Direction.CW);
                rectCoords.add(left);
                rectCoords.add(barTop);
                rectCoords.add(right);
                rectCoords.add(barBottom);
            } else if (value > 0f) {
                float riseLeft = left;
                float riseRight = right;
                risePath.moveTo(riseLeft, riseY);
                risePath.lineTo(riseRight, riseY);
            }

            bucket++;
            bucketEnd += BUCKET_MS;
            // Each bucket's right edge becomes the next one's left, so timeToX runs once per
            // bucket.
            left = right;
            right = timeline.timeToX(bucketEnd);
        }
        canvas.drawPath(risePath, risePaint);
        canvas.drawPath(dropPath, fillPaint);
        // rectCoords holds four values per bar, so each pass takes left, top, right and bottom in
        // order.
        for (Iterator<Float> it = rectCoords.iterator(); it.hasNext();) {
            canvas.drawRect(it.next(), it.next(), it.next(), it.next(), dropLinePaint);
        }
        // Clearing and rewinding here makes each draw start from empty paths.
        rectCoords.clear();
        dropPath.rewind();
        risePath.rewind();
    }
}
