/*
 * Queries and deletes rows through the content resolver, restricted to this app's package.
 * queryPackage and queryEnabled start from the packageName clause and AND any extra selection in
 * parentheses. The list and lookup helpers walk the cursor, close it in finally, and on
 * SQLException, SecurityException or IllegalArgumentException return what they had so far.
 * deleteBySourceIds uses the ids found this way to delete matching event rows.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.text.TextUtils;

import java.util.ArrayList;

public final class ExtensionDbUtil {
    /**
     * A null cursor or an empty result gives an empty list; an exception part way through returns
     * the ids read before it.
     */
    private static ArrayList<Long> getIdList(Context context) {
        Cursor cursor = null;
        ArrayList<Long> arrayList = new ArrayList<>();
        try {
            cursor = queryPackage(context, new String[]{"_id"}, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    arrayList.add(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))));
                } while (cursor.moveToNext());
            }
        } catch (SQLException | SecurityException | IllegalArgumentException e) {
            return arrayList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    public static int deleteBySourceIds(Context context) {
        StringBuilder sb;
        int i;
        String selection;
        int i2 = -1;
        try {
            ArrayList idList = getIdList(context);
            // With no ids the selection is the SQL literal 0, which is false for every row, so
            // nothing is deleted.
            if (idList.size() == 0) {
                selection = "0";
            } else {
                // Every id but the last is written with a trailing comma, then the last one closes
                // the list: ids 4, 7 and 9 give "sourceId IN ( 4, 7, 9 )".
                StringBuilder sb2 = new StringBuilder("sourceId IN ( ");
                int i3 = 0;
                while (true) {
                    i = i3;
                    if (i >= idList.size() - 1) {
                        break;
                    }
                    sb2.append(idList.get(i) + ", ");
                    i3 = i + 1;
                }
                sb2.append(idList.get(idList.size() - 1)).append(" )");
                selection = sb2.toString();
            }
            if (!TextUtils.isEmpty((String) null)) {
                sb = new StringBuilder().append(selection);
                selection = sb.append(" AND (").append((String) null).append(")").toString();
            }
            i2 = context.getContentResolver().delete(EventUris.EVENT, selection, null);
        } catch (SQLException e) {
        } catch (SecurityException e2) {
        } catch (IllegalArgumentException e3) {
        }
        // Returns the number of deleted rows, or -1 if one of the three exceptions was caught.
        return i2;
    }

    public static long findIdByExtensionId(Context context, String str) {
        Cursor cursor = null;
        long j = -1;
        // The id is quoted with sqlEscapeString; a null id adds no filter, so the first source row
        // of this package is used.
        String selection = str != null ? "extension_specific_id = " + DatabaseUtils.sqlEscapeString(str) : null;
        try {
            cursor = queryPackage(context, new String[]{"_id", "extension_specific_id"}, selection);
            if (cursor != null && cursor.moveToFirst()) {
                j = cursor.getLong(cursor.getColumnIndex("_id"));
            }
        } catch (SQLException | SecurityException | IllegalArgumentException e) {
            return j;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Returns -1 when no row matches, the cursor is null or a query error was caught.
        return j;
    }

    public static Cursor queryPackage(Context context, String[] strArr, String str) {
        String packageSelection = packageSelection(context);
        if (!TextUtils.isEmpty(str)) {
            packageSelection = new StringBuilder().append(packageSelection).append(" AND (").append(str).append(")").toString();
        }
        // The package clause is always present and str is added only when non-empty: "a = 1" gives
        // packageName = '<package>' AND (a = 1).
        return context.getContentResolver().query(SourceUriContract.SOURCE_URI, strArr, packageSelection, null, null);
    }

    public static Cursor queryEnabled(Context context, String[] strArr, String str, String str2) {
        // enabled = 1 is always included, so the result reads packageName = '<package>' AND
        // (enabled = 1 AND (str)), with the inner part only when str is non-empty; str2 is passed
        // as the sort order.
        String str3 = "enabled = 1";
        if (!TextUtils.isEmpty(str)) {
            str3 = new StringBuilder().append(str3).append(" AND (").append(str).append(")").toString();
        }
        String packageSelection = packageSelection(context);
        if (!TextUtils.isEmpty(str3)) {
            packageSelection = new StringBuilder().append(packageSelection).append(" AND (").append(str3).append(")").toString();
        }
        return context.getContentResolver().query(SourceEventContract.sourceEventUri, strArr, packageSelection, null, str2);
    }

    public static ArrayList<String> getExtensionIds(Context context) {
        Cursor cursor = null;
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            cursor = queryPackage(context, new String[]{"extension_specific_id"}, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    arrayList.add(cursor.getString(cursor.getColumnIndex("extension_specific_id")));
                } while (cursor.moveToNext());
            }
        } catch (SQLException | SecurityException | IllegalArgumentException e) {
            return arrayList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    public static String packageSelection(Context context) {
        // The package name is wrapped in single quotes as an SQL string literal.
        return new StringBuilder().append("packageName = '").append(context.getPackageName()).append("'").toString();
    }
}
