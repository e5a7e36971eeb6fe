/*
 * Pools up to 10 holders, each pairing a native ad with its loader callback and media cache flags.
 * obtain reuses a pooled holder or creates a new one. release destroys the ad, clears all three
 * fields and returns the holder to the pool.
 */
package unnamed;

import android.support.v4.util.Pools;

import com.facebook.ads.NativeAd;

import java.util.EnumSet;

/**
 * Wrapper of Facebook NativeAd and its callback, pooled for object reuse.
 */
final class NativeAdHolder {
    private static final Pools.SimplePool<NativeAdHolder> pool = new Pools.SimplePool<NativeAdHolder>(10);

    FacebookNativeLoader adListener;
    NativeAd nativeAd;
    EnumSet<NativeAd.MediaCacheFlag> cacheFlags;

    private NativeAdHolder() {
    }

    static NativeAdHolder obtain() {
        NativeAdHolder obj = pool.acquire();
        if (null == obj) {
            obj = new NativeAdHolder();
        }
        return obj;
    }

    static void release(NativeAdHolder item) {
        // Errors from destroy are swallowed so the holder is still cleared and pooled.
        if (null != item.nativeAd) {
            try {
                item.nativeAd.destroy();
            } catch (Throwable ignored) {
            }
        }
        item.adListener = null;
        item.nativeAd = null;
        item.cacheFlags = null;
        // Releasing a holder that is already pooled makes SimplePool throw; when the pool is full,
        // the holder is simply dropped.
        pool.release(item);
    }
}
