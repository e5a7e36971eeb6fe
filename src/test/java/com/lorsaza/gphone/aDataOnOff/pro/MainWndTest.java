/*
 * Starts MainWnd as a returning user and follows its dialogs to the licence refusal. start builds
 * the activity, then runs the main looper for five two-second rounds so delayed steps have shown
 * their dialogs. The test stores one counted run and the what's-new page as seen before starting.
 * It then accepts the first notice and finds the licence dialog. The neutral button must bring the
 * licence dialog back as a new dialog, and the negative button must finish the window.
 */
package com.lorsaza.gphone.aDataOnOff.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainWndTest {
    private static ActivityController<MainWnd> start() {
        ActivityController<MainWnd> c = Robolectric.buildActivity(MainWnd.class).setup();
        // Ten seconds of looper time in five steps, so chains of delayed posts can finish.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        }
        return c;
    }

    @Test
    public void laterRunSkipsTheHelpPagesAndARetryIsRefusedAgain() {
        Context ctx = RuntimeEnvironment.getApplication();
        // These two calls make the start count as a later run, so the help pages are not opened.
        PrefWnd.increaseRunCount(ctx);
        PrefWnd.markWhatsNewSeen(ctx);
        MainWnd wnd = start().get();
        AlertDialog dlg = (AlertDialog) ShadowDialog.getLatestDialog();
        // Step 5's theme notice comes first (no Skype installed); its OK goes on to the last step, the licence check.
        assertEquals(ctx.getString(R.string.info_theme),
                ((TextView) dlg.findViewById(android.R.id.message)).getText().toString());
        dlg.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // One more second of idling lets the step after the notice show its dialog.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        dlg = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dlg.isShowing());
        assertEquals(wnd.getString(R.string.mlic_msg),
                ((TextView) dlg.findViewById(android.R.id.message)).getText().toString());
        // No activity is started while the licence dialog waits for an answer.
        assertNull(shadowOf(wnd).getNextStartedActivity());

        // The neutral button must replace the dialog with a new one that shows, while the window
        // stays open.
        dlg.getButton(Dialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(dlg, again);
        assertTrue(again.isShowing());
        assertFalse(wnd.isFinishing());
        // The negative button declines and must finish the window.
        again.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(wnd.isFinishing());
    }
}
