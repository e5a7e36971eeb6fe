package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * Base class for a control extension that talks to its host application
 * through broadcast intents.
 * <p>
 * Intents are used to stop the extension (STOP_REQUEST), vibrate the
 * accessory (VIBRATE) and stop vibrating (STOP_VIBRATE).
 */
public abstract class VibrationControlExtension {
    /**
     * Instance of the current Android context.
     */
    protected final Context context;
    
    /**
     * The name of the host package.
     */
    protected final String packageName;

    /**
     * Current session state: 0 stopped, 1 started, 2 paused.
     */
    public int state = 0;
    
    /**
     * Options for bitmap.
     */
    protected final BitmapFactory.Options bitmapOptions;

    /**
     * Creates new instance of this abstract class.
     *
     * @param context The application context.
     * @param packageName The name of the host package.
     * @throws IllegalArgumentException If context is null.
     */
    public VibrationControlExtension(final Context context, final String packageName) {

        // Context is required because every broadcast and query goes through it. The package name
        // is not checked.
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        this.context = context;

        this.packageName = packageName;

        // Setting both densities to the same value stops decoded bitmaps from being scaled for the
        // screen density.
        bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inDensity = DisplayMetrics.DENSITY_DEFAULT;
        bitmapOptions.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
    }

	/**
	 * Sends a request to start vibrate on the connected device.
	 */
	protected final void sendVibrate() {
	    // This asks for five cycles of 500 ms on and 1000 ms off, about 5 × 1500 = 7500 ms in all.
	    Intent intent = new Intent("com.sonyericsson.extras.aef.control.VIBRATE");
		intent.putExtra("on_duration", 500);
		intent.putExtra("off_duration", 1000);
		intent.putExtra("repeats", 5);
	    sendHostBroadcast(intent);
	}

	/**
	 * Sends a request to stop vibrate on the connected device.
	 */
	protected final void sendStopVibrate() {
	    sendHostBroadcast(new Intent("com.sonyericsson.extras.aef.control.STOP_VIBRATE"));
	}
	
	/**
     * Sends a broadcast Intent to the host application that was specified in
     * the constructor of this abstract class. The host application permission
     * will always be included in the broadcast.
     * <p>
     * The method automatically adds the package name of the caller
     * to the intent as an extra, so the host application can check
     * who sent it.
     *
     * @param intent The intent to broadcast.
     */
    protected final void sendHostBroadcast(final Intent intent) {
        // The sender's own package goes in as an extra. setPackage limits delivery to the host
        // package, and the permission limits it to receivers that hold it.
        intent.putExtra("aea_package_name", context.getPackageName());
        intent.setPackage(packageName);
        context.sendBroadcast(intent, "com.sonyericsson.extras.liveware.aef.HOSTAPP_PERMISSION");
    }

    /**
     * Begins an client session as the accessory.
     */
    public final void beginSession() {
        // State is set before the hook runs, so onSessionStart already sees 1.
        state = 1;
        onSessionStart();
    }

    /**
     * Called when the session by the accessory has started.
     */
    public void onSessionStart() {
    }

    /**
     * Pauses the current session.
     */
    public final void pauseSession() {
        state = 2;
        onSessionPause();
    }

    /**
     * Called when the session has been paused.
     */
    public void onSessionPause() {
    }

    /**
     * Called when the application status has changed.
     *
     * @param status The new status
     */
    public void onSessionStatus(final int status) {
    }

    /**
     * Called when a new value for the session has been received.
     *
     * @param value The new value.
     */
    public void onSessionValue(final int value) {
    }

    /**
     * Called when a new values for the session have been received.
     *
     * @param value1 The first new value.
     * @param value2 The second new value.
     */
    public void onSessionValues(final int value1, final int value2) {
    }

    /**
     * Called when a new value for the session has been received.
     *
     * @param value The new value.
     */
    public void onSessionFlag(final boolean value) {
    }
    /**
     * End the current set of sessions.
     */
    public final void endSession() {
        // A paused session is resumed first, so onSessionStart runs before the state drops to 0.
        // From state 1 or 0 it goes straight to 0.
        if (state == 2) {
            beginSession();
        }
        state = 0;
    }

    /**
     * Release the resources and end the session.
     */
    public final void release() {
        // Paused goes to resumed, then to ended. A stopped session skips both steps. onRelease
        // always runs last.
        if (state == 2) {
            beginSession();
        }
        if (state == 1) {
            endSession();
        }
        onRelease();
    }

    /**
     * Called when the extension has been released.
     */
    public void onRelease() {
    }

    /**
     * Called when an event has been received during a session.
     *
     * @param data The {@link SignalSample}.
     */
    public void onEventData(final SignalSample data) {
    }

	/**
	 * This method returns if the vibrator is supported on the connected device or not.
	 *
	 * @return True if vibrator is supported. False otherwise.
	 */
	public boolean hasVibratorSupport() {
		// This returns false when the host row is missing, the cursor is null, or the query throws
		// one of the caught exceptions.
		long hostAppId = getHostAppId();
		Cursor cursor = null;
		try {
			// Only the count of matching rows with vibrator = 1 matters, not their contents.
			cursor = context.getContentResolver().query(ProviderUris.DEVICE_URI, new String[] {"vibrator"}, "hostAppId = " + hostAppId + " AND vibrator = 1", null, null);
			if (cursor != null) {
				return cursor.getCount() > 0;
			}
		} catch (SQLException e) {
		} catch (SecurityException e) {
		} catch(IllegalArgumentException e) {
		} finally {
			// The cursor is closed on every path, including the early return.
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * This returns -1 when the cursor is null or empty or a caught exception occurs. Otherwise it
	 * returns the _id of the first row whose packageName matches.
	 */
	private long getHostAppId() {
		long hostAppId = -1;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(ProviderUris.HOST_APP_URI, new String[]{"_id"}, "packageName = ?", new String[] {packageName}, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					hostAppId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
					return hostAppId;
				}
			}
		} catch (SQLException e) {
		} catch (SecurityException e) {
		} catch(IllegalArgumentException e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return hostAppId;
	}

	/**
	 * Sends a request to stop this widget extension.
	 */
	protected final void sendStopRequest() {
	    sendHostBroadcast(new Intent("com.sonyericsson.extras.aef.control.STOP_REQUEST"));
	}
}
