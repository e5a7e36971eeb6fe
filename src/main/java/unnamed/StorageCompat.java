/*
 * Reaches StorageManager's hidden disk, volume and description methods by reflection on Android M
 * and later, and wraps the public UUID lookup that exists from API 26. Each reflective Method is
 * looked up on first use and cached in a static field. A failed lookup leaves the field null, so
 * the lookup is tried again on the next call. Failures are logged, and callers get null or an
 * empty list instead of an exception.
 */
package unnamed;

import android.os.Build;
import android.os.storage.DiskInfo;
import android.os.storage.StorageManager;
import android.os.storage.VolumeInfo;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class StorageCompat {
	private static Method getDisksMethod;
	private static Method getVolumesMethod;
	private static Method getBestVolumeDescriptionMethod;

	/**
	 * Returns null below M, when the method is missing, or when calling it throws.
	 */
	public static String getBestVolumeDescription(final StorageManager sman, final VolumeInfo vi) {
		if (!isPreMarshmallow()) {
			if (StorageCompat.getBestVolumeDescriptionMethod == null) {
				try {
					StorageCompat.getBestVolumeDescriptionMethod = StorageManager.class
						.getDeclaredMethod("getBestVolumeDescription", VolumeInfo.class);
				} catch (NoSuchMethodException ignored) {
					Logger2.log(BaseApplication.getInstance(), "StorageManager.getBestVolumeDescription() not found");
				}
			}
			if (StorageCompat.getBestVolumeDescriptionMethod != null) {
				try {
					return (String)StorageCompat.getBestVolumeDescriptionMethod.invoke(sman, vi);
				} catch (Exception ignored) {
					Logger2.log(BaseApplication.getInstance(), "failed to call StorageManager.getBestVolumeDescription()", ignored);
				}
			}
		}
		return null;
	}

	/**
	 * Every fallback returns a new empty list, so an empty result can mean no disks or a failure.
	 */
	public static List<DiskInfo> getDisks(final StorageManager sman) {
		if (!isPreMarshmallow()) {
			if (StorageCompat.getDisksMethod == null) {
				try {
					StorageCompat.getDisksMethod = StorageManager.class
						.getDeclaredMethod("getDisks");
				} catch (NoSuchMethodException ignored) {
					Logger2.log(BaseApplication.getInstance(), "StorageManager.getDisks() not found");
				}
			}
			if (StorageCompat.getDisksMethod != null) {
				try {
					// Unchecked cast; the list's elements are not checked here.
					return (List<DiskInfo>)StorageCompat.getDisksMethod.invoke(sman);
				} catch (Exception ignored) {
					Logger2.log(BaseApplication.getInstance(), "failed to call StorageManager.getDisks()", ignored);
				}
			}
		}
		return new ArrayList<>();
	}

	/**
	 * Returns null below API 26 or when the path can't be mapped. IllegalArgumentException is
	 * logged the same way as any other exception.
	 */
	public static UUID getUuidForPath(final StorageManager sman, final File path) {
		if (Build.VERSION.SDK_INT < 26) {
			return null;
		}
		try {
			return sman.getUuidForPath(path);
		} catch (IllegalArgumentException ignored) {
			Logger2.log(BaseApplication.getInstance(), "failed to get UUID for " + path, ignored);
		} catch (Exception ignored) {
			Logger2.log(BaseApplication.getInstance(), "failed to get UUID for " + path, ignored);
		}
		return null;
	}

	/**
	 * Build.VERSION_CODES.M is API level 23.
	 */
	private static boolean isPreMarshmallow() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
	}

	/**
	 * Same pattern as getDisks, for volumes: lazy lookup, cached Method, and an empty list on any
	 * failure.
	 */
	public static List<VolumeInfo> getVolumes(final StorageManager sman) {
		if (!isPreMarshmallow()) {
			if (StorageCompat.getVolumesMethod == null) {
				try {
					StorageCompat.getVolumesMethod = StorageManager.class
						.getDeclaredMethod("getVolumes");
				} catch (NoSuchMethodException ignored) {
					Logger2.log(BaseApplication.getInstance(), "StorageManager.getVolumes() not found");
				}
			}
			if (StorageCompat.getVolumesMethod != null) {
				try {
					return (List<VolumeInfo>)StorageCompat.getVolumesMethod.invoke(sman);
				} catch (Exception ignored) {
					Logger2.log(BaseApplication.getInstance(), "failed to call StorageManager.getVolumes()", ignored);
				}
			}
		}
		return new ArrayList<>();
	}

}
