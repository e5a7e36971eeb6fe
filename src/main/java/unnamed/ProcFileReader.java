/*
 * Reads one long from the first line of a text file and returns the caller's default when the file
 * cannot be read or parsed.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class ProcFileReader {
    private static synchronized long readLong(RandomAccessFile randomAccessFile) throws IOException {
        // readLine returns null on an empty file, and Long.valueOf then throws; the caller catches
        // that. Surrounding spaces also throw, so "42" parses but " 42" does not. The method is
        // synchronized on the class, so concurrent reads run one at a time.
        return Long.valueOf(randomAccessFile.readLine());
    }

    public static long readLongOrDefault(String fileName, long defaultValue) {
        RandomAccessFile randomAccessFile = null;
        long readValue = defaultValue;

        // For example, a missing file, a file containing "abc" and an empty file all return
        // defaultValue. The file is closed in every case.
        try {
            randomAccessFile = new RandomAccessFile(new File(fileName), "r");
            readValue = readLong(randomAccessFile);
        } catch (Exception e) {
            // NOOP
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    // NOOP
                }
            }
        }

        return readValue;
    }
}
