/*
 * LRU cache capped at 64 by LruCache's default size of one per entry; an evicted entry gets no
 * extra handling.
 */
package unnamed;

import android.support.v4.util.LruCache;

final class BoundedLruCache extends LruCache {
    BoundedLruCache() {
        super(64);
    }

    @Override
    protected final void entryRemoved(boolean z, Object key, Object oldValue, Object newValue) {
    }
}
