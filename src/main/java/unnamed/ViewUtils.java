/*
 * Returns findViewById cast to the caller's expected type, or null for a null parent; a wrong type
 * fails at the assignment.
 */
package unnamed;

import android.view.View;

/**
 * Type-safe generic view lookup utility.
 */
public final class ViewUtils {
    @SuppressWarnings("unchecked")
    public static <E extends View> E findView(View parent, int resId) {
        if (parent != null) {
            return (E) parent.findViewById(resId);
        }
        return null;
    }
}
