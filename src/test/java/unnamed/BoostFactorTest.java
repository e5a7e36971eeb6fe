package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		assertEquals(4, bf.timestamps.size());
		// counted 1000 + 1000 on, 2000 off
		assertEquals(1.5f, bf.calcBoost(null), 0.01f);
	}
}
