/*
 * Looks up a host application's row in ProviderUris.HOST_APP_URI by package name and wraps its ID,
 * API versions and widget refresh rate in a WidgetListLoader. It returns null for a null package
 * name, a null cursor or no matching row. A SQL, security or missing-column error during the
 * lookup also returns null.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

public final class WidgetInfoLoader {
    public static WidgetListLoader load(Context context, String packageName) {
        if (packageName == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Only the first matching row is used if several share the package name.
            cursor = context.getContentResolver().query(ProviderUris.HOST_APP_URI, null, "packageName = ?", new String[]{packageName}, null);
            if (cursor == null) {
                return null;
            } else if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException for a missing column; the
                // exception is caught below and turns into a null result.
                long hostAppId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                int widgetApiVersion = cursor.getInt(cursor.getColumnIndexOrThrow("widgetApiVersion"));
                int controlApiVersion = cursor.getInt(cursor.getColumnIndexOrThrow("controlApiVersion"));
                int sensorApiVersion = cursor.getInt(cursor.getColumnIndexOrThrow("sensorApiVersion"));
                int notificationApiVersion = cursor.getInt(cursor.getColumnIndexOrThrow("notificationApiVersion"));
                int widgetRefreshrate = cursor.getInt(cursor.getColumnIndexOrThrow("widgetRefreshrate"));
                WidgetListLoader host = new WidgetListLoader(context, packageName, hostAppId, widgetApiVersion, controlApiVersion, sensorApiVersion, notificationApiVersion, widgetRefreshrate);
                return host;
            }
        } catch (SQLException e) {
        } catch (SecurityException e) {
        } catch (IllegalArgumentException e) {
        } finally {
            // Runs on every path, including the returns inside the try, so an opened cursor is
            // always closed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
