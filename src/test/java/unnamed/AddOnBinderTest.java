/*
 * Passes calls through the add-on stub and proxy within one process. asInterface on a stub that
 * returns itself as its binder yields a proxy, so every call goes through the binder rather than
 * straight to the object. The recording add-on logs what its methods receive. The test checks that
 * the arguments arrive intact and in call order, including a null Bundle and a host binder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddOnBinderTest {
    /** An add-on's side: the app's own stub, recording what arrives through the binder. */
    static final class RecordingAddOn extends AddOnStub {
        /**
         * Each call adds two entries, in order: the event code and the "cpn" string, or the host
         * and the started flag.
         */
        final List<Object> calls = new ArrayList<Object>();

        @Override
        public IBinder asBinder() {
            // Returning itself as the binder lets asInterface wrap this stub in a proxy.
            return this;
        }

        @Override
        public void onEvent(int evt, Bundle params) {
            calls.add(evt);
            calls.add(params == null ? null : params.getString("cpn"));
        }

        @Override
        public void onStateChanged(IAddOnCallback host, boolean started) {
            calls.add(host);
            calls.add(started);
        }
    }

    static final class Host extends AddOnHostStub {
        Host() {
            // Attaching under the host interface descriptor lets the receiving side recover this
            // same object from its binder. This is why assertSame holds below.
            attachInterface(this, "com.lorsaza.gphone.aDataOnOff.addon.api.internal.IAddOnHost");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    @Test
    public void callsCrossTheBinderInTheOrderTheStubReadsThem() throws Exception {
        RecordingAddOn addOn = new RecordingAddOn();
        IEventCallback remote = AddOnStub.asInterface(addOn);
        // A proxy is returned, so the calls below travel through the binder.
        assertTrue(remote instanceof AddOnProxy);
        Host host = new Host();
        remote.onStateChanged(host, true);
        Bundle b = new Bundle();
        b.putString("cpn", "com.example");
        remote.onEvent(3, b);
        remote.onEvent(1, null);

        // The host comes back as the identical object, and the null Bundle comes back as null.
        assertSame(host, addOn.calls.get(0));
        assertEquals(true, addOn.calls.get(1));
        assertEquals(3, addOn.calls.get(2));
        assertEquals("com.example", addOn.calls.get(3));
        assertEquals(1, addOn.calls.get(4));
        assertEquals(null, addOn.calls.get(5));
    }
}
