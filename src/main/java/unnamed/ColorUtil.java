/*
 * Color helpers: a weighted-RGB darkness test, and lightening in LAB or darkening in HSV through
 * lazily created static buffers. Both color changes return a fully opaque color.
 */
package unnamed;

import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;

public final class ColorUtil {
    private static float[] hsvBuffer;
    private static double[] labBuffer;

    // perceived brightness with RGB weights (30, 59, 11)
    public static boolean isDarkColor(final int color) {
        // Example: pure red (255,0,0) gives 255*30/100 = 76, which is at most 130, so it counts as
        // dark. White gives 255 and is not dark.
        int lightness = (Color.red(color) * 30 + Color.green(color) * 59 + Color.blue(color) * 11) / 100;
        return lightness <= 130;
    }

    public static int lightenColor(final int color) {
        if (null == labBuffer) {
            labBuffer = new double[3];
        }
        // The clamp leaves the constant unchanged, so the factor is always 0.9. LAB lightness
        // moves 90% of the way toward 100, capped at 99: L=50 becomes 0.5+0.9*0.5 = 0.95, so 95.
        float lightness = Math.max(0.1f, Math.min(0.95f, 0.9f));
        ColorUtils.colorToLAB(color, labBuffer);
        double currentLightness = labBuffer[0] / 100;
        double newLightness = Math.max(0, Math.min(0.99f, currentLightness + lightness * (1 - currentLightness)));
        labBuffer[0] = newLightness * 100;
        int newColor = ColorUtils.LABToColor(labBuffer[0], labBuffer[1], labBuffer[2]);
        // Alpha is forced to 255, so any transparency in the input color is lost.
        return Color.argb(255, Color.red(newColor), Color.green(newColor), Color.blue(newColor));
    }

    public static synchronized int darkenColor(final int color) {
        if (null == hsvBuffer) {
            hsvBuffer = new float[3];
        }
        // The factor is always 0.6, so the HSV value channel drops to 60% while hue and saturation
        // are kept: V=1.0 becomes 0.6.
        float lightness = Math.max(0.1f, Math.min(0.95f, 0.6f));
        Color.colorToHSV(color, hsvBuffer);
        hsvBuffer[2] *= lightness;
        int newColor = Color.HSVToColor(hsvBuffer);
        return Color.argb(255, Color.red(newColor), Color.green(newColor), Color.blue(newColor));
    }
}
