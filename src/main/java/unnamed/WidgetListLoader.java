/*
 * Queries ProviderUris.DEVICE_URI for rows whose hostAppId matches and turns each row into a
 * WidgetItem holding its id, image size and vibrator flag. The list is built on the first load
 * call and the same list is returned after that. Version and refresh-rate values are kept in
 * fields.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;
import java.util.List;

/** 小部件列表加载器 */
public final class WidgetListLoader {
	private final Context context;
	private final String packageName;
	private final long hostAppId;

	final int widgetApiVersion;
	public final int controlApiVersion;
	final int sensorApiVersion;
	private final int notificationApiVersion;
	private final int widgetRefreshRate;

	public WidgetListLoader(Context ctx, String packageName,
			long hostAppId, int widgetApiVersion, int controlApiVersion,
			int sensorApiVersion, int notificationApiVersion, int widgetRefreshRate) {
		context = ctx;
		this.packageName = packageName;
		this.hostAppId = hostAppId;
		this.widgetApiVersion = widgetApiVersion;
		this.controlApiVersion = controlApiVersion;
		this.sensorApiVersion = sensorApiVersion;
		this.notificationApiVersion = notificationApiVersion;
		this.widgetRefreshRate = widgetRefreshRate;
	}

	private List<WidgetItem> widgets = null;

	/** 加载小部件项目，结果会被缓存 */
	public final List<WidgetItem> load() {
		// The list is stored before the query runs, so a failed query is never retried; later
		// calls get the partial or empty list.
		if(widgets != null) return widgets;
		widgets = new ArrayList<WidgetItem>();

		Cursor c = null;
		try {
			// hostAppId is a long, so the concatenated selection is a plain number.
			c = context.getContentResolver().query(
					ProviderUris.DEVICE_URI,
					null, "hostAppId = " + hostAppId,
					null, null);
			while(c != null && c.moveToNext()) {
				// getColumnIndexOrThrow throws IllegalArgumentException for a missing column; the
				// catch below keeps the items read so far.
				final long id = c.getLong(c.getColumnIndexOrThrow(
						"_id"));
				final int imgWidth = c.getInt(c.getColumnIndexOrThrow(
						"widgetImageWidtht"));

				final int imgHeight = c.getInt(c.getColumnIndexOrThrow(
						"widgetImageHeight"));

				// Only the value 1 counts as supported.
				final boolean vibSupported = 1 ==
						c.getInt(c.getColumnIndexOrThrow(
								"vibrator"));

				WidgetItem widgetItem = new WidgetItem(context,
						packageName, id,
						imgWidth, imgHeight, vibSupported);
				widgets.add(widgetItem);
			}

		}catch(SQLException e) {
			// Query errors are swallowed, and the list keeps the rows added before the failure.
			;
		}catch(SecurityException e) {
			;
		}catch(IllegalArgumentException e) {
			;
		}finally {
			// The cursor is closed on every path.
			if(c != null) c.close();
		}

		return widgets;
	}
}
