/*
 * Reads the rows for one displayId from the widget content provider into ItemInfo objects on the
 * first getCells call, then returns that same cached list. The list is cached before the query
 * runs, so an old provider, a failed query or no rows all give an empty list that is never
 * retried. matchesSize compares only the cell width and height passed to the constructor.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;
import java.util.List;

public final class CellDataLoader {

    private final Context context;
    private final long displayId;
    final int cellWidth;
    final int cellHeight;
    private final int maxWidth;
    private final int maxHeight;
    private final int displayMode;
    private final boolean flagOne;
    private final boolean flagTwo;
    private List<ItemInfo> cachedCells = null;

    public CellDataLoader(
            Context context, long displayId,
            int cellWidth, int cellHeight,
            int maxWidth, int maxHeight,
            int displayMode,
            boolean flagOne, boolean flagTwo) {
        this.context = context;
        this.displayId = displayId;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.displayMode = displayMode;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }

    public final List<ItemInfo> getCells() {
        // Later calls return this list even when it is empty.
        if (null != cachedCells) {
            return cachedCells;
        }

        cachedCells = new ArrayList<>();

        // Providers below version 3 are never queried, and the empty list stays cached.
        if (ContentQueries.getProviderVersion(context) < 3) {
            return cachedCells;
        }

        Cursor c = null;
        try {
            // displayId is a long, so concatenating it yields a plain numeric selection.
            c = context.getContentResolver().query(WidgetUris.widgetUri, null,
                    "displayId = " + displayId, null, null);
            while (c != null && c.moveToNext()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing;
                // the exception is caught, which ends the loop and keeps the rows already read in
                // the list.
                final long id = c.getLong(c.getColumnIndexOrThrow("_id"));

                final int cw = c.getInt(c.getColumnIndexOrThrow("cellWidth"));
                final int ch = c.getInt(c.getColumnIndexOrThrow("cellHeight"));

                final int w = c.getInt(c.getColumnIndexOrThrow("maxWidth"));
                final int h = c.getInt(c.getColumnIndexOrThrow("maxHeight"));

                final int mode = c.getInt(c.getColumnIndexOrThrow("displayMode"));
                final String type = c.getString(c.getColumnIndexOrThrow("type"));

                final ItemInfo ii = new ItemInfo(id, cw, ch, w, h, mode, type);
                cachedCells.add(ii);
            }
        } catch (SQLException ex) {
        } catch (SecurityException ex) {
        } catch (IllegalArgumentException ex) {
        } finally {
            // The cursor is closed after success and after any caught or uncaught exception.
            if (null != c) {
                c.close();
            }
        }

        return cachedCells;
    }

    public final boolean matchesSize(int cellWidth, int cellHeight) {
        return (this.cellWidth == cellWidth && this.cellHeight == cellHeight);
    }
}
