package unnamed;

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
        for (int i = 0; i < 100 && !text.contains("no wake lock"); i++) {
            Thread.sleep(20);
            text = Logger2.getLogText(ctx);
        }
        assertTrue(text, text.contains("cpu locked, failed\njava.lang.IllegalStateException: no wake lock"));
    }

}
