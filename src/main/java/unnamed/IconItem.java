/*
 * Wraps an AppEntry as an ad item that can be compared with others and whose icon can be loaded.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public final class IconItem {
    AppEntry info;

    IconItem(AppEntry appEntry) {
        info = appEntry;
    }

    /**
     * Identical references are equal. Otherwise both must be IconItems with non-null info and
     * equal entries, so two distinct items whose info is null are never equal.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            int i = 6 ^ 1;
        } else {
            z = false;
            if (obj == null) {
                z = false;
            } else if (!(obj instanceof IconItem)) {
                z = false;
            } else if (!(info == null || ((IconItem) obj).info == null)) {
                z = ((IconItem) obj).info.equals(info);
            }
        }
        return z;
    }

    /**
     * An Error thrown while loading the resource gives null; exceptions are not caught here.
     */
    public final Drawable loadIcon(Context context) {
        Drawable drawable = null;
        try {
            drawable = ContextCompat.getDrawable(context, info.iconResId);
        } catch (Error e) {
        }
        return drawable;
    }
}
