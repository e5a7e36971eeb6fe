/*
 * Converts between pixel and density-independent values using display metrics cached in static
 * fields, and reads the screen's rotation and size. Call loadMetrics once with a context before
 * relying on the conversions, because until then density and scaled density stay at 1 and each
 * conversion returns its input. reloadMetrics clears the loaded flag so that changed metrics are
 * read again. On API 17 and above, the real screen size comes from the platform call. Below that,
 * Display methods named getRawWidth and getRawHeight are looked up once by reflection, with the
 * ordinary display size as the fallback.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * Utilities for display metrics and sizes.
 */
public final class DisplayUtils {
    /**
     * A default of 1 makes each conversion an identity until loadMetrics replaces it.
     */
    private static float density = 1;
    private static int densityDpi = DisplayMetrics.DENSITY_DEFAULT;
    private static float scaledDensity = 1;
    /**
     * Set after the first load attempt, even when reading the metrics threw, so later calls do
     * nothing until reloadMetrics clears it.
     */
    private static boolean metricsLoaded;

    // See Display.getRawWidth and Display.getRawHeight
    private static boolean rawMethodsChecked;
    /**
     * Resolved once under rawMethodsChecked; a failed lookup leaves the field null, which sends
     * getRealDisplaySize to the fallback.
     */
    private static Method getRawWidthMethod;
    private static Method getRawHeightMethod;

    /**
     * Multiplies the value by the display density.
     * 
     * @param sp The value to scale.
     * @return The value in pixels.
     */
    public static float spToPx(float sp) {
        // Skips the multiply when density is 1; for example, 10 at density 2.0 gives 20.0.
        return (1 == density) ? sp : sp * density;
    }

    public static float getDefaultFontSizePx() {
        // 11 is scaled by the font density, so scaledDensity 1.5 gives 16.5 px.
        return (1 != scaledDensity) ? 11 * scaledDensity : 11;
    }

    /**
     * Multiplies the value by the display density, with rounding.
     * 
     * @param sp The value to scale.
     * @return The value in rounded pixels.
     */
    public static int spToPxRounded(float sp) {
        // Adding 0.5 before truncating rounds non-negative results to the nearest integer: 3 at
        // density 1.5 gives 4.5 + 0.5, which becomes 5.
        return (int)(spToPx(sp) + 0.5f);
    }

    /**
     * Converts px to dp.
     * 
     * @param px The pixel value.
     * @return The value in dp unit.
     */
    public static float pxToDp(float px) {
        // Example: 30 px at density 2.0 gives 15.0.
        return (1 == density) ? px : px / density;
    }

    /**
     * Converts px to dp with rounding.
     * 
     * @param px The pixel value.
     * @return The value in rounded dp.
     */
    public static int pxToDpRounded(float px) {
        return (int)(pxToDp(px) + 0.5f);
    }

    public static void loadMetrics(Context context) {
        // A null context, or metrics that are already loaded, leave the cached values untouched.
        if (null == context || metricsLoaded) {
            return;
        }

        Resources res = context.getResources();
        if (null == res) {
            return;
        }

        // If reading throws, the values read so far are kept and metrics are still marked loaded.
        try {
            DisplayMetrics metrics = res.getDisplayMetrics();
            density = metrics.density;
            scaledDensity = metrics.scaledDensity;
            densityDpi = metrics.densityDpi;
        } catch (Exception e) {
        }
        metricsLoaded = true;
    }

    public static void reloadMetrics(Context context) {
        // Clearing the flag first forces loadMetrics past its early return.
        metricsLoaded = false;
        loadMetrics(context);
    }

    public static int getDisplayRotation(Context context) {
        WindowManager wm = (WindowManager)context
                .getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager the rotation is reported as 0.
        int orientation = null != wm ? wm.getDefaultDisplay().getRotation()
                : 0;
        return orientation;
    }

    public static void getDisplaySize(Context context, Point size) {
        WindowManager wm = (WindowManager)context
                .getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager, size is left as the caller passed it.
        if (null != wm) {
            wm.getDefaultDisplay().getSize(size);
        }
        return;
    }

    public static void getDisplaySizeDp(Context context, Point size) {
        getDisplaySize(context, size);
        // Converts both axes in place; for example, 1080×1920 px at density 3.0 becomes 360×640.
        size.set(pxToDpRounded(size.x), pxToDpRounded(size.y));
    }

    public static void getRealDisplaySize(Context context, Point size) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            WindowManager wm = (WindowManager)context
                    .getSystemService(Context.WINDOW_SERVICE);
            if (null != wm) {
                // API >= 17
                wm.getDefaultDisplay().getRealSize(size);
            }
        } else {
            Method getWidthMethod;
            Method getHeightMethod;

            // The lookup runs only on the first call below API 17, and later calls reuse the
            // cached fields, whether found or null.
            if (!rawMethodsChecked) {
                rawMethodsChecked = true;
                try {
                    getRawWidthMethod = Display.class.getMethod("getRawWidth");
                    getRawHeightMethod = Display.class.getMethod(
                            "getRawHeight");
                } catch (Exception ignored) {
                }
            }
            getWidthMethod = getRawWidthMethod;
            getHeightMethod = getRawHeightMethod;
            // Both methods are needed; otherwise the ordinary display size is used.
            if (null != getWidthMethod && null != getHeightMethod) {
                try {
                    WindowManager wm = (WindowManager)context
                            .getSystemService(Context.WINDOW_SERVICE);
                    if (null != wm) {
                        Display display = wm.getDefaultDisplay();
                        // invoke returns each raw getter's boxed Integer, which is unboxed into
                        // the point.
                        size.x = (Integer)getWidthMethod.invoke(display);
                        size.y = (Integer)getHeightMethod.invoke(display);
                    }
                    // This returns even when no window manager was found, leaving size unchanged;
                    // only an exception during reflection reaches getDisplaySize below.
                    return;
                } catch (Exception ignored) {
                }
            }

            getDisplaySize(context, size);
        }
    }
}
