/*
 * Checks how sendInvite picks its route. A short message starts the Play services app-invite
 * activity for a result, with the given request code, the message and an "Install" button text. A
 * 101-character message instead starts a chooser that wraps a plain send intent carrying the
 * subject.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class InviteUtilsTest {
    @Test
    public void inviteGoesToPlayServicesAndTooLongMessageFallsBackToShare() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);

        assertTrue(InviteUtils.sendInvite(activity, "Share", "Try it", "Subject", "Text", "", 7));
        // Each call takes the oldest recorded start, so the invite is read here and the share
        // further down.
        ShadowActivity.IntentForResult invite = shadow.getNextStartedActivityForResult();
        assertEquals(7, invite.requestCode);
        assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE", invite.intent.getAction());
        assertEquals("Try it", invite.intent.getStringExtra("com.google.android.gms.appinvite.MESSAGE"));
        assertEquals("Install", invite.intent.getCharSequenceExtra("com.google.android.gms.appinvite.BUTTON_TEXT").toString());

        StringBuilder longMessage = new StringBuilder();
        // A 101-character message, long enough to make sendInvite fall back to sharing.
        for (int i = 0; i < 101; i++) {
            longMessage.append('x');
        }
        assertTrue(InviteUtils.sendInvite(activity, "Share", longMessage.toString(), "Subject", "Text", "", 8));
        ShadowActivity.IntentForResult share = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, share.intent.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent sent = share.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Subject", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
