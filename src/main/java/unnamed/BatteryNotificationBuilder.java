/*
 * Builds the app's ongoing notifications and draws the battery-level badge bitmaps they use.
 * buildWaitingNotification makes a minimal placeholder whose large icon shows "?" and is cached
 * through ProcessStateTracker. buildStatusNotification fills custom small and, on Jelly Bean or
 * later, big RemoteViews with a status line, data text and an optional row of action buttons sized
 * to the panel width. The drawing helpers share one lazily created centre-aligned paint and a
 * static bounds rectangle, so every drawing call sets size and colour itself before measuring.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.st.RunStatusPanelFrg;

import java.util.ArrayList;

public final class BatteryNotificationBuilder {

    /**
     * Created on first use by getTextPaint; read it through that method rather than the field.
     */
    private static Paint paint;
    /**
     * Scratch rectangle reused by every text measurement; its contents are valid only right after
     * getTextBounds.
     */
    private static Rect textBounds = new Rect();
    private static RectF rectF = new RectF();
    /**
     * Reused buffer for the status notification's body text; it is cleared at the start of each
     * build.
     */
    private static StringBuilder textBuilder = new StringBuilder(32);

    /**
     * Returns null when the context has no resources; otherwise the notification shows the app
     * label with the waiting text, has minimum priority, secret lock-screen visibility and a zero
     * timestamp.
     */
    public static Notification buildWaitingNotification(Context context, int qr_code, PendingIntent intent) {
        Resources resources = context.getResources();
        if (resources == null) {
            return null;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(qr_code);
        builder.setOngoing(true);
        builder.setContentIntent(intent);
        builder = builder.setWhen(0L);
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);

        builder = builder.setContentTitle(AppContext.getInstance().getAppLabel())
                .setContentText(resources.getString(R.string.bl_waiting));

        ProcessStateTracker tracker = ProcessStateTracker.getInstance();
        // The badge is cached under the tracker's key string, so later calls reuse the same bitmap
        // instead of drawing it again.
        Bitmap icon = tracker.listener.getBitmap(tracker.toKeyString());
        if (icon == null) {
            // 64 sp converted to whole pixels gives the side of the square canvas.
            int size = DisplayUtils.spToPxRounded(64.0f);
            icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(icon);
            // a negative level is drawn as "?"
            drawLevelBadge(resources, canvas, size, -1, R.drawable.noty_bat_rect, 2.33f);
            tracker.listener.putBitmap(tracker.toKeyString(), icon);
        }

        builder.setLargeIcon(icon);
        return builder.build();
    }

    /**
     * Returns null when the context or its resources are missing, or when any step throws, since
     * the whole body sits inside a catch of Throwable; callers must handle a null notification.
     */
    public static Notification buildStatusNotification(Context context, boolean charging, int qr_code, int resId, PendingIntent intent,
                                                       String dataInfo, long tte, String timestamp, float speedRatio) {
        if (context == null || context.getResources() == null) {
            return null;
        }

        Notification notification = null;

        try {
            boolean enhanced = NotificationHelper.isJellyBeanOrLater();

            AppContext appCtx = AppContext.getInstance();
            Resources resources = context.getResources();

            boolean monitoring = PrefWnd.isEnabled(context);
            boolean disabled = RunStatusPanelFrg.isStopMode(context);
            String timeToEmpty;

            // A non-negative tte while not charging gives the battery-empty string with the
            // duration rounded to two units; charging ignores tte and shows the charging text;
            // otherwise the part is empty and is left out below.
            if (tte >= 0 && !charging) {
                timeToEmpty = resources.getString(R.string.wg_battery_empty, DurationFormatter.formatDurationRounded(tte, 2));
            } else if (charging) {
                timeToEmpty = resources.getString(R.string.charging);
            } else {
                timeToEmpty = "";
            }

            String status;
            // Disabled monitoring wins over stop mode; only when both are off is the speed ratio
            // shown, e.g. 1.5 becomes "1.50x", formatted in the default locale so some locales
            // print a comma.
            if (!monitoring) {
                status = resources.getString(R.string.disabled);
            } else if (disabled) {
                status = resources.getString(R.string.noty_stop_mode);
            } else {
                status = String.format("%.2fx", speedRatio);
            }

            // When monitoring is running or the device is charging, the status leads, e.g. "1.50x,
            // <time text>"; otherwise the time text leads, e.g. "<time text>, <disabled text>".
            if (!TextUtils.isEmpty(timeToEmpty)) {
                if ((monitoring && !disabled) || charging) {
                    status = String.format("%s, %s", status, timeToEmpty);
                } else {
                    status = String.format("%s, %s", timeToEmpty, status);
                }
            }

            Bitmap resIcon = null;
            if (resId != 0) {
                // resId must name a bitmap resource because the drawable is cast to
                // BitmapDrawable; with 0 the icon slot gets a null bitmap.
                resIcon = ((BitmapDrawable) resources.getDrawable(resId)).getBitmap();
            }

            int bgColor = PrefWnd.getNotyBgColor(context);
            int fgColor = PrefWnd.getNotyTextColor(context);

            // Body text is the data info and timestamp, with the joined battery stats on a second
            // line when there are any.
            textBuilder.setLength(0);
            textBuilder.append(dataInfo).append(", ").append(timestamp);

            String statsText = BatteryInfo.getBatteryInfoJoined(appCtx, ", ", 0xFF);
            if (statsText != null) {
                textBuilder.append('\n').append(statsText);
            }

            String packageName = context.getPackageName();

            final RemoteViews small = new RemoteViews(packageName, R.layout.noty_small_panel);
            small.setImageViewBitmap(R.id.icon, resIcon);
            small.setInt(R.id.top, "setBackgroundColor", bgColor);
            small.setTextColor(R.id.title, fgColor);
            small.setTextColor(R.id.text, fgColor);
            small.setTextViewText(R.id.title, status);
            small.setTextViewText(R.id.text, textBuilder.toString());
            // The small layout never shows buttons; they are added only to the big layout.
            small.setViewVisibility(R.id.btns_panel, View.GONE);

            RemoteViews big = null;

            // The big layout exists only where NotificationHelper reports Jelly Bean or later; its
            // button panel is emptied here and filled further down.
            if (enhanced) {
                packageName = context.getPackageName();
                big = new RemoteViews(packageName, R.layout.noty_big_panel);

                big.setImageViewBitmap(R.id.icon, resIcon);
                big.setInt(R.id.top, "setBackgroundColor", bgColor);
                big.setTextColor(R.id.title, fgColor);
                big.setTextColor(R.id.text, fgColor);
                big.setTextViewText(R.id.title, status);
                big.setTextViewText(R.id.text, textBuilder.toString());
                big.removeAllViews(R.id.btns_panel);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(qr_code);
            builder.setOngoing(true);
            builder.setCustomContentView(small);
            builder.setContentIntent(intent);

            notification = builder.setWhen(0L).build();

            if (big != null) {
                // The big view is set on the built notification, not through the builder.
                notification.bigContentView = big;
            }

            // Same enhanced flag as above, so big is non-null whenever buttons are added to it.
            if (enhanced) {
                ArrayList<Integer> actions = PrefWnd.getNotyActions(context);

                if (actions != null) {
                    packageName = context.getPackageName();
                    NotificationPanelMetrics.loadNotificationDimens(context);

                    resources = context.getResources();
                    float cellWidth = NotificationPanelMetrics.panelWidth;
                    // Without a measured panel width, the full screen width converted with pxToDp
                    // is used instead.
                    if (cellWidth <= 0) {
                        cellWidth = DisplayUtils.pxToDp(resources.getDisplayMetrics().widthPixels);
                    }
                    cellWidth -= 2 * NotificationPanelMetrics.panelBgPaddingLr;
                    cellWidth -= 2 * NotificationPanelMetrics.bigTextMarginLr;
                    // number of action buttons that fit in the panel
                    cellWidth /= DisplayUtils.pxToDp(resources.getDimension(R.dimen.noty_action_btn_w));

                    int layoutId;
                    // The quotient is truncated to a button count. For example, a 360 width minus
                    // paddings of 8 and margins of 16 on each side leaves 312, and a 24-wide
                    // button gives 13 and noty_action_panel_13. Counts outside 7 to 16 use the
                    // generic noty_action_panel layout.
                    switch ((int) cellWidth) {
                        case 7:
                            layoutId = R.layout.noty_action_panel_7;
                            break;
                        case 8:
                            layoutId = R.layout.noty_action_panel_8;
                            break;
                        case 9:
                            layoutId = R.layout.noty_action_panel_9;
                            break;
                        case 10:
                            layoutId = R.layout.noty_action_panel_10;
                            break;
                        case 11:
                            layoutId = R.layout.noty_action_panel_11;
                            break;
                        case 12:
                            layoutId = R.layout.noty_action_panel_12;
                            break;
                        case 13:
                            layoutId = R.layout.noty_action_panel_13;
                            break;
                        case 14:
                            layoutId = R.layout.noty_action_panel_14;
                            break;
                        case 15:
                            layoutId = R.layout.noty_action_panel_15;
                            break;
                        case 16:
                            layoutId = R.layout.noty_action_panel_16;
                            break;
                        default:
                            layoutId = R.layout.noty_action_panel;
                    }

                    RemoteViews action_panel = new RemoteViews(packageName, layoutId);
                    big.addView(R.id.btns_panel, action_panel);
                    // The action panel is attached to the big view first, then NotyActions fills
                    // it with the chosen actions.
                    NotyActions.populateViews(context, actions, action_panel);
                }
            }

            if (NotificationHelper.hasJellyBeanApi()) {
                int priority;
                // Preference values map 1 to max, 2 to min and 3 to high. Anything else is
                // default, lowered to min when there is exactly one status icon and the configured
                // symbols pass ShapeUtil.isSimpleName.
                switch (PrefWnd.getNotyPriority(context)) {
                    case 1:
                        priority = NotificationHelper2.PRIORITY_MAX;
                        break;
                    case 2:
                        priority = NotificationHelper2.PRIORITY_MIN;
                        break;
                    case 3:
                        priority = NotificationHelper2.PRIORITY_HIGH;
                        break;
                    default:
                        priority = NotificationHelper2.PRIORITY_DEFAULT;
                        if (AppContext.getStatusIcons().length == 1
                                && ShapeUtil.isSimpleName(PrefWnd.getNotySymbols(context))) {
                            priority = NotificationHelper2.PRIORITY_MIN;
                        }
                        break;
                }
                NotificationHelper2.getInstance();
                NotificationHelper2.setPriority(notification, priority);
                int visibility;
                // Hiding on the lock screen maps to secret visibility, otherwise public; the field
                // is only written on API 21 and up.
                if (PrefWnd.hideOnLockScreen(context)) {
                    visibility = Notification.VISIBILITY_SECRET;
                } else {
                    visibility = Notification.VISIBILITY_PUBLIC;
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    SharedInstance.getInstance();
                    notification.visibility = visibility;
                }
            }
        } catch (Throwable ex) {
            notification = null;
        }
        return notification;
    }

    /**
     * Lazily creates one anti-aliased, centre-aligned TextPaint shared by both text drawers, so
     * drawText's x is the horizontal centre of the text.
     */
    private static Paint getTextPaint() {
        if (paint == null) {
            paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            paint.setTextAlign(Paint.Align.CENTER);
        }
        return paint;
    }

    /**
     * Draws the battery body at full icon size with the level centred on it, shifted right by 1
     * sp.
     */
    public static void drawBatteryIcon(Resources res, Canvas canvas, int icon_size, int qr_code) {
        drawLevelBadge(res, canvas, icon_size, qr_code, R.drawable.dc_battery_body, 1.0f);
    }

    /**
     * Draws the level alone in white with no background; a negative level shows "?". Text size
     * falls with digit count: one digit 48 sp, two digits 46 sp, three or more 30 sp.
     */
    public static void drawLevelText(Canvas canvas, int icon_size, int qr_code) {
        String text;
        if (qr_code >= 0) {
            text = Integer.toString(qr_code);
        } else {
            text = "?";
        }

        float font_size;
        if (text.length() == 1) {
            font_size = 48;
        } else if (text.length() == 2) {
            font_size = 46;
        } else {
            font_size = 30;
        }

        Paint paint = getTextPaint();
        paint.setTextSize(DisplayUtils.spToPx(font_size));
        paint.setColor(Color.WHITE);
        paint.getTextBounds(text, 0, text.length(), textBounds);

        float cx = icon_size / 2f;
        float cy = icon_size / 2f;
        // Adding half the measured glyph height to the centre places the baseline so the glyphs
        // sit roughly centred vertically.
        float baseline = cy + textBounds.height() / 2f;

        canvas.drawText(text, cx, baseline, paint);
    }

    /**
     * Draws drawable_id scaled into the icon square when it is non-zero, then the level text in
     * white at 20 sp on top. offset_y is added to the x coordinate, so it moves the text sideways.
     */
    private static void drawLevelBadge(Resources res, Canvas canvas, int icon_size, int qr_code, int drawable_id, float offset_y) {
        if (drawable_id != 0) {
            BitmapDrawable drawable = (BitmapDrawable) res.getDrawable(drawable_id);
            drawable.setBounds(0, 0, icon_size, icon_size);
            drawable.draw(canvas);
        }

        String text;
        if (qr_code >= 0) {
            text = Integer.toString(qr_code);
        } else {
            text = "?";
        }

        Paint paint = getTextPaint();
        paint.setTextSize(DisplayUtils.spToPx(20));
        // Three-character text such as "100" is squeezed to 65% width; "?" and one or two digits
        // keep full width.
        paint.setTextScaleX(text.length() == 3 ? 0.65f : 1.0f);
        paint.setColor(Color.WHITE);
        paint.getTextBounds(text, 0, text.length(), textBounds);

        float cx = icon_size / 2f + DisplayUtils.spToPx(offset_y);
        float cy = icon_size / 2f;
        float baseline = cy + textBounds.height() / 2f;

        canvas.drawText(text, cx, baseline, paint);
        // Scale is restored because the paint is shared and drawLevelText never sets it.
        paint.setTextScaleX(1.0f);
    }
}
