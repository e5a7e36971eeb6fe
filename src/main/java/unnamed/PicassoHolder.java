/*
 * Builds one process-wide Picasso on first use. Its memory cache is sized from the app's memory
 * class. The holder keeps a handle to that cache so clearMemory can empty it. Construction also
 * registers a WeakCallback wrapping the holder in the application's listener list.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

public class PicassoHolder {
    @SuppressLint("StaticFieldLeak")
    private Picasso picasso;
    private LruCache memoryCache;

    private static volatile PicassoHolder instance;

    private PicassoHolder(Context context) {
        final Context appContext = context.getApplicationContext();
        final ActivityManager am = (ActivityManager)appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Apps that declare largeHeap get the larger memory class, so their cache scales with the
        // bigger budget.
        final boolean largeHeap = 0 != (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP);
        final int memoryClass = largeHeap ? am.getLargeMemoryClass() : am.getMemoryClass();

        // Use 1/7th of the available memory for this memory cache.
        final int cacheSize = 1024 * 1024 * memoryClass / 7;

        // With a memory class of 64, 1024*1024*64/7 gives 9586980 bytes. The multiplication runs
        // before the division, so truncation happens only once at the end.
        memoryCache = new LruCache(cacheSize);

        // The cache is handed to the builder, so Picasso and clearMemory share this instance.
        picasso = new Picasso.Builder(appContext).memoryCache(memoryCache).build();

        BaseApplication.getInstance().addListener(new WeakCallback(this));
    }

    /**
     * Double-checked locking on the volatile instance builds the holder once. The context matters
     * only on the first call, because later calls return the existing Picasso whatever context
     * they pass.
     */
    public static Picasso get(Context context) {
        if (instance == null) {
            synchronized (PicassoHolder.class) {
                if (instance == null) {
                    instance = new PicassoHolder(context);
                }
            }
        }

        return instance.picasso;
    }

    final void clearMemory() {
        // Runs under the holder's lock and skips the clear when the cache already holds nothing.
        synchronized (this) {
            if (null != memoryCache && memoryCache.size() > 0) {
                memoryCache.clear();
            }
        }
    }
}
