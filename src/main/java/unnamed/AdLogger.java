package unnamed;

import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.EnumSet;

/**
 * Serialises Facebook native ad loads like AdQueue does for AdMob: one ad loads at a time and the
 * rest wait in FIFO order. Every result (loaded or error) is reported through log(), which starts
 * the next load.
 */
final class AdLogger {
    private static final ArrayList<NativeAdHolder> queue = new ArrayList<NativeAdHolder>();
    private static boolean loading;

    static void loadMedia(FacebookNativeLoader loader, NativeAd nativeAd, NativeAd.MediaCacheFlag flag) {
        final NativeAdHolder holder = NativeAdHolder.obtain();
        holder.adListener = loader;
        holder.nativeAd = nativeAd;
        holder.cacheFlags = EnumSet.of(flag);
        queue.add(holder);
        if (!loading) {
            loadNext();
        }
    }

    static void log() {
        loading = false;
        loadNext();
    }

    /**
     * Drops the loader's ad while it still waits in the queue; a load already started is left to
     * report its result.
     */
    static void destroy(FacebookNativeLoader loader) {
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).adListener == loader) {
                NativeAdHolder.release(queue.remove(i));
                break;
            }
        }
        loader.release();
    }

    private static void loadNext() {
        if (!queue.isEmpty()) {
            final NativeAdHolder holder = queue.remove(0);
            final NativeAd nativeAd = holder.nativeAd;
            final EnumSet<NativeAd.MediaCacheFlag> flags = holder.cacheFlags;
            // The ad goes on loading, so the holder is pooled without destroying it.
            holder.nativeAd = null;
            NativeAdHolder.release(holder);
            loading = true;
            nativeAd.loadAd(flags);
        }
    }
}
