/*
 * Lists a directory's files, giving null instead of throwing on any failure, including a null dir.
 */
package unnamed;

import java.io.File;

public final class FileLister {
	public static File[] listFilesSafely(File dir) {
		File[] files = null;
		try {
			files = dir.listFiles();
		} catch (Throwable ignored) {
		}
		return files;
	}
}
