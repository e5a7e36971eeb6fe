/*
 * Installs a CrashFilter as the process-wide default uncaught-exception handler once, and keeps
 * the handler it replaced in previousHandler.
 */
package unnamed;

public final class CrashHandlerInstaller {
    private static volatile boolean installed = false;
    static volatile Thread.UncaughtExceptionHandler previousHandler = null;

    public static void install() {
        // The flag stops a second call from recording the CrashFilter itself as the previous
        // handler.
        if (!installed) {
            installed = true;
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashFilter());
        }
    }
}
