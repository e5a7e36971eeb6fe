/*
 * Plain record of one log line.
 */
package unnamed;

import android.text.TextUtils;

final class LogEntry {

    public int level;
    public int pid;
    public String tag;
    public String message;
    public String source;
    public String extra;
    public long timeMillis;

    @Override
    public final String toString() {
        // Fields are joined with "|", and extra is left out.
        return TextUtils.join("|", new Object[]{level, pid, tag, message, source, timeMillis});
    }
}
