/*
 * Static helpers that measure, test, read and set an activity window's status bar. Calls that need
 * newer releases sit behind API level checks, and a failed color read falls back to
 * Color.TRANSPARENT. takeStatusBarColor chains getStatusBarColor and applyStatusBarColor so that
 * it saves the current color before clearing it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarUtils {
    /**
     * Read once at class load on API 19 and later from the system property. Any error while
     * reading leaves it null, as it also is on older releases.
     */
    private static String mainKeysProperty;

    static {
        if (Build.VERSION.SDK_INT >= 19)
            try {
                mainKeysProperty = SystemPropertyReader.get("qemu.hw.mainkeys");
            } catch (Throwable ignored) {
                mainKeysProperty = null;
            }
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework dimension by name. An id of 0 means there is no such resource,
        // and the method then returns 0 px.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id != 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Does nothing below Lollipop or when there is no window. A translucent status bar skips the
     * flag step, but the color is still set.
     */
    public static void applyStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = activity.getWindow();
            if (w != null) {
                boolean translucentStatusBar = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    TypedArray a = activity.obtainStyledAttributes(new int[]
                            {
                                    android.R.attr.windowTranslucentStatus
                            });

                    // The theme attribute is read first and then the live window flag. Either one
                    // marks the bar as translucent.
                    translucentStatusBar = a.getBoolean(0, false);
                    a.recycle();

                    if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0)
                        translucentStatusBar = true;
                }

                // Adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS only when it is not already set.
                // setStatusBarColor has a visible effect only while the window draws its own bar
                // backgrounds.
                if (!translucentStatusBar && (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) == 0))
                    w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                w.setStatusBarColor(color);
            }
        }
    }

    /**
     * Returns true only when the window is not fullscreen, the decor view shows no low-profile,
     * fullscreen or immersive UI flag, and the framework status bar height is above zero.
     */
    public static boolean hasStatusBar(Activity activity) {
        boolean result = false;
        Window w = activity.getWindow();
        if (w != null) {
            if ((w.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
                View decorView = w.getDecorView();
                if (decorView != null) {
                    int systemUis = decorView.getSystemUiVisibility();
                    // The fullscreen and immersive UI flags are checked only on the releases that
                    // define them, Jelly Bean and KitKat.
                    if ((systemUis & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0
                            || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && (systemUis & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0)
                            || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (systemUis & View.SYSTEM_UI_FLAG_IMMERSIVE) != 0))
                        return result;
                }

                if (StatusBarUtils.getStatusBarHeight(activity) > 0)
                    result = true;
            }
        }

        return result;
    }

    /**
     * Returns the color in use before it makes the bar transparent, so a caller can later restore
     * it with applyStatusBarColor.
     */
    public static int takeStatusBarColor(Activity activity) {
        int result = getStatusBarColor(activity);
        applyStatusBarColor(activity, Color.TRANSPARENT);
        return result;
    }

    public static int getStatusBarColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = activity.getWindow();
            if (w != null) {
                // Any error from the window call is swallowed, and the method reports transparent
                // instead.
                try {
                    return w.getStatusBarColor();
                } catch (Throwable ignored) {
                }
            }
        }

        return Color.TRANSPARENT;
    }
}
