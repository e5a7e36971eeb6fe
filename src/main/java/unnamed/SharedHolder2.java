/*
 * Holds one ForegroundAppFinder per process, created when this class is first loaded.
 */
package unnamed;

import android.annotation.SuppressLint;

final class SharedHolder2 {
    @SuppressLint("StaticFieldLeak")
    static final ForegroundAppFinder instance = new ForegroundAppFinder();
}
