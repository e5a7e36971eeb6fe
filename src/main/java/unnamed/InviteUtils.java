package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.google.android.gms.appinvite.AppInviteInvitation;

public final class InviteUtils {
    /**
     * Tries a Play Services invite first. If the invite cannot be used or throws any exception,
     * falls back to a plain-text share chooser. title, message and deepLink go only to the invite;
     * subject and text go only to the fallback. Returns false only after showing a dialog when no
     * app can take the share intent.
     */
    public static boolean sendInvite(Activity activity, String title, String message, String subject, String text, String deepLink, int requestCode) {
        boolean sent = false;
        if (isAvailable(activity)) {
            try {
                AppInviteInvitation.IntentBuilder intentBuilder = new AppInviteInvitation.IntentBuilder(title);
                // The message may be up to 100 chars and the button text from resources 2 to 20
                // chars; the builder throws otherwise, and the exception is caught below, so an
                // over-long text leads to the fallback instead of a crash. A null or empty
                // deepLink leaves the deep link unset.
                intentBuilder.setMessage(message)
                        .setCallToActionText(activity.getString(AppResourceIds.bl_install));
                if (!TextUtils.isEmpty(deepLink)) {
                    intentBuilder.setDeepLink(Uri.parse(deepLink));
                }
                activity.startActivityForResult(intentBuilder.build(), requestCode);
                sent = true;
            } catch (ActivityNotFoundException e) {
                // fall back to the plain share intent below
            } catch (Exception e2) {
                // fall back to the plain share intent below
            }
        }
        // Reached with sent false when invites are unavailable or any step above threw.
        if (sent) {
            return true;
        }
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            intent.putExtra("android.intent.extra.TEXT", text);
            intent.setType("text/plain");
            activity.startActivityForResult(Intent.createChooser(intent, activity.getString(AppResourceIds.bl_menu_email)), requestCode);
            return true;
        } catch (ActivityNotFoundException e3) {
            // Shown only when no app can handle the plain-text share intent.
            new AlertDialog.Builder(activity).setMessage(AppResourceIds.bl_no_email_app).setPositiveButton(AppResourceIds.bl_close, null).show();
            return false;
        }
    }

    public static boolean isAvailable(Context context) {
        // Invites need API level 16 or higher plus Play Services.
        return Build.VERSION.SDK_INT >= 16 && PlayServicesUtil.isAvailable(context);
    }
}
