/*
 * Tests two ad loaders through recording listeners. InventoryRequest reports an empty unit id as
 * failure code 0 at once; with a real unit and count 3 it needs two failures and then reports
 * once, with the first code. TitledLoader with a one-step cascade ends with status 3 and hands its
 * owner a null result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InventoryRequestTest {
    /**
     * Keeps every failure code in arrival order and ignores the other callbacks.
     */
    static final class Recorder implements ProgressListener {
        final List<Integer> failures = new ArrayList<>();

        @Override
        public void onFailed(int code) {
            failures.add(code);
        }

        @Override
        public void onDone() {
        }

        @Override
        public void onLoaded(NativeAdContent adContent) {
        }
    }

    @Test
    public void requestFailsOnceWithTheNetworkCodeAndEmptyUnitFailsAtOnce() {
        Context ctx = RuntimeEnvironment.getApplication();
        Recorder empty = new Recorder();
        // The constructor alone starts the request, so the failure is already recorded when it
        // returns.
        new InventoryRequest(ctx, "", 1, false, empty, false);
        assertEquals(0, (int) empty.failures.get(0));

        Recorder recorder = new Recorder();
        InventoryRequest request = new InventoryRequest(ctx, "DeletedByAllInOne", 3, false, recorder, true);
        assertEquals(2, request.requiredCount);
        assertEquals(0, recorder.failures.size());
        // These two failures reach the required count of 2; one report follows, carrying the first
        // code, 3, not the later 1.
        request.onAdFailedToLoad(3);
        request.onAdFailedToLoad(1);
        assertEquals(1, recorder.failures.size());
        assertEquals(3, (int) recorder.failures.get(0));
    }

    @Test
    public void facebookNoFillEndsTheCascadeWithNoAd() {
        Context ctx = RuntimeEnvironment.getApplication();
        final List<NativeAdContent> results = new ArrayList<>();
        final boolean[] answered = {false};
        ResultListener owner = new ResultListener() {
            @Override
            public void onResult(NativeAdContent result) {
                answered[0] = true;
                results.add(result);
            }
        };
        ArrayList<Integer> steps = new ArrayList<>();
        steps.add(1);
        TitledLoader loader = new TitledLoader(ctx, "fb_placement", null, steps, owner, (byte) 0);
        // Lets the loader's posted steps run so the cascade finishes before status and result are
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(3, loader.status);
        assertEquals(true, answered[0]);
        assertEquals(null, results.get(0));
        assertTrue(owner != null);
    }
}
