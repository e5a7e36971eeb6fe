/*
 * Opens a file as a FileWriter2. Set the writable and createIfMissing flags on the opener before
 * calling open.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class DatabaseOpener {
	final File file;
	public boolean writable = true;
	public boolean createIfMissing = false;
	
	public DatabaseOpener(File file) {
		if (null == file) {
			throw new NullPointerException("file == null");
		}
		this.file = file;
	}
	
	public final FileWriter2 open() throws IOException {
		boolean success = false;
		RandomAccessFile rf = FileWriter2.openFile(file, createIfMissing);
		try {
			FileWriter2 fw = new FileWriter2(file, rf, writable, createIfMissing);
			success = true;
			return fw;
		} catch(IOException e) {
			// Reports the failure to the application's crash handler, then rethrows it unchanged.
			BaseApplication.getInstance().onCrash(e);
			throw e;
		} finally {
			// Closes the RandomAccessFile whenever the FileWriter2 was not built, including on
			// unchecked exceptions; after a successful build the writer holds it.
			if (!success) {
				rf.close();
			}
		}
	}
}
