/*
 * Fills a smart watch notification widget from an InfoItem: an optional icon with a text
 * background made visible, the display name, a relative time label and the title. The time comes
 * from getDuration used as a millisecond timestamp, is adjusted, and is formatted at minute
 * resolution with abbreviated units.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SmartWatchNotificationView extends BaseWidget2 {
	private InfoItem notification;

	/**
	 * Constructor
	 *
	 * @param context the interface to application environment.
	 * @param notification the notification.
	 */
	public SmartWatchNotificationView(Context context, InfoItem notification) {
		super(context);
		layoutId = WidgetIds.smart_watch_notification_widget;
		flags = notification.getFlags();
		this.notification = notification;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected final void applyToLayout(LinearLayout layout) {
		Bitmap icon = notification.loadIcon();
		if (null != icon) {
			// Without an icon, both image views keep their layout defaults.
			ImageView iconView = (ImageView) layout.findViewById(WidgetViewIds.smart_watch_notification_widget_background);
			iconView.setImageBitmap(icon);
			iconView = (ImageView) layout.findViewById(WidgetViewIds.smart_watch_notification_widget_text_background);
			iconView.setVisibility(View.VISIBLE);
		}
		
		TextView textView = (TextView) layout.findViewById(WidgetViewIds.smart_watch_notification_widget_text_title);
		textView.setText(notification.getDisplayName());
	
		textView = (TextView) layout.findViewById(WidgetViewIds.smart_watch_notification_widget_text_time);
		long dur = notification.getDuration();
		String relTime;
		long now = System.currentTimeMillis();
		if (DateUtils.isToday(dur)) {
			// A time later today and less than an hour ahead is pushed one minute further, so now
			// plus 20 minutes is formatted as now plus 21.
			if (dur > now) {
				long future = 60 * 60 * 1000;
				if (dur - now < future) {
					dur += 60 * 1000;
				}
			}
		} else {
			Time alarm = new Time();
			alarm.set(now);
			// A time on another day becomes now shifted by the whole-day difference in local
			// Julian days, so any time tomorrow yields exactly now plus one day.
			dur = now + (Time.getJulianDay(dur, alarm.gmtoff) - Time.getJulianDay(now, alarm.gmtoff)) * DateUtils.DAY_IN_MILLIS;
		}
		
		relTime = DateUtils.getRelativeTimeSpanString(dur, now, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL).toString();
		textView.setText(relTime);
		
		textView = (TextView) layout.findViewById(WidgetViewIds.smart_watch_notification_widget_text_name);
		textView.setText(notification.getTitle());
	}
}
