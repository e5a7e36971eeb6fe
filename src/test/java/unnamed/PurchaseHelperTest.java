/*
 * Puts PurchaseHelper in the state of a set-up helper whose billing connection has dropped. It
 * then runs an asynchronous inventory query and checks that the query reports exactly once, with a
 * null inventory, on the main thread. It also checks that afterwards no operation is marked in
 * progress and no service is bound.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseHelperTest {
    @Test
    public void inventoryQueryAfterTheServiceWentAwayReportsNoInventoryOnTheMainThread() throws Exception {
        PurchaseHelper helper = new PurchaseHelper(RuntimeEnvironment.getApplication());
        // Set up once, then the billing service disconnects: the helper logs the failed query
        // and reports no inventory.
        helper.initialized = true;
        // The disconnect is delivered by a direct call with a null component name rather than by
        // the system.
        new BillingServiceConnection(helper, null).onServiceDisconnected(null);

        final List<OperationResult> results = new ArrayList<>();
        final List<Object> inventories = new ArrayList<>();
        // A one-element array, so the anonymous listener can record the thread while the captured
        // local stays final.
        final Thread[] reportedOn = new Thread[1];
        helper.queryInventoryAsync(true, null, null, new PurchaseListener() {
            @Override
            public void onQueryFinished(OperationResult result, WidgetRegistry inventory) {
                reportedOn[0] = Thread.currentThread();
                results.add(result);
                inventories.add(inventory);
            }
        });
        // The report may come from work off the test thread and be posted to the main looper, so
        // the loop sleeps 10 ms and drains the main looper until a result arrives or 5 s pass.
        long end = System.currentTimeMillis() + 5000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        // Exactly one result: a missing report or a second callback both fail here.
        assertEquals(1, results.size());
        assertNull(inventories.get(0));
        assertSame(Looper.getMainLooper().getThread(), reportedOn[0]);
        assertFalse(helper.operationInProgress);
        assertFalse(helper.isServiceBound());
    }
}
