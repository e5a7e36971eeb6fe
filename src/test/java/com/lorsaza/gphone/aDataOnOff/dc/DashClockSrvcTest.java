/*
 * Robolectric tests of the DashClock extension service and the content provider behind its icons.
 * The first test binds the service as a host would, through a FakeHost. FakeHost queues each
 * published ExtensionData and turns changes on watched URIs into onUpdate calls. The test then
 * checks the first publication and that a new battery level is published again. The second test
 * opens one level's icon through DataProvider and checks that it decodes to a square bitmap.
 */
package com.lorsaza.gphone.aDataOnOff.dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import com.google.android.apps.dashclock.api.DashClockExtension;
import com.google.android.apps.dashclock.api.ExtensionData;
import com.google.android.apps.dashclock.api.internal.IExtension;
import com.google.android.apps.dashclock.api.internal.IExtensionHost;
import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;
import com.lorsaza.gphone.aDataOnOff.srvc.DataProvider;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DashClockSrvcTest {
    /** Plays DashClock's part: records published data and watches the URIs the extension asks for. */
    static final class FakeHost extends IExtensionHost.Stub {
        /**
         * This is a blocking queue because the extension may publish from its own thread. The test
         * waits on it with poll and a timeout.
         */
        final LinkedBlockingQueue<ExtensionData> published = new LinkedBlockingQueue<ExtensionData>();
        /**
         * Must be set before onInitialize, because a change on a watched URI calls through it.
         */
        IExtension extension;

        @Override
        public void publishUpdate(ExtensionData data) {
            published.add(data);
        }

        @Override
        public void addWatchContentUris(String[] uris) {
            for (String uri : uris) {
                // Each watched URI gets an observer that asks the extension to update with the
                // content-changed reason. A RemoteException there fails the test as an
                // AssertionError.
                RuntimeEnvironment.getApplication().getContentResolver().registerContentObserver(Uri.parse(uri), false,
                        new ContentObserver(null) {
                            @Override
                            public void onChange(boolean selfChange) {
                                try {
                                    extension.onUpdate(DashClockExtension.UPDATE_REASON_CONTENT_CHANGED);
                                } catch (RemoteException e) {
                                    throw new AssertionError(e);
                                }
                            }
                        });
            }
        }

        @Override
        public void setUpdateWhenScreenOn(boolean updateWhenScreenOn) {
        }

        @Override
        public void removeAllWatchContentUris() {
        }
    }

    /**
     * The broadcast is sticky, so the service can read the last level whenever it looks. With a
     * scale of 100 the level is the percentage, so 57 is published as 57%.
     */
    private static void battery(Context ctx, int level) {
        ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    @Test
    public void publishesLevelAndRepublishesOnBatteryChange() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The API lets only the signed DashClock app bind unless the extension is world-readable.
        ServiceInfo si = ctx.getPackageManager().getServiceInfo(new ComponentName(ctx, DashClockSrvc.class),
                PackageManager.GET_META_DATA);
        // The service entry may have no meta-data bundle, so one is created before worldReadable
        // is set.
        if (si.metaData == null) {
            si.metaData = new Bundle();
        }
        si.metaData.putBoolean("worldReadable", true);
        // Replacing the package manager's record lets the API's bind check see the worldReadable
        // flag.
        Shadows.shadowOf(ctx.getPackageManager()).addOrUpdateService(si);
        battery(ctx, 57);

        // Binding with the extension action returns the IExtension binder, which asInterface wraps
        // the way a remote host would.
        IBinder binder = Robolectric.buildService(DashClockSrvc.class).create().get()
                .onBind(new Intent(DashClockExtension.ACTION_EXTENSION));
        FakeHost host = new FakeHost();
        host.extension = IExtension.Stub.asInterface(binder);
        host.extension.onInitialize(host, false);
        host.extension.onUpdate(DashClockExtension.UPDATE_REASON_INITIAL);
        // Waits up to five seconds for the first publication. A null here would make the next line
        // throw.
        ExtensionData data = host.published.poll(5, TimeUnit.SECONDS);
        assertEquals("57%", data.status());
        // The icon must be DataProvider's URI for the same level, and the click must open MainWnd.
        assertEquals(DataProvider.getIconUri(ctx, 57), data.iconUri());
        assertTrue(data.visible());
        assertEquals(com.lorsaza.gphone.aDataOnOff.pro.MainWnd.class.getName(), data.clickIntent().getComponent().getClassName());

        // the app's battery receiver hands the change to DataProvider, which DashClock watches
        Robolectric.buildService(DontKillMeSrvc.class).create();
        // Idling lets the service's main-thread setup finish before the battery changes.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        host.published.clear();
        battery(ctx, 40);
        // Delivers the change on the main thread, so the app's receiver can hand it to
        // DataProvider and DashClock's observer can fire.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // the service's own start republishes 57% on the extension's thread, which may come in after clear()
        ExtensionData next = host.published.poll(5, TimeUnit.SECONDS);
        // Skips any number of late 57% updates. If nothing else arrives within five seconds, next
        // is null and the final check fails.
        while (next != null && "57%".equals(next.status())) {
            next = host.published.poll(5, TimeUnit.SECONDS);
        }
        assertEquals("40%", next.status());
    }

    @Test
    public void providerServesAnIconPerLevelInTheChosenStyle() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Registers the provider under the package name as its authority, so the content resolver
        // can route getIconUri's URI to it.
        Robolectric.setupContentProvider(DataProvider.class, ctx.getPackageName());
        ParcelFileDescriptor icon = ctx.getContentResolver().openFileDescriptor(DataProvider.getIconUri(ctx, 57), "r");
        // The file served for level 57 must be non-empty.
        assertTrue(icon.getStatSize() > 0);
        Bitmap bmp = BitmapFactory.decodeFileDescriptor(icon.getFileDescriptor());
        // Equal width and height mean the served icon is square.
        assertEquals(bmp.getWidth(), bmp.getHeight());
    }
}
