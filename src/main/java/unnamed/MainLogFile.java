/*
 * Log writer that opens main.log with a size argument of 1024.
 */
package unnamed;

public final class MainLogFile extends LogWriter {

    public MainLogFile() {
        open("main.log", 1024);
    }
}
