package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own log: each line is time-stamped and kept in main.log ({@link MainLogFile}) in the
 * main process and in bg.log ({@link BgLogFile}) in the others. Lines also go to logcat.
 */
public final class Logger2 {
	private static final String TAG = "Logger2";
	private static LogWriter writer;
	private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);

	private Logger2() {
	}

	private static synchronized LogWriter getWriter(Context ctx) {
		if (writer == null) {
			writer = ProcessUtils.isMainProcess(ctx) ? new MainLogFile() : new BgLogFile();
		}
		return writer;
	}

	public static void log(Context ctx, String msg) {
		log(ctx, msg, null, false);
	}

	public static void log(Context ctx, String msg, long value) {
		log(ctx, msg + value, null, false);
	}

	public static void log(Context ctx, String msg, Throwable t) {
		log(ctx, msg, t, false);
	}

	public static void logError(Context ctx, String msg, Throwable t) {
		log(ctx, msg, t, false);
	}

	public static void error(Context ctx, String msg, Throwable t) {
		log(ctx, msg, t, false);
	}

	/**
	 * An uncaught exception's line is written before this returns, since the process ends next.
	 */
	public static void log(Context ctx, String msg, Throwable t, boolean uncaught) {
		StringBuilder line = new StringBuilder(64);
		synchronized (TIME_FORMAT) {
			line.append(TIME_FORMAT.format(new Date()));
		}
		line.append(' ').append(msg);
		if (t != null) {
			line.append('\n').append(Log.getStackTraceString(t).trim());
			Log.w(TAG, String.valueOf(msg), t);
		} else {
			Log.i(TAG, String.valueOf(msg));
		}
		getWriter(ctx).append(line.toString(), uncaught);
	}

	/** The lines of this process's log, oldest first. */
	public static String getLogText(Context ctx) {
		return getWriter(ctx).getText();
	}

	/** The app's version and the device, shown above the log. */
	public static String getLogHeader(Context ctx) {
		String version;
		try {
			PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			version = info.versionName + " (" + info.versionCode + ")";
		} catch (Exception e) {
			version = "?";
		}
		return ctx.getPackageName() + ' ' + version + "\nAndroid " + Build.VERSION.RELEASE + " (API "
				+ Build.VERSION.SDK_INT + "), " + Build.MANUFACTURER + ' ' + Build.MODEL + '\n';
	}
}
