/*
 * Checks two package-level receivers by sending broadcasts to the app's own package and draining
 * the main looper. An install-referrer broadcast with a URL-encoded referrer must leave the
 * campaign source readable. The app's own update must restart the keep-alive service with event
 * code 40.
 */
package com.lorsaza.gphone.base.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;
import com.lorsaza.gphone.base.ga.blCampaignTrackingReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PackageReceiversTest {
    @Test
    public void installReferrerKeepsCampaignSource() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source%3Dnews%26utm_medium%3Dmail"));
        // Receivers run on the main looper, so it is idled before reading what they stored.
        ShadowLooper.idleMainLooper();
        assertEquals("news", blCampaignTrackingReceiver.getUtmSource(app));
    }

    @Test
    public void ownUpdateRestartsTheKeepAliveService() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DontKillMeSrvc.class.getName(), started.getComponent().getClassName());
        // The started service intent carries event code 40, read back through the service's own
        // accessor.
        assertEquals(40, DontKillMeSrvc.getEventCode(started));
    }
}
