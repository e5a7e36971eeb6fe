/*
 * Caches drawables by string key in an LRU cache measured in kilobytes, with a budget of a tenth
 * of the heap limit.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

public final class BitmapCache extends LruCache<String, Drawable> {

    private BitmapCache(int maxSize) {
        super(maxSize);
    }

    public static BitmapCache create() {
        // Heap limit in KB. For example, 256 MB gives 262144 KB, so the cache holds about 26214
        // KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = (int) (maxMemory * 0.1f);
        return new BitmapCache(cacheSize);
    }

    @Override
    protected final void entryRemoved(boolean evicted, String key, Drawable oldValue, Drawable newValue) {
    }

    // Size of an entry in kilobytes; non-bitmap drawables count as a 48-unit square ARGB image
    @Override
    protected final int sizeOf(String key, Drawable drawable) {
        final Bitmap bm;
        if (drawable instanceof BitmapDrawable) {
            bm = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bm = null;
        }
        final int size;
        if (bm != null) {
            // Bytes per row times height, rounded to the nearest KB. For example, 1600 bytes × 400
            // rows = 640000 bytes, which is 625 KB.
            size = (int) (((float) bm.getRowBytes() * bm.getHeight()) / 1024 + 0.5f);
        } else {
            final int resDim = DisplayUtils.spToPxRounded(48.0f);
            // A side of resDim pixels at 4 bytes per pixel gives resDim × 4 × resDim bytes,
            // converted to KB the same way.
            size = (int) (resDim * (4.0f * resDim) / 1024 + 0.5f);
        }
        return size;
    }
}
