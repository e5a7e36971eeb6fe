/*
 * Bundles one queued native ad request with its AdLoader and AdRequest, and reuses holders through
 * a pool that keeps at most ten.
 */
package unnamed;

import android.support.v4.util.Pools;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

/**
 * One queued native ad request with its loader, pooled for object reuse.
 */
final class AdRequestHolder {
    private static final Pools.SimplePool<AdRequestHolder> pool = new Pools.SimplePool<AdRequestHolder>(10);

    InventoryRequest request;
    AdLoader loader;
    AdRequest adRequest;

    private AdRequestHolder() {
    }

    static AdRequestHolder obtain() {
        AdRequestHolder obj = pool.acquire();
        // When the pool is empty, a new holder is made.
        if (null == obj) {
            obj = new AdRequestHolder();
        }
        return obj;
    }

    static void release(AdRequestHolder item) {
        // References are cleared before pooling so an idle holder keeps no loader or request
        // alive.
        item.request = null;
        item.loader = null;
        item.adRequest = null;
        pool.release(item);
    }
}
