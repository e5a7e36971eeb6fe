// Stand-in for the Sony SmartExtension SDK's registration helper (the SDK is served by no
// registry); written from its caller RegistrationTask. It writes the extension row into the
// host's extensions table.
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

final class RegistrationChecker {
    private final Context context;
    private final RegistrationInformation info;

    RegistrationChecker(Context context, RegistrationInformation info) {
        this.context = context;
        this.info = info;
    }

    /** Inserts or updates the extension row; false when the host's provider refuses. */
    boolean check(boolean force) {
        ContentValues values = info.getExtensionRegistrationConfiguration();
        values.put("packageName", context.getPackageName());
        String[] args = {context.getPackageName()};
        try {
            Cursor c = context.getContentResolver().query(ExtensionsContract.EXTENSIONS_URI,
                    new String[] {"_id"}, "packageName = ?", args, null);
            boolean exists = c != null && c.getCount() > 0;
            if (c != null)
                c.close();
            if (exists)
                context.getContentResolver().update(ExtensionsContract.EXTENSIONS_URI, values, "packageName = ?", args);
            else
                return context.getContentResolver().insert(ExtensionsContract.EXTENSIONS_URI, values) != null;
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
