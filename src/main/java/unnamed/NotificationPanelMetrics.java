/*
 * Fills three static dp values from this app's dimension resources. The panel width is then
 * replaced by the system UI package's notification_panel_width when that resource can be found.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.lorsaza.gphone.aDataOnOff.pro.R;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
final class NotificationPanelMetrics {

	static float panelWidth;
	static float panelBgPaddingLr;
	static float bigTextMarginLr;

	/**
	 * This id is looked up only once. It stays cached even when getIdentifier returned 0 because
	 * the name was not found, so later calls never retry the lookup.
	 */
	private static Integer notificationPanelWidthId;

	static void loadNotificationDimens(Context context) {
		Resources systemRes = null;
		try {
			systemRes = context.createPackageContext("com.android.systemui", 0).getResources();
		} catch (Exception e) {
		}
		// If createPackageContext failed, systemRes is null, the lookup is skipped and the local
		// defaults stay in place.
		if (notificationPanelWidthId == null && systemRes != null) {
			notificationPanelWidthId = systemRes.getIdentifier("notification_panel_width", "dimen", "com.android.systemui");
		}
		Resources res = context.getResources();
		bigTextMarginLr = DisplayUtils.pxToDp(res.getDimension(R.dimen.noty_big_text_margin_lr));
		panelWidth = DisplayUtils.pxToDp(res.getDimension(R.dimen.notification_panel_width));
		panelBgPaddingLr = DisplayUtils.pxToDp(res.getDimension(R.dimen.notification_panel_bg_padding_lr));

		if (notificationPanelWidthId != null && 0 != notificationPanelWidthId) {
			try {
				float notyPanelWidthInPx = systemRes.getDimension(notificationPanelWidthId);
				// A non-positive system width is stored as 0 rather than converted.
				if (notyPanelWidthInPx <= 0.0f) {
					panelWidth = 0;
				} else {
					panelWidth = DisplayUtils.pxToDp(notyPanelWidthInPx);
				}
			} catch (Exception ex) {
				//use default
				if (panelWidth < 0) {
					panelWidth = 0;
				}
			}
		}
	}

}
