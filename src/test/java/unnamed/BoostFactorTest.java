/*
 * Tests the boost factor in two ways. One test feeds timed state flags straight into record and
 * checks sampling and the resulting ratio. The other starts the background service with wifi
 * management on, turns the screen off and back, and checks that the screen-off span appears in the
 * dump and equals the background bytes tallied for today plus yesterday.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BoostFactorTest {
	@Test
	public void boostIsOnePlusTheShareOfCountedTimeWithDataOff() {
		BoostFactor bf = new BoostFactor();
		long now = System.currentTimeMillis();
		bf.record(now - 5000, 1);
		bf.record(now - 4000, 0x10 | 1); // charging: not counted
		bf.record(now - 3000, 0x20 | 1);
		bf.record(now - 2000, 0x20);
		bf.record(now - 1000, 0x20); // same state: no sample
		// Five calls give four samples because the last one repeats the previous state; the result
		// is 1 + 2000 / 4000 = 1.5.
		assertEquals(4, bf.timestamps.size());
		// counted 1000 + 1000 on, 2000 off
		assertEquals(1.5f, bf.calcBoost(null), 0.01f);
	}

	@Test
	public void screenOffPeriodIsRecordedAndTalliedPerDay() {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("manage_wifi", true)
				.putString("delay_to_disable_data", "0").commit();
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
		Robolectric.buildService(DontKillMeSrvc.class).create();
		// One screen-off and unlock cycle, so a single screen-off span opens and closes.
		ScreenCycle.offAndUnlock(app);

		BoostFactor bf = AppContext.getInstance().getBoostFactor();
		assertTrue(bf.dump().contains("wifi, screen off"));
		// The newest sample has the 0x20 bit clear again once the screen is back on.
		assertEquals(0, bf.flags.getLast().intValue() & 0x20);
		long now = System.currentTimeMillis();
		// from the screen-off sample to the screen-on one, which may cross midnight
		long off = new DailyUsageTally(bf, now).bgBytes + new DailyUsageTally(bf, now - 86400000L).bgBytes;
		// Walks to the first sample with 0x20 set, then to the next one without it; the difference
		// of their timestamps is the span compared with the tallies.
		int first = 0, on;
		while ((bf.flags.get(first) & 0x20) == 0) {
			++first;
		}
		for (on = first; (bf.flags.get(on) & 0x20) != 0; ++on) {
		}
		assertEquals(bf.timestamps.get(on) - bf.timestamps.get(first), off);
	}
}
