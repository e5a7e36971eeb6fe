/*
 * Orders processes by oom_score_adj ascending, then by oom_score, then by name ignoring case. A
 * score that throws when read is skipped, and the next key decides.
 */
package unnamed;

import com.jaredrummler.android.processes.models.AndroidProcess;

import java.util.Comparator;

public final class ProcessComparator implements Comparator {
	private static int compareProcesses(AndroidProcess a, AndroidProcess b) {
		try {
			int v = a.oom_score_adj();
			int w = b.oom_score_adj();
			if (v < w) {
				return -1;
			} else if (v > w) {
				return 1;
			}
		} catch (Exception e) {
			// eat
		}
		
		try {
			int v = a.oom_score();
			int w = b.oom_score();
			if (v < w) {
				return -1;
			} else if (v > w) {
				return 1;
			}
		} catch (Exception e) {
			// eat
		}

		return a.name.compareToIgnoreCase(b.name);
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		return compareProcesses((AndroidProcess) lhs,
				(AndroidProcess) rhs);
	}
}
