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
import com.google.android.gms.common.internal.zzbp;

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
                // The message may be up to 100 chars; a null message passes this check. The
                // exception is caught below, so an over-long message leads to the fallback instead
                // of a crash.
                if (message != null && message.length() > 100) {
                    throw new IllegalArgumentException(String.format("Message must be %d chars or less.", new Object[]{Integer.valueOf(100)}));
                }
                intentBuilder.羇.putExtra("com.google.android.gms.appinvite.MESSAGE", (CharSequence) message);
                CharSequence buttonText = activity.getString(AppResourceIds.bl_install);
                // The button text from resources must be 2 to 20 chars long. For example, a
                // 21-char translation sends every invite to the plain share instead.
                if (buttonText == null || buttonText.length() < 2 || buttonText.length() > 20) {
                    throw new IllegalArgumentException(String.format("Text must be between %d and %d chars in length.", new Object[]{Integer.valueOf(2), Integer.valueOf(20)}));
                }
                intentBuilder.羇.putExtra("com.google.android.gms.appinvite.BUTTON_TEXT", buttonText);
                // A null or empty deepLink leaves the deep link extra as it was.
                if (!TextUtils.isEmpty(deepLink)) {
                    Uri parse = Uri.parse(deepLink);
                    if (parse != null) {
                        intentBuilder.羇.putExtra("com.google.android.gms.appinvite.DEEP_LINK_URL", parse);
                    } else {
                        intentBuilder.羇.removeExtra("com.google.android.gms.appinvite.DEEP_LINK_URL");
                    }
                }
                // Email subject and html content must be set together. Html content also forbids a
                // custom image and button text.
                if (TextUtils.isEmpty(intentBuilder.蠼)) {
                    if (!TextUtils.isEmpty(intentBuilder.鬖)) {
                        throw new IllegalArgumentException("Email subject must be set when email html content is set.");
                    }
                } else {
                    zzbp.羇(intentBuilder.鬖, "Email html content must be set when email subject is set.");
                    boolean z2 = intentBuilder.羇.getData() == null;
                    zzbp.蠼(z2, "Custom image must not be set when email html content is set.");
                    z2 = TextUtils.isEmpty(intentBuilder.羇.getCharSequenceExtra("com.google.android.gms.appinvite.BUTTON_TEXT"));
                    zzbp.蠼(z2, "Call to action text must not be set when email html content is set.");
                    intentBuilder.羇.putExtra("com.google.android.gms.appinvite.EMAIL_SUBJECT", intentBuilder.蠼);
                    intentBuilder.羇.putExtra("com.google.android.gms.appinvite.EMAIL_CONTENT", intentBuilder.鬖);
                }
                activity.startActivityForResult(intentBuilder.羇, requestCode);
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
            new AlertDialog.Builder(activity).蠼(AppResourceIds.bl_no_email_app).羇(AppResourceIds.bl_close, null).鬖();
            return false;
        }
    }

    public static boolean isAvailable(Context context) {
        // Invites need API level 16 or higher plus Play Services.
        return Build.VERSION.SDK_INT >= 16 && PlayServicesUtil.isAvailable(context);
    }
}
