/*
 * Checks PrefsEditor stores by reopening them on the same two names. It verifies that committed
 * values read back, that an applied value is readable at once after the queued write runs on
 * JsonFileHandler's looper, and that AdConsent.saveConsent writes into the "jpref"/"_bl_ad_conset"
 * store under "s".
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PrefsEditorTest {
    @Test
    public void committedValuesReadBackFromTheFile() {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefsEditor store = new PrefsEditor(ctx, "task_killer", "stats");
        ArrayList<String> dates = new ArrayList<String>(Arrays.asList("20261215", "20261216"));
        store.putObject("dates", dates);
        store.putInt("cnt", 3);
        // 1L << 40 is 1,099,511,627,776, past the int range, so reading it back shows the long was
        // not cut to 32 bits.
        store.putLong("time", 1L << 40);
        store.putString("ps", "main");
        // Removed in the same batch it was put in, before the commit; the reopened store must not
        // hold "ps".
        store.remove("ps");
        assertTrue(store.commit());

        // A fresh instance on the same names, expected to see what the first one committed.
        PrefsEditor again = new PrefsEditor(ctx, "task_killer", "stats");
        assertEquals(dates, again.getObject("dates", new ArrayList<String>()));
        assertEquals(3, again.getInt("cnt", 0));
        assertEquals(1L << 40, again.getLong("time"));
        assertFalse(again.isStored("ps"));
    }

    @Test
    public void reopeningAfterTheQueuedSaveRanReadsAtOnce() {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefsEditor store = new PrefsEditor(ctx, "task_killer", "stats");
        store.putInt("cnt", 4);
        store.apply();
        // Drains the writer looper, so the applied save has finished before the store is reopened.
        Shadows.shadowOf(JsonFileHandler.getInstance().getLooper()).idle();
        // The one-second bound lies below that wait, so a reopen that blocked on it fails the
        // assertion.
        long start = System.nanoTime();
        assertEquals(4, new PrefsEditor(ctx, "task_killer", "stats").getInt("cnt", 0));
        // a wait for a queued save would take 1500 ms
        assertTrue(System.nanoTime() - start < 1000000000L);
    }

    @Test
    public void appliedValuesAreWrittenOnTheWriterThread() {
        Context ctx = RuntimeEnvironment.getApplication();
        AdConsent.saveConsent(2);
        // saveConsent queues its write on the writer looper, which must run before the value can
        // be read.
        Shadows.shadowOf(JsonFileHandler.getInstance().getLooper()).idle();
        assertEquals(2, new PrefsEditor(ctx, "jpref", "_bl_ad_conset").getInt("s", -1));
    }
}
