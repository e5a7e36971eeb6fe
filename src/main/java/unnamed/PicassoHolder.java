package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.squareup.picasso.Dispatcher;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoExecutorService;
import com.squareup.picasso.Stats;
import com.squareup.picasso.Utils;

/**
 * Process-wide Picasso whose memory cache is sized from the app's memory class and kept so
 * clearMemory can empty it.
 */
public class PicassoHolder {
    @SuppressLint("StaticFieldLeak")
    private Picasso picasso;
    private LruCache memoryCache;

    private static PicassoHolder instance;

    private PicassoHolder(Context context) {
        final Context appContext = context.getApplicationContext();
        final ActivityManager am = (ActivityManager)appContext.getSystemService(Context.ACTIVITY_SERVICE);
        final boolean largeHeap = 0 != (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP);
        // Apps with a large heap get the larger memory class.
        final int memoryClass = largeHeap ? am.getLargeMemoryClass() : am.getMemoryClass();

        // Use 1/7th of the available memory for this memory cache.
        final int cacheSize = 1024 * 1024 * memoryClass / 7;

        // For example, a memory class of 64 gives 67108864 / 7 = 9586980 bytes. The multiplication
        // runs first, so the division loses less than one byte.
        memoryCache = new LruCache(cacheSize);

        // The builder fields are filled in by hand so that Stats, Dispatcher and Picasso all share
        // this same cache instance.
        final Picasso.Builder builder = new Picasso.Builder(appContext);

        // set the memory cache on the builder
        if (memoryCache == null) {
            throw new IllegalArgumentException("Memory cache must not be null.");
        }
        if (builder.ఫ != null) {
            throw new IllegalStateException("Memory cache already set.");
        }
        builder.ఫ = memoryCache;

        // build the Picasso instance, filling in defaults for anything not set
        final Context builderContext = builder.羇;
        if (builder.蠼 == null) {
            builder.蠼 = Utils.羇(builderContext);
        }
        if (builder.ఫ == null) {
            builder.ఫ = new LruCache(builderContext);
        }
        if (builder.鬖 == null) {
            builder.鬖 = new PicassoExecutorService();
        }
        if (builder.ゼ == null) {
            builder.ゼ = Picasso.RequestTransformer.羇;
        }
        final Stats stats = new Stats(builder.ఫ);
        final Dispatcher dispatcher = new Dispatcher(builderContext, builder.鬖, Picasso.羇, builder.蠼,
                builder.ఫ, stats);
        picasso = new Picasso(builderContext, dispatcher, builder.ఫ, builder.鼱, builder.ゼ, builder.鱈,
                stats, builder.チ, builder.鷛, builder.ァ);

        BaseApplication.getInstance().addListener(new WeakCallback(this));
    }

    /**
     * Built on the first call; only the application context of the given context is kept.
     */
    public static Picasso get(Context context) {
        if (instance == null) {
            synchronized (PicassoHolder.class) {
                instance = new PicassoHolder(context);
            }
        }

        return instance.picasso;
    }

    /**
     * Locks on this holder while the cache is emptied.
     */
    final void clearMemory() {
        synchronized (this) {
            if (null != memoryCache && memoryCache.羇() > 0) {
                memoryCache.鬖();
            }
        }
    }
}
