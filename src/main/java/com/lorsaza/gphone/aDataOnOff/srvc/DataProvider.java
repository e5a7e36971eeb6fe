/*
 * Serves battery-level icons as PNG files and exposes a URI that battery-state observers are
 * notified on. openFile parses the level from dc_battery_icon/<n>. It then looks in an in-memory
 * FileCache, then in the cache directory, and finally draws and saves a new icon. query, insert,
 * update, delete and getType return null or 0. initBatteryStateUri must run before
 * getBatteryStateUri returns a URI or notifyBatteryStateChanged sends anything. clearIconCache
 * deletes saved icons, so they are drawn again on the next request.
 */
package com.lorsaza.gphone.aDataOnOff.srvc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.lorsaza.gphone.aDataOnOff.dc.DashClockPrefWnd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import unnamed.BatteryNotificationBuilder;
import unnamed.DcFileFilter;
import unnamed.DisplayUtils;
import unnamed.FileCache;
import unnamed.Logger2;

public final class DataProvider extends ContentProvider {
	private static final UriMatcher uriMatcher;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// Registering both package names lets one matcher serve either authority. Code 100
		// requires a numeric final segment.
		final String[] packages = { "com.lorsaza.gphone.aDataOnOff",
				"com.lorsaza.gphone.aDataOnOff.pro" };
		for (String mcp : packages) {
			uriMatcher.addURI(mcp, "dc_battery_icon/#", 100);
			uriMatcher.addURI(mcp, "battery_state", 1);
		}
	}
	/**
	 * Created lazily on the first icon request, while holding the provider's own lock, so
	 * concurrent requests share one cache.
	 */
	private FileCache iconCache;

	/**
	 * Null until initBatteryStateUri runs.
	 */
	private static Uri batteryStateUri;

	public static final Uri getBatteryStateUri() {
		return batteryStateUri;
	}

	public static final Uri getIconUri(Context ctx, int level) {
		return Uri.parse("content://" + ctx.getPackageName()
				+ "/dc_battery_icon/" + level);
	}

	private static String getIconFileName(int level) {
		// Level 42 becomes dc_42.png in the cache directory.
		return "dc_" + level + ".png";
	}

	/**
	 * save bitmap to cache dir, PNG file format
	 */
	private static File saveIconFile(Context ctx, Bitmap bmp, int level) {
		final File icon = new File(ctx.getCacheDir(), getIconFileName(level));
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(icon);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (Exception e) {
			// Any write failure returns null, and openFile then returns null as well.
			return null;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
		return icon;
	}

	public static final void initBatteryStateUri(Context ctx) {
		// Set once only; later calls keep the first URI whatever context they pass.
		if (batteryStateUri == null) {
			batteryStateUri = Uri.parse("content://" + ctx.getPackageName()
					+ "/battery_state");
		}
	}

	@Override
	public final boolean onCreate() {
		return true;
	}

	public static final void notifyBatteryStateChanged(Context ctx) {
		if (batteryStateUri != null) {
			ctx.getContentResolver().notifyChange(batteryStateUri, null);
		}
	}

	/**
	 * remove all saved icon image files in cache dir
	 */
	public static void clearIconCache(Context ctx) {
		// listFiles returns null when the directory cannot be listed, hence the check below.
		final File icons[] = ctx.getCacheDir().listFiles(
				new DcFileFilter());
		if (icons == null) {
			return;
		}
		for (File f : icons) {
			f.delete();
		}
	}

	@Override
	public final Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public final Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public final int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

	@Override
	public final String getType(Uri uri) {
		return null;
	}

	@Override
	public final int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public final ParcelFileDescriptor openFile(Uri uri, String mode)
			throws FileNotFoundException {
		final Context ctx = getContext();
		switch (uriMatcher.match(uri)) {
		case 100:// battery_icon image
			int progress;
			try {
				// Segment 0 is dc_battery_icon, so segment 1 holds the level. A level outside
				// 0..100, or a non-numeric one, is logged and yields null.
				progress = Integer.parseInt(uri.getPathSegments().get(1));
				if (progress < 0 || progress > 100) {
					Logger2.log(ctx, "illegal battery level: " + progress);
					return null;
				}
			} catch (NumberFormatException e) {
				Logger2.log(ctx, "illegal battery level: "
						+ uri.getPathSegments().get(1), e);
				return null;
			}
			final FileCache cache;
			synchronized (this) {
				if (iconCache == null) {
					iconCache = new FileCache();
				}
				cache = iconCache;
			}
			File icon;
			// memory cache first, then a saved file, else draw a new icon
			synchronized (cache.lock) {
				icon = (File) cache.get(Integer.valueOf(progress));
				// A cached File whose file has since been deleted, for example by clearIconCache,
				// is discarded and looked up again.
				if (icon != null && (!icon.exists() || !icon.canRead())) {
					icon = null;
				}
				if (icon == null) {
					icon = new File(ctx.getCacheDir(),
							getIconFileName(progress));
					if (!icon.exists() || !icon.canRead()) {
						icon = null;
					}
					if (icon == null) {
						// The bitmap is a square, with 48sp converted to pixels as both its width
						// and height.
						int height = DisplayUtils.spToPxRounded(48.0f);
						Bitmap bitmap = Bitmap.createBitmap(height, height,
								Bitmap.Config.ARGB_8888);
						int bmpStyle = DashClockPrefWnd.getIconStyle(ctx);
						Canvas cvs = new Canvas(bitmap);
						// Icon style 2 draws the level as text; any other style draws the battery
						// graphic.
						if (bmpStyle == 2) {
							ctx.getResources();
							BatteryNotificationBuilder.drawLevelText(cvs,
									height, progress);
						} else {
							BatteryNotificationBuilder.drawBatteryIcon(
									ctx.getResources(), cvs, height, progress);
						}
						icon = saveIconFile(ctx, bitmap, progress);
						if (icon == null) {
							return null;
						}
					}
					// update cache
					cache.put(Integer.valueOf(progress), icon);
				}
			}
			// The caller gets a descriptor opened read-only.
			return ParcelFileDescriptor.open(icon,
					ParcelFileDescriptor.MODE_READ_ONLY
							| ParcelFileDescriptor.MODE_WORLD_READABLE);
		default:
			// Any URI not matched above, including battery_state with code 1, is logged and
			// returns null.
			Logger2.log(ctx, "not handled uri=" + uri);
			break;
		}
		return null;
	}
}
