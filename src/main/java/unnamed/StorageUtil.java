/*
 * Finds a storage device in the mount table, read from a file or from the output of a ShellRunner
 * command, and reports a second field from its mount line. It also wraps Environment and Context
 * storage calls so that exceptions become fallback results: null, false or MEDIA_UNKNOWN. The
 * secondary storage directories come from StorageManager volumes on API 23+ and from the
 * SECONDARY_STORAGE variable below that. Every static string is filled lazily by initStrings
 * before use.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.VolumeInfo;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class StorageUtil {
	private static String mountCommand;
	private static String mountsFilePath;
	private static String devicePrefix;
	private static String mountPointKey;
	private static String mountStateKey;
	private static String secondaryStorageKey;
	private static String mountsFileName;
	private static String fsTypeKey;

	//returns { whether a device was found, second field of its first mount line not equal to the mount point }
	public static Object[] getMountState() {
		// Returns null only when neither the file nor the command gives any lines.
		Object[] result = null;
		int i = 0;
		ArrayList<String> mountState = readMountLines();
		if (null == mountState) {
			initStrings();
			mountState = ShellRunner.run(new String[] { mountCommand });
			if (null == mountState) {
				mountState = null;
				return result;
			}
		}

		final int len = mountState.size();
		// Null lines become "" and every line is trimmed, so the later startsWith and indexOf
		// checks never see null.
		for (i = 0 ; i < len ; ++i) {
			String str = mountState.get(i);
			if (null == str) {
				str = "";
			}
			mountState.set(i, str.trim());
		}

		final String mountPoint = mountPointKey;
		boolean bMounted = false;
		String linkDevice = null;
		for (String line : mountState) {
			// bMounted becomes true if any line starts with mountStateKey, even a line that fails
			// the tests below.
			if (false == bMounted && line.startsWith(mountStateKey)) {
				bMounted = true;
			}

			//check for mount point
			if (line.indexOf(mountPoint) <= 0) {
				continue;
			}
			//check for device path
			final int pos1 = line.indexOf(' ');
			if (pos1 <= 0) {
				continue;
			}
			final String mountDevice = line.substring(0, pos1);
			if (false == mountDevice.startsWith(devicePrefix)) {
				continue;
			}

			final int pos2 = line.indexOf(' ', pos1 + 1);
			if (pos2 <= 0) {
				continue;
			}
			if (false == line.substring(pos1 + 1, pos2).equals(mountPoint)) {
				continue;
			}

			linkDevice = mountDevice;
			break;
		}

		// If no line matched but the state marker was seen, the first token of the first line
		// starting with devicePrefix is taken instead.
		if ((null == linkDevice) && bMounted) {
			for (String line : mountState) {
				final int pos1;
				if (line.startsWith(devicePrefix) && (pos1 = line.indexOf(' ')) > 0) {
					linkDevice = line.substring(0, pos1);
					break;
				}
			}
		}

		String fsType = null;
		if (null != linkDevice) {
			// Takes the second token of the first line starting with the device that differs from
			// the mount point. If there is none, the result is {found, null}.
			for (String line : mountState) {
				final int pos1 = line.indexOf(' ');

				if (line.startsWith(linkDevice) && pos1 > 0) {
					int pos2 = line.indexOf(' ', pos1 + 1);
					if (pos2 > 0) {
						fsType = line.substring(pos1 + 1, pos2);
						if (false == fsType.equals(mountPoint)) {
							result = new Object[] { linkDevice != null, fsType };
							return result;
						}
					}
				}
			}
		}

		fsType = null;
		result = new Object[] { linkDevice != null, fsType };
		return result;
	}

	/**
	 * Returns null on any failure, such as an unreadable file, and the caller then falls back to
	 * the shell command. Blank lines are dropped, and the list begins with the marker entry
	 * "file".
	 */
	private static ArrayList<String> readMountLines() {
		initStrings();
		BufferedReader reader = null;
		try {
			ArrayList<String> lineList = new ArrayList<String>();
			lineList.add("file");
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(mountsFilePath)));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() != 0) {
					lineList.add(line);
				}
			}
			return lineList;
		} catch (Exception e) {
			//ignore
		} finally {
			if (null != reader) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}

		return null;
	}

	/**
	 * Returns null instead of propagating any Throwable.
	 */
	public static File getExternalStorageDir() {
		File result = null;
		try {
			result = Environment.getExternalStorageDirectory();
		} catch (Throwable ignore) {
		}

		return result;
	}

	public static File getExternalFilesDir(final Context context, final String type) {
		File result = null;
		try {
			result = context.getExternalFilesDir(type);
		} catch (Exception ignore) {//let Error go
		}

		return result;
	}

	/**
	 * On API 19+ the platform answer is final, or MEDIA_UNKNOWN if the call throws. Older APIs
	 * defer to getExternalStorageState for paths under the primary external storage. Otherwise a
	 * non-zero StatFs block count gives MEDIA_MOUNTED, and anything else gives MEDIA_UNKNOWN.
	 */
	public static String getStorageState(final File path) {
		String result = Environment.MEDIA_UNKNOWN;

		do {
			if (Build.VERSION.SDK_INT >= 19) {
				try {//don't Build.VERSION_CODES.KITKAT
					result = Environment.getStorageState(path);
				} catch (Throwable e) {
				}

				break;
			}

			try {
				if (path.getCanonicalPath().startsWith(Environment.getExternalStorageDirectory().getCanonicalPath())) {
					result = getExternalStorageState();
					break;
				}
			} catch (IOException e) {
				//noop
			}

			final String pathStr = path.getPath();

			try {
				final StatFs statFs = new StatFs(pathStr);
				long blockCount;

				if (Build.VERSION.SDK_INT >= 19) {//don't .KITKAT
					StorageStats.getInstance();
					blockCount = StorageStats.blockCount(statFs);
				}
				else {
					blockCount = (long) statFs.getBlockCount();
				}

				if (blockCount != 0) {
					// It seems like we can read the block count from this file, so claim it is mounted
					result = Environment.MEDIA_MOUNTED;
					break;
				}
			} catch (Throwable ignore1) {
			}
		} while (false);

		return result;
	}

	/**
	 * Reports false when the platform call throws.
	 */
	public static boolean isExternalStorageEmulated() {
		boolean result = false;
		try {
			result = Environment.isExternalStorageEmulated();
		} catch (Throwable e) {
		}

		return result;
	}

	public static String getExternalStorageState() {
		String result = Environment.MEDIA_UNKNOWN;
		try {
			result = Environment.getExternalStorageState();
		} catch (Throwable e) {
		}

		return result;
	}

	/**
	 * The null check on mountCommand guards the whole set, so every field is decoded only once,
	 * using the Activity class name as the second argument.
	 */
	private static void initStrings() {
		if (null == mountCommand) {
			final String pkgName = Activity.class.getName();

			mountCommand = StringDecoder.decode("DAERHBs", pkgName);
			devicePrefix = StringDecoder.decode("TgoBBEALCEECG19YLg8QRg", pkgName);
			mountPointKey = StringDecoder.decode("TgMKBkAaAU0UAhUBIBARCg", pkgName);
			mountStateKey = StringDecoder.decode("TgoBBEALCEECG19KLE4", pkgName);
			secondaryStorageKey = StringDecoder.decode("Th4WHQxGF0sNFl9DLhYaHQUdFQ0S", pkgName);
			mountsFileName = StringDecoder.decode("BQsSGwwM", pkgName);
			fsTypeKey = StringDecoder.decode("DAERHBsMAA4OHlA", pkgName);
			mountsFilePath = StringDecoder.decode("Th4WHQxGF0sNFl9DLhYaHQU", pkgName);
		}
	}

	//-----------------------------
	public static String[] getSecondaryStorageDirs() {
		final String[] result;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ArrayList<String> list = null;
			final Context context = BaseApplication.getInstance();
			if (context != null) {
				StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
				for (VolumeInfo info : StorageCompat.getVolumes(sm)) {
					if (info.isPrimary() || info.getType() != VolumeInfo.TYPE_PUBLIC) {
						continue;
					}

					final File path = info.getPath();
					if (path != null) {
						if (null == list) {
							list = new ArrayList<String>();
						}
						list.add(path.getPath());
					}
				}
			}
			if (list == null || list.size() == 0) {
				result = null;
			}
			else {
				result = list.toArray(new String[list.size()]);
			}
		}
		else {
			final String secondaryStorageList = System.getenv("SECONDARY_STORAGE");
			if (!TextUtils.isEmpty(secondaryStorageList)) {
				result = secondaryStorageList.split(":");
			}
			else {
				result = null;
			}
		}

		return result;
	}
}//end of class
