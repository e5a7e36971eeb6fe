/*
 * A buffered log writer whose flush writes the accumulated text to logFile and then empties the
 * buffer; it does nothing while enabled is false.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

final class LogWriter2
{
    StringBuilder buffer;
    int bufferLimit;
    int writeCount;
    AnimationView formatter;
    File logFile;
    boolean enabled;

    public final void flush() {
        if (!enabled) {
            return;
        }

        try {
            // The first successful flush (writeCount 0) truncates the file; every later one
            // appends.
            boolean append = writeCount != 0;
            FileWriter writer = new FileWriter(logFile, append);
            try {
                String str = buffer.toString();
                writer.write(str);
                writer.flush();
            } finally {
                writer.close();
            }

            // The buffer is cleared and writeCount advanced only after a successful write, so on
            // IOException the text stays buffered for the next flush.
            buffer.delete(0, buffer.length());

            ++writeCount;
        } catch (IOException e) {
        }
    }
}
