// Stand-in for the Sony SmartExtension SDK's device description (the SDK is served by no
// registry); written from its callers WidgetListLoader and ControlCompat, with only the members
// they call.
package unnamed;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class WidgetItem {
    private final Context context;
    private final long deviceId;

    public WidgetItem(Context context, String hostPackage, long deviceId, int widgetWidth,
            int widgetHeight, boolean vibrator) {
        this.context = context;
        this.deviceId = deviceId;
    }

    /** The displays of this device, from the host's display table. */
    public List<CellDataLoader> getCells() {
        List<CellDataLoader> cells = new ArrayList<CellDataLoader>();
        Cursor c = null;
        try {
            c = context.getContentResolver().query(ProviderUris.DISPLAY_URI, null,
                    "deviceId = ?", new String[] {String.valueOf(deviceId)}, null);
            while (c != null && c.moveToNext()) {
                cells.add(new CellDataLoader(context, c.getLong(c.getColumnIndexOrThrow("_id")),
                        c.getInt(c.getColumnIndexOrThrow("width")), c.getInt(c.getColumnIndexOrThrow("height")),
                        c.getInt(c.getColumnIndexOrThrow("colors")), c.getInt(c.getColumnIndexOrThrow("refreshRate")),
                        c.getInt(c.getColumnIndexOrThrow("latency")), c.getInt(c.getColumnIndexOrThrow("tapTouch")) == 1,
                        c.getInt(c.getColumnIndexOrThrow("motionTouch")) == 1));
            }
        } catch (RuntimeException e) {
            // a host without a display table has no displays
        } finally {
            if (c != null)
                c.close();
        }
        return cells;
    }
}
