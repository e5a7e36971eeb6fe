/*
 * Tints a drawable inside RemoteViews by calling RemoteViews.setDrawableParameters through
 * reflection. The method is looked up on the first call and the outcome is cached in supported,
 * where null means not yet tried. A failed lookup turns tinting off for the rest of the process,
 * and errors from the call itself are swallowed.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.widget.RemoteViews;

import java.lang.reflect.Method;

public final class RemoteViewsTint {
    private static Method setDrawableParametersMethod = null;
    private static Boolean supported = null;

    public static void setDrawableTint(RemoteViews remoteViews, int viewId, int tint, PorterDuff.Mode mode) {
        boolean z = true;
        if (supported == null) {
            try {
                Class[] clsArr = new Class[6];
                clsArr[0] = Integer.TYPE;
                clsArr[1] = Boolean.TYPE;
                int i = (3 ^ 0 | 1) >> 2;
                clsArr[2] = Integer.TYPE;
                clsArr[3] = Integer.TYPE;
                clsArr[4] = PorterDuff.Mode.class;
                clsArr[5] = Integer.TYPE;
                // getMethod throws rather than returning null when no public method matches, so a
                // missing method ends in the catch and sets supported to false.
                setDrawableParametersMethod = RemoteViews.class.getMethod("setDrawableParameters", clsArr);
                Boolean bool;
                if (setDrawableParametersMethod == null) {
                    z = false;
                }
                bool = Boolean.valueOf(z);
                supported = bool;
            } catch (Exception e) {
                supported = Boolean.valueOf(false);
            }
        }
        if (supported.booleanValue()) {
            try {
                int i2 = tint;
                if (!(mode == null || tint != -1)) {
                    i2 = -16777217;
                }
                Method method = setDrawableParametersMethod;
                // The arguments follow the six-parameter signature looked up above: view id,
                // false, -1, the tint, the mode, -1.
                Object[] objArr = new Object[6];
                objArr[0] = Integer.valueOf(viewId);
                int i3 = 7 << 1;
                int i4 = 2 & 0;
                objArr[1] = Boolean.valueOf(false);
                objArr[2] = Integer.valueOf(-1);
                objArr[3] = Integer.valueOf(i2);
                objArr[4] = mode;
                objArr[5] = Integer.valueOf(-1);
                method.invoke(remoteViews, objArr);
            } catch (Throwable th) {
            }
        }
    }
}
