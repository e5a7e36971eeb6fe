/*
 * Base for a content provider whose authority is derived from the package name. Static state holds
 * that authority, whether the provider runs in the main process, and a URI matcher and base URI
 * built from the authority. initAuthority must succeed before buildUri is called, because the
 * matcher and base URI are created only once an authority exists. readBoolean and readLong turn
 * single-value query cursors into plain values and close them.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public abstract class MultiProcessProvider extends ContentProvider {
    private static UriMatcher uriMatcher;
    /**
     * Stays null until an authority is known, and once set it is never rebuilt.
     */
    private static Uri baseUri;
    private static boolean isMainProcess = true;

    private static String authority;

    private static void initUriMatcher() {
        synchronized (MultiProcessProvider.class) {
            if (null == baseUri) {
                final String authority = getAuthority();
                // the authority may not have been set yet
                if (null != authority) {
                    uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
                    // Matches any URI with exactly four path segments, the shape buildUri produces
                    // (name/action/key/value), and reports it as code 65536.
                    uriMatcher.addURI(authority, "*/*/*/*", 65536);
                    baseUri = Uri.parse("content://" + authority);
                }
            }
        }
    }

    public static void initAuthority(final Context context) {
        synchronized (MultiProcessProvider.class) {
            if (context != null) {
                String packageName = context.getPackageName();
                if (packageName != null) {
                    String authority = packageName + ".MultiProcessPreferencesProvider";
                    PackageManager pm = context.getPackageManager();
                    if (pm != null) {
                        ProviderInfo providerInfo = pm.resolveContentProvider(authority, 0);
                        // Counts as the main process when the provider can't be resolved, or when
                        // its declared process name equals the package name.
                        boolean isMainProcess = providerInfo == null || providerInfo.processName.equals(packageName);
                        setAuthority(authority, isMainProcess);
                    }
                }
            }

        }
    }

    private static synchronized void setAuthority(final String v, final boolean mainProcess) {
        // Only the first non-empty authority is stored. Later calls, even with a different value,
        // leave both the authority and isMainProcess unchanged.
        if (!TextUtils.isEmpty(v) && (authority == null || v.equals(authority))) {
            if (authority == null) {
                authority = v;
                isMainProcess = mainProcess;
            }
        }
    }

    static boolean readBoolean(final Cursor cursor) {
        boolean value = false;
        if (cursor != null) {
            // A null or empty cursor gives false. A nonzero int in the first column of the first
            // row gives true.
            if (cursor.moveToFirst() && cursor.getInt(0) != 0) {
                value = true;
            }
            cursor.close();
        }
        return value;
    }

    static long readLong(final Cursor cursor) {
        long value = 0L;
        if (cursor != null) {
            // A null or empty cursor gives 0. Either way the cursor is closed before returning.
            if (cursor.moveToFirst()) {
                value = cursor.getLong(0);
            }
            cursor.close();
        }
        return value;
    }

    /*package*/
    static synchronized Uri buildUri(String name, String action, String key, String value) {
        initUriMatcher();
        return baseUri.buildUpon().appendPath(name).appendPath(action).appendPath(key).appendPath(value).build();
    }

    private static String getAuthority() {
        synchronized (MultiProcessProvider.class) {
            return authority == null ? null : authority;
        }
    }
}
