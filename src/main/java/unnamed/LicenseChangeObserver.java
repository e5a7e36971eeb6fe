/*
 * Watches a content URI and forwards a change to its owner only when the rotation-lock state read
 * through RotationLockUtil actually differs from the cached one.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

final class LicenseChangeObserver extends ContentObserver {

	final RotationSettingObserver owner;

	LicenseChangeObserver(RotationSettingObserver owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	@Override
	public final void onChange(boolean selfChange, Uri uri) {
		RotationSettingObserver my = owner;
		boolean newLockState = RotationLockUtil.isRotationLocked(owner.context);
		// With a null cache, the first notification always counts as a change and seeds the cache.
		// Repeat notifications with the same state are dropped.
		boolean same = (my.cachedLockState != null && my.cachedLockState == newLockState);
		if (!same) {
			my.cachedLockState = newLockState;
		}
		if (!same) {
			owner.onSettingChanged();
		}
	}
}
