package unnamed;

import android.graphics.RectF;

/**
 * Compares text drawn at a size with the space it has: below 0 when it fits, above 0 when it
 * does not, 0 when it fits exactly.
 */
public interface TextFitCallback {
    int checkFit(int currentTextSize, RectF availableSpace);
}
