/*
 * Checks the add-on host from the app's side. An icon add-on service is registered in the shadow
 * package manager with protocol metadata and an intent filter, and a recording stub is returned
 * when that component is bound. With the add-on chosen as the icon theme, refreshing and clearing
 * the status notification must reach it as a start state, then events, then a final stop event,
 * after which the host unbinds. Installing and removing the package must rescan and announce each
 * change through a local broadcast. AddOnManager and the status receivers are process singletons,
 * so both are reset before each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AddOnHostTest {
    /** Stand-in for an icon add-on app: the app's own stub, recording what arrives. */
    static final class RecordingAddOn extends AddOnStub {
        /**
         * Synchronized because events arrive on the host's worker thread while the test reads them
         * on its own thread.
         */
        final List<String> calls = java.util.Collections.synchronizedList(new ArrayList<String>());
        /** Open once the stop event (4) arrived; a status may be handed over more than once before. */
        final CountDownLatch done = new CountDownLatch(1);

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void onEvent(int evt, Bundle params) {
            // An event is logged as its code, followed by "cpn" and whether "rv" is present when a
            // Bundle comes with it, for example "3:pkg:true".
            calls.add(evt + (params == null ? "" : ":" + params.getString("cpn") + ":" + params.containsKey("rv")));
            if (evt == 4) {
                done.countDown();
            }
        }

        @Override
        public void onStateChanged(IAddOnCallback host, boolean started) {
            // Logged as "state:" followed by the flag and whether a host callback was given.
            calls.add("state:" + started + ":" + (host != null));
        }
    }

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The component sits in a separate package, as an add-on app would.
     */
    private final ComponentName cn = new ComponentName("com.example.icons", "com.example.icons.IconSrvc");

    /** Process singletons: forget what an earlier test's application registered. */
    @Before
    public void forgetSingletonsOfEarlierTests() throws Exception {
        ProcessSingletons.forgetStatusReceivers();
        // The manager's "ins" field is cleared by name, so getInstance builds a new manager for
        // this application.
        ProcessSingletons.forget(AddOnManager.class, "ins");
    }

    /** Installs the add-on's service the way its manifest would declare it. */
    private void installAddOn() {
        ServiceInfo si = new ServiceInfo();
        si.packageName = cn.getPackageName();
        si.name = cn.getClassName();
        si.applicationInfo = new android.content.pm.ApplicationInfo();
        si.applicationInfo.packageName = cn.getPackageName();
        si.enabled = true;
        si.metaData = new Bundle();
        // The metadata and the add-on action filter below describe the service as the host's scan
        // sees it.
        si.metaData.putInt("ProtocolVersion", 1);
        Shadows.shadowOf(ctx.getPackageManager()).addOrUpdateService(si);
        Shadows.shadowOf(ctx.getPackageManager()).addIntentFilterForService(cn,
                new IntentFilter("com.lorsaza.gphone.aDataOnOff.AddOn.BatteryIcon"));
    }

    @Test
    public void statusNotificationIsHandedToTheChosenAddOnAndClearedThere() throws Exception {
        installAddOn();
        RecordingAddOn addOn = new RecordingAddOn();
        // Binding to this component hands back the recording stub as the service binder.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(cn, addOn);

        AddOnManager manager = AddOnManager.getInstance(ctx);
        // The app is on and action buttons are off, and the add-on is chosen as the icon theme by
        // its flattened component name.
        PrefWnd.setAppEnabled(ctx, true, false);
        PrefWnd.setActionBtnsEnabled(ctx, false);
        PrefWnd.setIconTheme(ctx, cn.flattenToString());

        NotificationHelper.refreshStatusNotification(ctx);
        // the status waits on the host's thread until the add-on is connected
        CountDownLatch queued = new CountDownLatch(1);
        // A handler runs its messages in order, so once this posted task has run, every task
        // queued before it has run too.
        manager.addOnHost.workHandler.post(queued::countDown);
        assertTrue(queued.await(5, TimeUnit.SECONDS));
        // Idling the main looper lets the service connection be delivered.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        NotificationHelper.clearStatusNotification(ctx);
        // Waits up to five seconds for the stop event, which arrives on the worker thread.
        assertTrue(addOn.done.await(5, TimeUnit.SECONDS));
        // First comes the start state with a host callback, then event 1, then event 3 with the
        // app package and an "rv" entry, and last event 4 without "rv".
        assertEquals("state:true:true", addOn.calls.get(0));
        assertTrue(addOn.calls.toString(), addOn.calls.contains("1"));
        assertTrue(addOn.calls.toString(), addOn.calls.contains("3:" + ctx.getPackageName() + ":true"));
        assertEquals("4:" + ctx.getPackageName() + ":false", addOn.calls.get(addOn.calls.size() - 1));
        // a second later the host lets the add-on go
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Unbinding happens off the test thread, so up to 50 waits of 100 ms give it time before
        // the count is checked.
        for (int i = 0; i < 50 && Shadows.shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void installingAndRemovingAnAddOnRescansAndAnnouncesIt() {
        AddOnManager manager = AddOnManager.getInstance(ctx);
        // An array lets the anonymous receiver increment a counter that the test holds.
        final int[] announced = new int[1];
        LocalBroadcastManager.getInstance(ctx).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced[0]++;
            }
        }, new IntentFilter(AddOnManager.ACTION_ADD_ON_UPDATED));
        Uri pkg = Uri.parse("package:" + cn.getPackageName());

        installAddOn();
        // The package URI names the add-on package, which the manager rescans.
        ctx.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, pkg));
        // Idling delivers the broadcast and any follow-up work posted within a second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Collections.singletonList(cn.getPackageName()), manager.packageNames);
        assertEquals(Collections.singletonList(cn), manager.getComponentsForPackage(cn.getPackageName())); // its picker page
        // Each change brings one announcement, so the install gives 1.
        assertEquals(1, announced[0]);

        // The service is removed before the broadcast, so the rescan no longer finds it.
        Shadows.shadowOf(ctx.getPackageManager()).removeService(cn);
        ctx.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, pkg));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(manager.packageNames.isEmpty());
        // The removal brings the count to 2.
        assertEquals(2, announced[0]);
    }
}
