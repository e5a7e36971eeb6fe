/*
 * Returns the disk id of the given storage volume.
 */
package unnamed;

import android.os.storage.VolumeInfo;

public final class StorageVolumeHelper {
	public static String getVolumeDiskId(VolumeInfo vi) {
		EnvironmentChecker.isSupported();
		return vi.getDiskId();
	}
}
