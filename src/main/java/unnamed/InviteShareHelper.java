/*
 * Sends an app invite through InviteUtils and records it in analytics, then reads the invite
 * screen's result to log how many invitations went out.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.google.android.gms.appinvite.AppInviteInvitation;

public final class InviteShareHelper {
    public static void shareApp(final Activity activity, int requestCode) {
        String appName = AppContext.getContext().getString(R.string.share_email_subject);
        // The email body is formatted with the app name and a store-listing URL built from the
        // package name.
        String mailContent = AppContext.getContext().getString(R.string.share_email_content,
                AppContext.getContext().getAppName(),
                "https://play.google.com/store/apps/details?id="
                        + AppContext.getContext().getPackageName());
        InviteUtils.sendInvite(activity,
                activity.getString(R.string.bl_pref_share_app_title),
                activity.getString(R.string.app_invite_message, AppContext.getContext().getAppName()),
                appName,
                mailContent,
                "",
                requestCode);
        GoogleAnalyticsTracker.getTracker().trackEvent(activity,
                "func", "press", "AppInvite", 0L);
    }

    public static void handleInviteResult(final Activity activity,
                                          final int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Get the invitation IDs of all sent messages
            String[] ids = null;
            // IDs are read only when InviteUtils reports invites as available and data is
            // non-null; otherwise nothing is logged. Three sent invitations, for example, are
            // tracked with the value 3.
            if (InviteUtils.isAvailable(activity) && data != null) {
                ids = AppInviteInvitation.getInvitationIds(resultCode, data);
            }
            if (ids != null) {
                GoogleAnalyticsTracker.getTracker().trackEvent(activity,
                        "func", "press",
                        "AppInviteeNum", (long) ids.length);
            }
        }
    }
}
