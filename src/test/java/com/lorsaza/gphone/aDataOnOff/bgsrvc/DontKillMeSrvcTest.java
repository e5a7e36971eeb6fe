/*
 * Creating the service must put it in the foreground under NOTY_ID_SVC. A package-replaced
 * broadcast, delivered once the main looper is idled, must start the service again with event code
 * 40.
 */
package com.lorsaza.gphone.aDataOnOff.bgsrvc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.NotificationHelper;

/** The keep-alive service: in the foreground, and started again after the app is updated. */
@RunWith(RobolectricTestRunner.class)
public class DontKillMeSrvcTest {
	@Test
	public void runsInTheForegroundAndRestartsAfterAnUpdate() {
		Application app = RuntimeEnvironment.getApplication();
		DontKillMeSrvc srvc = Robolectric.buildService(DontKillMeSrvc.class).create().get();
		assertEquals(NotificationHelper.NOTY_ID_SVC, shadowOf(srvc).getLastForegroundNotificationId());

		// blSelfPkgRecvV12 (manifest) -> PackageReceiverManager.instance -> DontKillMeReceiver
		app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
		// Broadcasts are delivered on the main looper, so it must be idled before the started
		// service can be read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(DontKillMeSrvc.class.getName(), started.getComponent().getClassName());
		assertEquals(40, DontKillMeSrvc.getEventCode(started));
	}
}
