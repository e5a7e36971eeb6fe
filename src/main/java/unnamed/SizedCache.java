/*
 * Subclasses give each entry's size through sizeOf(Object), which the keyed override forwards to;
 * bitmaps are stored and read by key.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Least-recently-used bitmap cache, bounded by the summed sizeOf of its entries.
 */
abstract class SizedCache extends LruCache<String, Object> implements TrackerCallback {
	SizedCache() {
		// The bound is 16 units of whatever sizeOf returns.
		super(16);
	}

	protected abstract int sizeOf(Object value);

	@Override
	protected final int sizeOf(String key, Object value) {
		return sizeOf(value);
	}

	@Override
	public Bitmap getBitmap(String key) {
		return (Bitmap) get(key);
	}

	@Override
	public void putBitmap(String key, Bitmap bitmap) {
		put(key, bitmap);
	}
}
