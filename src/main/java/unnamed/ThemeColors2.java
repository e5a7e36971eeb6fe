/*
 * Reads single color attributes from a context's theme, falling back to a default when no typed
 * array is obtained or reading fails. Primary and dark primary default to transparent, and accent
 * defaults to 0xff808080.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.TintTypedArray;
import android.view.ContextThemeWrapper;

import com.lorsaza.gphone.aDataOnOff.pro.R;

@SuppressWarnings("RedundantThrows")
public final class ThemeColors2 {
    /**
     * Shared one-slot attribute array; every use happens under the ThemeColors2 class lock.
     */
    private static final int[] tmpAttrs = new int[1];

    public static int getPrimaryColor(Context ctx) {
        return getColorAttr(ctx, R.attr.colorPrimary, Color.TRANSPARENT);
    }

    private static int getColorAttr(Context ctx, int resId, int defColor) {
        // The lock spans obtaining, reading and recycling, so a concurrent caller cannot overwrite
        // tmpAttrs mid-read.
        synchronized (ThemeColors2.class) {
            TintTypedArray arr = obtainTintArray(ctx, resId);
            try {
                if (arr != null) defColor = arr.getColor(0, defColor);
            } catch (Exception ignored) {
            } finally {
                // Recycled in finally, so the typed array is released even when getColor throws.
                if (arr != null) arr.recycle();
            }
        }
        return defColor;
    }

    @SuppressLint("PrivateResource")
    private static synchronized TintTypedArray obtainTintArray(Context ctx, int resId) {
        Context themedContext;
        // A context that is neither an Application nor a theme wrapper is swapped for its
        // application context.
        if (!(ctx instanceof Application)
                && !(ctx instanceof ContextThemeWrapper)
                && !(ctx instanceof android.support.v7.view.ContextThemeWrapper))
            themedContext = ctx.getApplicationContext();
        else
            themedContext = ctx;

        tmpAttrs[0] = resId;
        TintTypedArray ret = null;
        try {
            ret = TintTypedArray.obtainStyledAttributes(themedContext, null, tmpAttrs);
        } catch (Exception ignored) {
        }
        return ret;
    }

    public static int getPrimaryDarkColor(Context ctx) {
        return getColorAttr(ctx, R.attr.colorPrimaryDark, Color.TRANSPARENT);
    }

    public static int getAccentColor(Context ctx) {
        return getColorAttr(ctx, R.attr.colorAccent, 0xff808080);
    }
}
