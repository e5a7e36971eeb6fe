/*
 * Sends RotationHandler the message codes 7 and 100 and checks that exactly one broadcast results.
 * That broadcast must carry the device-rotated action and have the app's own package set, which
 * limits delivery to receivers in this package.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RotationHandlerTest {
    @Test
    public void rotationMessageBroadcastsToOwnPackageOnly() {
        Context ctx = RuntimeEnvironment.getApplication();
        RotationHandler handler = new RotationHandler(ctx);
        handler.sendEmptyMessage(7);
        handler.sendEmptyMessage(100);
        // Delivers both queued messages; only one of the two codes may produce a broadcast.
        ShadowLooper.idleMainLooper();
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("com.lorsaza.gphone.aDataOnOff.ActionDeviceRotated", sent.get(0).getAction());
        assertEquals(ctx.getPackageName(), sent.get(0).getPackage());
    }
}
