package unnamed;

import android.os.Build;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;

import java.util.List;

/**
 * Level (0 none to 4 great) and dBm of a signal reading; the last reading is kept for read().
 */
final class SignalInfo {
	private static final String[] NAMES = { "none", "poor", "moderate", "good", "great" };
	private static int[] last;
	private final int level;
	private final int dbm;

	SignalInfo(SignalStrength signalStrength) {
		int lvl = 0, d = Integer.MAX_VALUE;
		if (signalStrength.isGsm()) {
			int asu = signalStrength.getGsmSignalStrength();
			lvl = asu == 99 || asu <= 2 ? 0 : asu >= 12 ? 4 : asu >= 8 ? 3 : asu >= 5 ? 2 : 1;
			d = asu == 99 ? d : -113 + 2 * asu;
		} else {
			d = signalStrength.getCdmaDbm();
			lvl = d >= -75 ? 4 : d >= -85 ? 3 : d >= -95 ? 2 : d >= -100 ? 1 : 0;
		}
		if (Build.VERSION.SDK_INT >= 23) {
			lvl = signalStrength.getLevel();
		}
		if (Build.VERSION.SDK_INT >= 29) {
			List<CellSignalStrength> list = signalStrength.getCellSignalStrengths();
			if (!list.isEmpty()) {
				d = list.get(0).getDbm();
			}
		}
		level = lvl;
		dbm = d;
		last = new int[] { lvl, d };
	}

	final int getLevel() {
		return level;
	}

	final int getDbm() {
		return dbm;
	}

	/** {level, dbm} of the last reading, or null before the first one. */
	static int[] read() {
		return last;
	}

	static String getStrengthName(int level) {
		return NAMES[Math.max(0, Math.min(NAMES.length - 1, level))];
	}
}
