package unnamed;

import android.app.Activity;

/** Integrity helpers. */
final class misc {
    /** The package the running window belongs to. */
    static String _IsLegalPackage(Activity activity) {
        return activity.getPackageName();
    }
}
