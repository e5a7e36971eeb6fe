/*
 * Builds, posts and cancels the app's status-bar notifications. These are an ongoing battery
 * status entry, full/low battery and high/low temperature alarms, a scheduled data-enable
 * reminder, a screen-filter indicator, a stopped-run notice, a new-version notice and a waiting
 * placeholder. Each kind is posted under its own fixed id, so posting again replaces only that
 * kind, and calls to the NotificationManager are wrapped in catch-all blocks that drop platform
 * errors. Most show methods first check preference gates and a usable context, then build with
 * NotificationCompat; before API 13 several of them attach a custom RemoteViews layout styled by
 * applyLegacyTextStyle. The status path runs refreshStatusNotification, then
 * buildStatusNotification, then buildMainNotification, which either hands the built content to an
 * add-on or returns it for direct posting.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.srvc.MainRecv;
import com.lorsaza.gphone.aDataOnOff.st.RunStatusPanelFrg;
import com.lorsaza.gphone.aDataOnOff.st.StatusWnd;

/**
 * Static-only helper; the static fields below are shared across calls and are reset or lazily
 * created before each use.
 */
public final class NotificationHelper {
    /**
     * Scratch buffer for composing RemoteViews text. Each user clears it with setLength(0) before
     * appending, and the text views receive the builder itself as the CharSequence.
     */
    private static StringBuilder textBuilder = new StringBuilder(32);
    /**
     * White, right-aligned paint for the alpha percentage on the screen-filter large icon. It is
     * created on first use and reused afterwards, so its text size is fixed at creation.
     */
    private static Paint textPaint;
    /**
     * Half-transparent black fill-and-stroke paint, drawn under the white text so the percentage
     * gets a dark outline. It is created once, like textPaint.
     */
    private static Paint outlinePaint;
    /**
     * Paint reused for both squares of the screen-filter badge. Its color is set again before each
     * drawRect, so the WHITE given at creation is never what gets drawn.
     */
    private static Paint filterPaint;

    /**
     * Posts buildDefaultNotification under NOTY_ID_SVC, replacing whatever that id currently
     * shows, and logs whether the post succeeded. It does nothing without a context that has
     * resources.
     */
    public static void hideServiceNotification(Context context) {
        if (context == null || context.getResources() == null) {
            return;
        }

        try {
            NotificationManager nm = AppContext.getInstance().getNotificationManager();
            nm.notify(NOTY_ID_SVC, buildDefaultNotification(context));
            Logger2.log(context, "hide srvc running icon");
        } catch (Throwable e) {
            Logger2.log(context, "failed to hide srvc running icon", e);
        }
    }

    /**
     * Chooses between the add-on path and direct posting. When add-ons are supported, the status
     * icon table is the single entry 0 and an add-on name is set, the main notification content is
     * handed to that add-on; otherwise buildMainNotification(false) is returned for
     * refreshStatusNotification to post.
     */
    private static Notification buildStatusNotification(Context context) {
        Notification result = null;
        if (AddOnManager.isSupported()) {
            final int[] bltIds = AppContext.getStatusIcons();
            // A one-element table holding 0 means no built-in status icon is in use, which is the
            // case that sends content to the add-on.
            if ((bltIds.length == 1) && (bltIds[0] == 0)) {
                final String addOn = PrefWnd.getAddOn(context);
                if (!ShapeUtil.isSimpleName(addOn)) {
                    final AddOnManager aom = AddOnManager.getInstance(context);
                    final ComponentName cn = aom.findComponent(addOn);
                    if (cn != null) {
                        final ServiceAddon sa = aom.getInfo(cn);
                        if ((sa != null) && !sa.disabled) {
                            try {
                                // hide=true makes buildMainNotification build full content even
                                // though the state icon is 0. Any exception leaves result null,
                                // and then nothing is sent.
                                result = buildMainNotification(context, true);
                            } catch (Throwable e) {
                            }
                            if (result != null) {
                                final float bl = BatteryInfo.getBatteryLevel();
                                int vis = Notification.VISIBILITY_PUBLIC;
                                if (Build.VERSION.SDK_INT >= 21) {
                                    SharedInstance.getInstance();
                                    // On API 21 and later the visibility comes from the built
                                    // notification; otherwise VISIBILITY_PUBLIC is sent.
                                    vis = result.visibility;
                                }
                                final AddOnManager manager = AddOnManager.getInstance(context);
                                final PendingIntent contentIntent = result.contentIntent;
                                final RemoteViews contentView = result.contentView;
                                final RemoteViews bigContentView = result.bigContentView;
                                final int priority = result.priority;
                                // hand the notification content over to the add-on
                                if (AddOnManager.isSupported()) {
                                    // The host is created lazily on the shared AddOnManager
                                    // instance, so later calls reuse it.
                                    if (manager.addOnHost == null) {
                                        manager.addOnHost = new AddOnHost(manager.context);
                                    }
                                    // Bundle keys: battery level, content PendingIntent, normal
                                    // and optional expanded RemoteViews, the icon view id inside
                                    // those layouts, priority and visibility.
                                    final Bundle bundle = new Bundle();
                                    bundle.putFloat("bl", bl);
                                    bundle.putParcelable("cpi", contentIntent);
                                    bundle.putParcelable("rv", contentView);
                                    if (bigContentView != null) {
                                        bundle.putParcelable("brv", bigContentView);
                                    }
                                    bundle.putInt("ivd", R.id.icon);
                                    bundle.putInt("pri", priority);
                                    bundle.putInt("vis", vis);
                                    manager.addOnHost.send(cn, bundle);
                                }
                            }

                            // The notification is returned even after being sent to the add-on,
                            // and may be null if building failed.
                            return result;
                        }
                    }

                    // Reached when the add-on component cannot be found, has no info, or is
                    // disabled. The "wnum" preference is removed and null is returned, so
                    // refreshStatusNotification posts nothing.
                    PrefWnd.remove(context, "wnum");
                    return null;
                }
            }
        }

        result = buildMainNotification(context, false);
        return result;
    }

    /**
     * Builds a minimum-priority, secret, ongoing placeholder that opens the main activity. It
     * returns null when the context has no resources.
     */
    public static Notification buildWaitingNotification(Context context) {
        final Resources rsrc = context.getResources();
        if (rsrc == null) {
            return null;
        }

        final Intent intent = new Intent(context, AppContext.getInstance().getMainActivityClass());
        // Storing the intent's own URI form as its data makes the intent's data carry its extras.
        // PendingIntent matching ignores extras but compares data, so intents with different
        // extras keep separate PendingIntents.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        final int[] bltIds = AppContext.getStatusIcons();
        int appIconId;
        // A single-entry icon table is used as is; otherwise the entry at index 101 of the table
        // is taken.
        if (bltIds.length == 1) {
            appIconId = bltIds[0];
        } else {
            appIconId = bltIds[101];
        }

        // Before API 13 the compat builder is used directly. Newer systems delegate to
        // BatteryNotificationBuilder with the same icon and PendingIntent.
        if (!isHoneycombMr2OrLater()) {
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(appIconId);
            builder.setOngoing(true);
            builder.setContentIntent(pendingIntent);
            builder.setPriority(Notification.PRIORITY_MIN);
            builder.setVisibility(Notification.VISIBILITY_SECRET);
            builder.setWhen(0).setContentTitle(AppContext.getInstance().getAppName())
                    .setContentText(rsrc.getString(R.string.bl_waiting));
            return builder.build();
        }

        final Notification result = BatteryNotificationBuilder.buildWaitingNotification(context, appIconId, pendingIntent);
        return result;
    }

    public static boolean isJellyBeanOrLater() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN);
    }

    /**
     * Refreshes the status notification through a background RefreshTask. If creating or starting
     * the task throws, the error is logged and the refresh runs synchronously on the calling
     * thread.
     */
    public static void startAsyncRefresh(Context context) {
        try {
            final RefreshTask task = new RefreshTask();
            task.execute(new Void[0]);
        } catch (Throwable e) {
            AppContext.getInstance();
            CrashLogger.logException(e);
            refreshStatusNotification(context);
        }
    }

    /**
     * Rebuilds the status notification and posts or cancels it under NOTY_ID_RUN. It is skipped
     * when the app is disabled and the status icon option is also off.
     */
    static void refreshStatusNotification(Context context) {
        if (!PrefWnd.isEnabled(context) && !PrefWnd.isShowStatusIcon(context)) {
            return;
        }

        PrefWnd.init();
        if (context == null || context.getResources() == null) {
            return;
        }

        final Notification noty = buildStatusNotification(context);
        // A null result means building failed or the add-on path took over; the existing
        // notification is then left as it is.
        if (noty == null) {
            return;
        }

        final NotificationManager nm = AppContext.getInstance().getNotificationManager();
        try {
            // A small icon of 0, which buildDefaultNotification produces, cancels the run
            // notification instead of posting an iconless one.
            if (noty.icon == 0) {
                nm.cancel(NOTY_ID_RUN);
            } else {
                nm.notify(NOTY_ID_RUN, noty);
            }
        } catch (Throwable e) {
            // just workaround errors
        }
    }

    /**
     * Returns the package's icon bitmap, or null when the icon is not a BitmapDrawable or the
     * package lookup throws.
     */
    private static Bitmap getAppIconBitmap(Context context, String pkg) {
        try {
            Drawable d = context.getPackageManager().getApplicationIcon(pkg);
            if ((d == null) || !(d instanceof BitmapDrawable)) {
                return null;
            } else {
                return ((BitmapDrawable) d).getBitmap();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Posts an auto-cancelling, alert-once notice about a new version. It needs the new-version
     * preference and a context with resources.
     */
    public static void showNewVersionNotification(Context context) {
        if (!PrefWnd.isNewVersionNotyEnabled(context) || (context == null) || (context.getResources() == null)) {
            return;
        }

        final Intent intent = new Intent(context, AppContext.getInstance().getMainActivityClass());
        // Each entry point tags the launch intent with its own EXTRA_SOURCE value (6 here) so the
        // opened screen can tell where it came from.
        intent.putExtra(SplashWnd.EXTRA_SOURCE, 6);
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        final PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // From Lollipop on, a different small icon is used and the app's own icon is added as the
        // large icon when one can be read.
        final boolean lollipop = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        final int iconId = lollipop ? R.drawable.ic_stat_star : R.drawable.stat_new_version;
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setColor(0xFFF44336);
        builder.setSmallIcon(iconId);
        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(true);
        builder.setContentTitle(context.getString(R.string.bl_noty_nv_title, AppContext.getInstance().getAppName()))
                .setContentText(context.getString(R.string.bl_noty_nv_desc));
        builder.setContentIntent(pi);
        builder.setWhen(0);
        if (lollipop) {
            Bitmap contentIcon = getAppIconBitmap(context, context.getPackageName());
            if (contentIcon != null) {
                builder.setLargeIcon(contentIcon);
            }
        }

        try {
            final NotificationManager nm = AppContext.getInstance().getNotificationManager();
            nm.notify(NOTY_ID_NVER, builder.build());
        } catch (Throwable e) {
            // do nothing
        }
    }

    /**
     * Posts a high (hot=true) or low temperature alarm. It requires the app to be enabled and the
     * matching high or low alarm preference. The temperatures arrive in hundredths of a degree
     * Celsius.
     */
    public static void showTemperatureNotification(Context context, int limit, int temp, boolean hot) {
        if (context == null || context.getResources() == null) {
            return;
        } else if (!PrefWnd.isEnabled(context)) {
            return;
        } else if (!(hot ? PrefWnd.isHighTempAlarmEnabled(context) : PrefWnd.isLowTempAlarmEnabled(context))) {
            return;
        }

        final NotificationManager nm = AppContext.getInstance().getNotificationManager();
        final Intent intent = new Intent(context, AppContext.getInstance().getMainActivityClass());
        // Source value 8 marks a high-temperature launch and 9 a low-temperature one; the "high"
        // extra repeats the flag for the opened screen.
        intent.putExtra(SplashWnd.EXTRA_SOURCE, hot ? 8 : 9);
        intent.putExtra("high", hot);
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        final PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        final int iconId = hot ? R.drawable.stat_high_temp : R.drawable.stat_low_temp;
        final String title = context.getString(hot ? R.string.noty_high_temperature_title : R.string.noty_low_temperature_title);

        final String unit;
        // Converts from hundredths to degrees, e.g. temp 4550 becomes 45.5. The limit is converted
        // the same way before any Fahrenheit conversion.
        float temperature = (float) temp / 100;
        float limitTemper = (float) limit / 100;
        if (PrefWnd.isCelsius(context)) {
            unit = "C";
        } else {
            unit = "F";
            temperature = BatteryInfo.toFahrenheit(temperature);
            limitTemper = BatteryInfo.toFahrenheit(limitTemper);
        }
        final String msg = context.getString(hot ? R.string.noty_high_temperature_desc : R.string.noty_low_temperature_desc, temperature, unit, limitTemper, unit);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(iconId);
        builder.setAutoCancel(true);
        builder.setContentIntent(pi);
        builder.setWhen(System.currentTimeMillis());

        // && binds tighter than ||, so this reads: the hot case with the high-temperature light
        // enabled, or the cold case with the low-temperature light enabled.
        final boolean useLight = hot && PrefWnd.isHighTempLightEnabled(context) || !hot && PrefWnd.isLowTempLightEnabled(context);
        if (useLight) {
            // setLights takes an ARGB color, an on time and an off time in milliseconds: 750 ms on
            // and off for hot, 2000 ms on and off for cold.
            builder.setLights(hot ? 0xFFFF0000 : 0xFF0000FF, hot ? 750 : 2000, hot ? 750 : 2000);
        }

        final Notification noty;
        // Before API 13 the built notification's contentView is replaced by the custom noty_view
        // layout. On newer systems the standard title and text are used.
        if (!isHoneycombMr2OrLater()) {
            final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.noty_view);
            views.setImageViewResource(R.id.icon, iconId);
            views.setTextViewText(R.id.title, title);
            final String subTitle = context.getString(hot ? R.string.noty_high_temperature_sub_title : R.string.noty_low_temperature_sub_title);
            views.setTextViewText(R.id.mode, subTitle);
            // The unplug field of the shared layout is blanked, since the temperature alarm has
            // nothing to show there.
            views.setTextViewText(R.id.unplug, "");
            views.setTextViewText(R.id.text, msg);
            applyLegacyTextStyle(context, views);

            noty = builder.build();
            noty.contentView = views;
        } else {
            builder.setContentTitle(title);
            builder.setContentText(msg);
            noty = builder.build();
        }

        final Uri uri = hot ? PrefWnd.getHighTempSound(context) : PrefWnd.getLowTempSound(context);
        // Sound and stream or usage are set on the built Notification, not through the builder,
        // because setNotificationSound writes the fields directly.
        setNotificationSound(context, noty, uri);
        if (hot && PrefWnd.isHighTempVibrate(context) || !hot && PrefWnd.isLowTempVibrate(context)) {
            // Vibration is added by OR-ing into defaults, so any defaults already set by the
            // builder are kept.
            noty.defaults |= Notification.DEFAULT_VIBRATE;
        }

        final int notyId = hot ? NOTY_ID_HIGH_TEMP : NOTY_ID_LOW_TEMP;
        try {
            nm.notify(notyId, noty);
        } catch (Throwable e) {
            // do nothing
        }
    }

    /**
     * With show=true, posts a full or low battery alarm carrying the level bl; with show=false,
     * cancels the matching one. The alarm number is used only in the log line.
     */
    public static void showBatteryNotification(Context context, boolean show, int alarm, int bl, boolean full) {
        if (context == null || context.getResources() == null) {
            return;
        } else if (show) {
            if (!PrefWnd.isEnabled(context)) {
                return;
            } else if (full) {
                if (!PrefWnd.isFullBatteryAlarmEnabled(context)) {
                    return;
                } else if (!BatteryInfo.isCharging()) {
                    Logger2.log(context, "b-alarm #" + alarm + " not charging");
                    return;
                }
            } else {
                if (!PrefWnd.isLowBatteryAlarmEnabled(context)) {
                    return;
                }
            }
        }

        final NotificationManager nm = AppContext.getInstance().getNotificationManager();
        if (show) {
            final Intent intent = new Intent(context, AppContext.getInstance().getMainActivityClass());
            intent.putExtra(SplashWnd.EXTRA_SOURCE, full ? 4 : 5);
            intent.putExtra("full", full);
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            final PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            final int iconId = full ? R.drawable.stat_full_battery : R.drawable.stat_low_battery;
            final String title = context.getString(full ? R.string.noty_full_battery_title : R.string.noty_low_battery_title);
            // The battery level bl is passed as the format argument of the description string.
            final String msg = context.getString(full ? R.string.noty_full_battery_desc : R.string.noty_low_battery_desc, bl);

            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(iconId);
            builder.setAutoCancel(true);
            builder.setContentIntent(pi);
            builder.setWhen(System.currentTimeMillis());

            final boolean useLight = full && PrefWnd.isFullBatteryLightEnabled(context) || !full && PrefWnd.isLowBatteryLightEnabled(context);
            if (useLight) {
                // Full battery uses opaque green with 750 ms on/off timing; low battery uses
                // opaque red with 2000 ms on/off timing.
                builder.setLights(full ? 0xFF00FF00 : 0xFFFF0000, full ? 750 : 2000, full ? 750 : 2000);
            }

            final Notification noty;
            if (!isHoneycombMr2OrLater()) {
                final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.noty_view);
                views.setImageViewResource(R.id.icon, iconId);
                views.setTextViewText(R.id.title, title);
                final String subTitle = context.getString(full ? R.string.noty_full_battery_sub_title : R.string.noty_low_battery_sub_title);
                views.setTextViewText(R.id.mode, subTitle);
                views.setTextViewText(R.id.unplug, "");
                views.setTextViewText(R.id.text, msg);
                applyLegacyTextStyle(context, views);

                noty = builder.build();
                noty.contentView = views;
            } else {
                builder.setContentTitle(title);
                builder.setContentText(msg);
                noty = builder.build();
            }

            final Uri uri = full ? PrefWnd.getFullBatterySound(context) : PrefWnd.getLowBatterySound(context);
            setNotificationSound(context, noty, uri);
            if (full && PrefWnd.isFullBatteryVibrate(context) || !full && PrefWnd.isLowBatteryVibrate(context)) {
                noty.defaults |= Notification.DEFAULT_VIBRATE;
            }

            final int notyId = full ? NOTY_ID_FULL_BATTERY : NOTY_ID_LOW_BATTERY;
            try {
                nm.notify(notyId, noty);
            } catch (Throwable e) {
                // do nothing
            }

        } else {
            // Hiding cancels only the id for the kind given by full, so the other battery alarm
            // stays.
            final int notyId = full ? NOTY_ID_FULL_BATTERY : NOTY_ID_LOW_BATTERY;
            try {
                nm.cancel(notyId);
            } catch (Throwable e) {
                // do nothing
            }
        }
    }

    @SuppressLint("NewApi")
    private static void setNotificationSound(Context context, Notification noty, Uri sound) {
        noty.sound = sound;

        final boolean alarm = PrefWnd.isAlarmStream(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, streams are chosen through AudioAttributes usage. The category
            // is set to alarm in both stream cases.
            noty.category = Notification.CATEGORY_ALARM;
            final AudioAttributes.Builder builder = new AudioAttributes.Builder();
            builder.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);
            builder.setUsage(alarm ? AudioAttributes.USAGE_ALARM : AudioAttributes.USAGE_NOTIFICATION);
            noty.audioAttributes = builder.build();
        } else {
            // Older systems choose the stream through the audioStreamType field instead.
            noty.audioStreamType = alarm ? AudioManager.STREAM_ALARM : AudioManager.STREAM_NOTIFICATION;
        }
    }

    /**
     * Shows or cancels the notice that mobile data will be enabled at jobTime (milliseconds since
     * the epoch). Tapping it sends a broadcast instead of opening an activity.
     */
    public static void showEnableDataNotification(Context context, boolean show, long jobTime) {
        // Only a show request made while both the enabled flag and the status-icon option are off
        // returns here; hide requests always go on.
        if (!show || PrefWnd.isEnabled(context) || PrefWnd.isShowStatusIcon(context)) {
        } else {
            return;
        }

        if (context == null || context.getResources() == null) {
            return;
        }

        final NotificationManager nm = AppContext.getInstance().getNotificationManager();
        if (show) {
            // The explicit intent targets MainRecv with a custom action, so a tap is delivered as
            // a broadcast to that receiver.
            final Intent intent = new Intent(context, MainRecv.class);
            intent.setAction("com.lorsaza.gphone.aDataOnOff.srvc.EnableDataAction");
            final PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // jobTime is formatted as a 24-hour hour, minutes and seconds, e.g. 18:05:30, inside
            // the title string.
            final String title = context.getString(R.string.noty_enable_data_at_time, DateFormat.format("kk:mm:ss", jobTime));
            final String text = context.getString(R.string.noty_enable_data_desc);

            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.stat_enable_data);
            builder.setAutoCancel(true);
            builder.setContentIntent(pi);
            builder.setWhen(0);

            final Notification noty;
            if (!isHoneycombMr2OrLater()) {
                final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.noty_view);
                views.setImageViewResource(R.id.icon, R.drawable.stat_enable_data);
                // In the legacy layout the title text goes into the mode field, and the title view
                // is left unset.
                views.setTextViewText(R.id.mode, title);
                views.setTextViewText(R.id.unplug, "");
                views.setTextViewText(R.id.text, text);
                applyLegacyTextStyle(context, views);

                noty = builder.build();
                noty.contentView = views;
            } else {
                builder.setContentTitle(title);
                builder.setContentText(text);
                noty = builder.build();
            }

            // FLAG_NO_CLEAR keeps the notice through a clear-all, while auto-cancel still removes
            // it when tapped.
            noty.flags |= Notification.FLAG_NO_CLEAR;

            try {
                nm.notify(NOTY_ID_ENABLE_DATA, noty);
            } catch (Throwable e) {
                // do nothing
            }
        } else {
            try {
                nm.cancel(NOTY_ID_ENABLE_DATA);
            } catch (Throwable e) {
                // do nothing
            }
        }
    }

    /**
     * Shows an ongoing indicator describing the first screen filter's color and transparency, or
     * cancels it. Tapping it opens the main activity with switch and source extras of 2.
     */
    public static void showScreenFilterNotification(Context context, boolean show) {
        // Showing needs both the app enabled and the filter icon preference; hide requests always
        // go on.
        if (!show || PrefWnd.isEnabled(context) && ScreenFilterPrefs.isNotificationIconEnabled(context)) {
        } else {
            return;
        }

        if (context == null || context.getResources() == null) {
            return;
        }

        final NotificationManager nm = AppContext.getInstance().getNotificationManager();
        if (show) {
            // Nothing is posted when filter 1 is itself disabled, and the indicator already shown
            // is left in place.
            if (!ScreenFilterPrefs.isEnabled(context, 1)) {
                return;
            }

            final Resources res = context.getResources();
            final int color = ScreenFilterPrefs.getColor(context, 1);
            // Each channel is scaled from 0–255 to a percentage, e.g. red 128 gives 128/255*100 ≈
            // 50.2.
            final float red = (float) (Color.red(color)) / 255 * 100;
            final float green = (float) (Color.green(color)) / 255 * 100;
            final float blue = (float) (Color.blue(color)) / 255 * 100;
            // The alpha preference is scaled by 100, e.g. 0.35 becomes 35.0.
            final float alpha = ScreenFilterPrefs.getAlpha(context, 1) * 100;

            final Intent intent = new Intent(context, AppContext.getInstance().getMainActivityClass());
            intent.putExtra(SplashWnd.EXTRA_SWITCH, 2);
            intent.putExtra(SplashWnd.EXTRA_SOURCE, 2);
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            final PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            final String title = res.getString(R.string.noty_scf_title);
            final String text = res.getString(R.string.noty_scf_rgb_desc, red, green, blue);

            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.stat_scf);
            // Reads colorPrimary from the context's theme for the accent color, falling back to
            // the light-primary color resource. The TypedArray is recycled right after.
            TypedArray a = context.obtainStyledAttributes(new int[] { R.attr.colorPrimary });
            final int icColor = a.getColor(0, context.getResources().getColor(R.color.color_light_primary));
            a.recycle();
            builder.setColor(icColor);
            builder.setOngoing(true);
            builder.setContentIntent(pi);
            builder.setWhen(0);

            final Notification noty;
            if (!isHoneycombMr2OrLater()) {
                final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.noty_view);
                views.setImageViewResource(R.id.icon, R.drawable.stat_scf);
                views.setTextViewText(R.id.title, title);
                views.setTextViewText(R.id.mode, res.getString(R.string.noty_scf_sub_title));
                views.setTextViewText(R.id.unplug, "");
                textBuilder.setLength(0);
                // The legacy text joins the RGB description with the transparency description,
                // separated by a space.
                textBuilder.append(text).append(' ').append(res.getString(R.string.noty_scf_trans_desc, alpha));
                views.setTextViewText(R.id.text, textBuilder);
                applyLegacyTextStyle(context, views);

                noty = builder.build();
                noty.contentView = views;
            } else {
                // Newer systems get a generated large icon: a 64 sp square bitmap with a color
                // badge, the filter artwork and the alpha percentage.
                final int iconSize = 64;
                final int scaledIconSize = DisplayUtils.spToPxRounded(iconSize);
                final Bitmap largeIcon = Bitmap.createBitmap(scaledIconSize, scaledIconSize, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(largeIcon);
                final float sideSize = DisplayUtils.spToPx(14);
                // The badge is a 14 sp square whose right edge sits 13 sp in from the bitmap's
                // right edge and whose top is 13 sp down.
                final float left = scaledIconSize - DisplayUtils.spToPx(13) - sideSize;
                final float top = DisplayUtils.spToPx(13);
                if (filterPaint == null) {
                    filterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    filterPaint.setColor(Color.WHITE);
                }
                final Paint filterPaint2 = filterPaint;
                final int offset = DisplayUtils.spToPxRounded(2);
                // A blue square is drawn first, then a square inset by 2 sp on each side in the
                // filter color. This leaves a 2 sp blue border around the color sample.
                filterPaint2.setColor(0xFF0000FF); // blue
                canvas.drawRect(left, top, left + sideSize, top + sideSize, filterPaint2);
                filterPaint2.setColor(color);
                canvas.drawRect(left + offset, top + offset, left + sideSize - offset, top + sideSize - offset, filterPaint2);

                // The artwork is stretched to the whole bitmap and drawn after the badge, so it
                // sits on top of it. The drawable is assumed to be a BitmapDrawable.
                final BitmapDrawable icon = (BitmapDrawable) res.getDrawable(R.drawable.noty_screen_filter);
                icon.setBounds(0, 0, scaledIconSize, scaledIconSize);
                icon.draw(canvas);

                textBuilder.setLength(0);
                // The cast truncates, e.g. alpha 35.9 is shown as "35%".
                textBuilder.append((int) alpha).append('%');
                final String alphaText = textBuilder.toString();

                if (textPaint == null) {
                    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    textPaint.setTextSize(DisplayUtils.spToPx(18));
                    textPaint.setColor(Color.WHITE);
                }
                final Paint textPaint2 = textPaint;

                if (outlinePaint == null) {
                    outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    outlinePaint.setTextAlign(Paint.Align.RIGHT);
                    outlinePaint.setTextSize(DisplayUtils.spToPx(18));
                    outlinePaint.setColor(0x80000000);
                    outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    outlinePaint.setStrokeWidth(DisplayUtils.spToPx(3));
                }
                final Paint outlinePaint2 = outlinePaint;

                // The text is right-aligned 14 sp from the right edge, with its baseline 17 sp
                // above the bottom edge.
                final float left2 = scaledIconSize - DisplayUtils.spToPx(14);
                final float bottom2 = scaledIconSize - DisplayUtils.spToPx(17);
                // The outline is drawn first so the white text lands on top of it.
                canvas.drawText(alphaText, left2, bottom2, outlinePaint2);
                canvas.drawText(alphaText, left2, bottom2, textPaint2);

                builder.setLargeIcon(largeIcon);
                builder.setContentTitle(title);
                builder.setContentText(text);
                noty = builder.build();
            }

            try {
                nm.notify(NOTY_ID_SCF, noty);
            } catch (Throwable e) {
                // do nothing
            }
        } else {
            try {
                nm.cancel(NOTY_ID_SCF);
            } catch (Throwable e) {
                // do nothing
            }
        }
    }

    /**
     * Minimal ongoing notification with small icon 0, minimum priority, secret visibility and
     * empty text. The 0 icon is what makes refreshStatusNotification cancel instead of post.
     */
    private static Notification buildDefaultNotification(Context context) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(0);
        builder.setOngoing(true);
        builder.setWhen(0);
        builder.setPriority(Notification.PRIORITY_MIN);
        builder.setVisibility(Notification.VISIBILITY_SECRET);
        builder.setContentTitle(AppContext.getInstance().getAppName()).setContentText("");
        return builder.build();
    }

    public static boolean isHoneycombMr2OrLater() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2);
    }

    /**
     * Only on API 10 and below, and only when TextStyleConfig.load succeeds, sets the color and
     * size of the five text views in noty_view from the loaded style. The size is applied through
     * a reflective call to TextView.setTextSize.
     */
    private static void applyLegacyTextStyle(Context context, RemoteViews views) {
        if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) && TextStyleConfig.load(context)) {
            views.setTextColor(R.id.title, TextStyleConfig.titleColor);
            views.setFloat(R.id.title, "setTextSize", TextStyleConfig.titleSize);

            views.setTextColor(R.id.sep, TextStyleConfig.textColor);
            views.setFloat(R.id.sep, "setTextSize", TextStyleConfig.textSize);

            views.setTextColor(R.id.mode, TextStyleConfig.textColor);
            views.setFloat(R.id.mode, "setTextSize", TextStyleConfig.textSize);
            views.setTextColor(R.id.unplug, TextStyleConfig.textColor);
            views.setFloat(R.id.unplug, "setTextSize", TextStyleConfig.textSize);

            views.setTextColor(R.id.text, TextStyleConfig.textColor);
            views.setFloat(R.id.text, "setTextSize", TextStyleConfig.textSize);
        }
    }

    /**
     * Shows or cancels the notice that the run has stopped, titled for night or day mode. It is
     * posted with alert-once and the current time.
     */
    public static void updateRunStoppedNotification(Context context, boolean show) {
        // Showing needs the app enabled and the stop notice enabled; hide requests always go on.
        if (!show || PrefWnd.isEnabled(context) && PrefWnd.isStopNotyEnabled(context)) {
        } else {
            return;
        }

        if (context == null || context.getResources() == null) {
            return;
        }

        final NotificationManager nm = AppContext.getInstance().getNotificationManager();
        if (show) {
            final Intent intent = new Intent(context, AppContext.getInstance().getMainActivityClass());
            intent.putExtra(SplashWnd.EXTRA_SOURCE, 3);
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            final PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            final int iconId = R.drawable.stat_app_stop;
            final String title = context.getString(PrefWnd.isNightMode(context) ? R.string.run_in_night_stopped : R.string.run_in_day_stopped);

            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(iconId).setContentTitle(title)
                    .setContentText(null);
            builder.setContentIntent(pi);
            builder.setOnlyAlertOnce(true);
            builder.setWhen(System.currentTimeMillis());

            final Notification noty = builder.build();

            try {
                nm.notify(NOTY_ID_STOP, noty);
            } catch (Throwable e) {
                // do nothing
            }
        } else {
            try {
                nm.cancel(NOTY_ID_STOP);
            } catch (Throwable e) {
                // do nothing
            }
        }
    }

    /**
     * Builds the ongoing battery status notification: a level-based state icon, a title from the
     * current mode, and battery usage and time-left figures. With hide=false and a state icon of 0
     * it returns only the minimal default notification. It returns null when there is no usable
     * context or the PendingIntent cannot be created.
     */
    private static Notification buildMainNotification(Context context, final boolean hide) {
        if (context == null || context.getResources() == null) {
            return null;
        }

        final float bl = BatteryInfo.getBatteryLevel();
        // The level fraction is turned into a table index clamped to 0–100, e.g. 0.427 gives 42
        // and 1.2 gives 100.
        final int idx = Math.min(Math.max((int) (bl * 100), 0), 100);
        final int[] stateIcons = AppContext.getStatusIcons();
        final int stateIcon;
        if (stateIcons.length == 1) {
            stateIcon = stateIcons[0];
        } else {
            stateIcon = stateIcons[idx];
        }

        Notification result;
        if (!hide && (stateIcon == 0)) {
            result = buildDefaultNotification(context);
        } else {
            int appIcon = stateIcon;
            // An empty-battery or zero state icon is replaced, for the custom view only, by the
            // level-indexed app icon; the small icon keeps stateIcon.
            if ((appIcon == R.drawable.bempty) || (appIcon == 0)) { // 0 ~ add-on is used
                final int[] appIcons = AppContext.getAppIcons();
                appIcon = appIcons[idx];
            }

            final Resources rsrc = context.getResources();

            final boolean tasker = PrefWnd.isEnabled(context);
            final boolean stop = RunStatusPanelFrg.isStopped(context);
            final AppContext app = AppContext.getInstance();

            final Intent intent = new Intent(context, AppContext.getInstance().getMainActivityClass());
            intent.putExtra(SplashWnd.EXTRA_SOURCE, 1);
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            PendingIntent pi = null;
            try {
                pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } catch (Exception e) {
                return null;
            }

            final String title;
            // Night mode takes precedence over day mode, and day mode otherwise reports whether it
            // is enabled.
            if (PrefWnd.isNightMode(context)) {
                title = rsrc.getString(R.string.noty_night_mode);
            } else if (PrefWnd.isDayModeEnabled(context)) {
                title = rsrc.getString(R.string.noty_day_mode);
            } else {
                title = rsrc.getString(R.string.noty_day_mode_disabled);
            }

            final String batteryStats;
            final BoostFactor bf = app.getBoostFactor();
            final BatteryHistory battHistory = app.getBatteryHistory();
            // The since-unplugged result holds a Long duration in milliseconds at index 0 and a
            // Float used fraction at index 1.
            final Object[] pa = battHistory.getSinceUnplugged();
            final long cd = (Long) pa[0];
            final float cp = (Float) pa[1];
            // A zero duration leaves the usage text empty.
            if (cd == 0) {
                batteryStats = "";
            } else {
                // The fraction is shown as a whole percentage, e.g. 0.234 becomes "23%". The
                // duration is rounded to two units by DurationFormatter.
                final String pp = String.format("%.0f%%", cp * 100);
                batteryStats = rsrc.getString(R.string.noty_used_power_desc, pp, DurationFormatter.formatDurationRounded(cd, 2));
            }
            final long ri = battHistory.estimateTimeLeft();
            final boolean charging = BatteryInfo.isCharging();
            final boolean boosted = tasker && !stop;
            // The boost factor is computed only when the app is enabled and not stopped; otherwise
            // it is 0.
            final float boost = boosted ? bf.calcBoost((StringBuilder) null) : 0;

            if (isHoneycombMr2OrLater()) {
                result = BatteryNotificationBuilder.buildStatusNotification(context, charging, stateIcon, appIcon, pi, title, ri, batteryStats, boost);
            } else { // custom view
                boolean useHtml = true;
                String left;
                // An unknown estimate (negative) or a charging device shows a fixed "not
                // available" string as plain text.
                if ((ri < 0) || charging) {
                    left = rsrc.getString(R.string.noty_estimated_life_na);
                    useHtml = false;
                } else {
                    String fc = "";
                    String eh = "";
                    // Under four hours left, the formatted duration is wrapped in a font tag using
                    // the warning color.
                    if (ri < 4 * DateUtils.HOUR_IN_MILLIS) {
                        fc = String.format("<font color='#%s'>", StatusWnd.getWarningColor(context));
                        eh = "</font>";
                    }
                    left = rsrc.getString(R.string.noty_estimated_life, fc, DurationFormatter.formatDurationRounded(ri, 2), eh);
                }

                String right;
                if (!tasker) {
                    right = rsrc.getString(R.string.disabled);
                } else if (stop) {
                    right = rsrc.getString(R.string.noty_stop_mode);
                } else {
                    // A boost of 1.00x or less is shown plain bold. Above that it is shown bold
                    // and colored on API 11 and later, but only bold on older systems.
                    if (boost <= 1) {
                        right = String.format("<b>%.2fx</b>", boost);
                    } else {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                            right = String.format("<b><font color='#33B5E5'>%.2fx</font></b>", boost);
                        } else {
                            right = String.format("<b>%.2fx</b>", boost);
                        }
                    }
                    // Whenever a boost is shown the text is parsed as HTML, even if the time-left
                    // part chose plain text.
                    useHtml = true;
                }

                // The boost or status part comes first, followed directly by the time-left part.
                final String msg = String.format("%s%s", right, left);
                final CharSequence text = useHtml ? Html.fromHtml(msg) : msg;
                final NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(stateIcon);
                builder.setOngoing(true);
                builder.setContentIntent(pi);
                builder.setWhen(0);

                final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.noty_view);
                views.setImageViewResource(R.id.icon, appIcon);
                views.setTextViewText(R.id.title, app.getAppName());
                views.setTextViewText(R.id.mode, title);
                textBuilder.setLength(0);
                // The unplug field always starts with ", ", followed by the usage text, which may
                // be empty.
                textBuilder.append(", ").append(batteryStats);
                views.setTextViewText(R.id.unplug, textBuilder);
                views.setTextViewText(R.id.text, text);
                applyLegacyTextStyle(context, views);

                result = builder.build();
                result.contentView = views;
            }
        }

        return result;
    }

    /**
     * Cancels the run notification and, when an add-on name is set, sends that add-on a request
     * through sendToAddOn with true.
     */
    public static void clearStatusNotification(Context context) {
        if (context == null || context.getResources() == null) {
            return;
        }

        try {
            final NotificationManager nm = AppContext.getInstance().getNotificationManager();
            nm.cancel(NOTY_ID_RUN);
        } catch (Throwable e) {
            // do nothing
        }

        final String addOn = PrefWnd.getAddOn(context);
        if (!ShapeUtil.isSimpleName(addOn)) {
            final ComponentName cn = AddOnManager.getInstance(context).findComponent(addOn);
            AddOnManager.getInstance(context).sendToAddOn(cn, true);
        }
    }

    /**
     * Fixed, distinct ids; posting under one replaces only the notification of that kind, and
     * cancel removes only that kind.
     */
    public static final int NOTY_ID_NVER = 5428542;

    public static final int NOTY_ID_HIGH_TEMP = 5428546;
    public static final int NOTY_ID_LOW_TEMP = 5428547;

    public static final int NOTY_ID_FULL_BATTERY = 5428543;
    public static final int NOTY_ID_LOW_BATTERY = 5428544;

    public static final int NOTY_ID_SVC = 5428539;
    public static final int NOTY_ID_STOP = 5428545;
    public static final int NOTY_ID_RUN = 5428548;

    public static final int NOTY_ID_ENABLE_DATA = 5428540;

    public static final int NOTY_ID_SCF = 5428541;

    public static boolean hasJellyBeanApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
