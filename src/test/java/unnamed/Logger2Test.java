/*
 * Tests the log file and crash handling. A logged message with its exception is read back through
 * getLogText. The default handler, a CrashFilter, does not pass on a crash whose stack is in the
 * ads library, while any other crash is logged and handed to the saved previous handler.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Logger2Test {
    @Test
    public void loggedLineReadsBackThroughGetLogText() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Logger2.log(ctx, "cpu locked, failed", new IllegalStateException("no wake lock"));
        String text = "";
        // Polls every 20 ms, up to 100 times (about two seconds), until the line shows up, since
        // the write may finish off this thread.
        for (int i = 0; i < 100 && !text.contains("no wake lock"); i++) {
            Thread.sleep(20);
            text = Logger2.getLogText(ctx);
        }
        assertTrue(text, text.contains("cpu locked, failed\njava.lang.IllegalStateException: no wake lock"));
    }

    @Test
    public void uncaughtCrashIsLoggedBeforeThePreviousHandlerRunsAndALibraryCrashIsKept() {
        Context ctx = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler filter = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(filter instanceof CrashFilter);
        final Throwable[] passedOn = new Throwable[1];
        Thread.UncaughtExceptionHandler platform = CrashHandlerInstaller.previousHandler;
        // Swaps in a recorder for the previous handler so no crash reaches the real one; the
        // finally block restores it.
        CrashHandlerInstaller.previousHandler = (t, e) -> passedOn[0] = e;
        try {
            AssertionError gms = new AssertionError("gms");
            gms.setStackTrace(new StackTraceElement[] {
                    new StackTraceElement("com.google.android.gms.ads.AdView", "loadAd", "AdView.java", 1)});
            filter.uncaughtException(new Thread("worker-6"), gms);
            assertNull(passedOn[0]);

            AssertionError crash = new AssertionError("boom");
            filter.uncaughtException(new Thread("worker-7"), crash);
            assertSame(crash, passedOn[0]);
            assertTrue(Logger2.getLogText(ctx).contains("crash, thread=worker-7\njava.lang.AssertionError: boom"));
        } finally {
            CrashHandlerInstaller.previousHandler = platform;
        }
    }
}
