package unnamed;

import android.graphics.Bitmap;

/**
 * Bitmaps kept by key; getBitmap gives null for a key that is not kept.
 */
interface TrackerCallback {
	Bitmap getBitmap(String key);

	void putBitmap(String key, Bitmap bitmap);
}
