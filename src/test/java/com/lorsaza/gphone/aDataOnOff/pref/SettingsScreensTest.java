/*
 * Each test builds one window with Robolectric and drives it through a preference change, a
 * broadcast or an activity result. It then checks a static getter, a row's enabled state, or
 * whether the window is finishing.
 */
package com.lorsaza.gphone.aDataOnOff.pref;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.lorsaza.gphone.aDataOnOff.srvc.AlarmRecv;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SettingsFragment;

/** The smaller settings windows and the results PrefWnd gets back from other screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    @Test
    public void screenSoundSwitchesBetweenSystemAndChosenSound() throws Exception {
        ScreenOffSoundPrefWnd wnd = Robolectric.buildActivity(ScreenOffSoundPrefWnd.class).setup().get();
        // The preference rows of this window are reached through getProxy, not through a settings
        // fragment.
        CheckBoxPreference useDefault = (CheckBoxPreference) wnd.getProxy().getPreferenceManager().findPreference("screen_on_default");
        Preference own = wnd.getProxy().getPreferenceManager().findPreference("screen_on_user_sound");
        // While the default sound is chosen, the own-sound row starts disabled.
        assertFalse(own.isEnabled());
        // The URI is stored before the box is unchecked, so the getter has a chosen sound to
        // return once the default is off.
        prefs().edit().putString("screen_on_user_sound", "content://media/internal/audio/media/7").commit();
        useDefault.setChecked(false);
        // Drains the looper so the checkbox's change handling has run before the row is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(own.isEnabled());
        assertEquals(Uri.parse("content://media/internal/audio/media/7"), ScreenOffSoundPrefWnd.getUnlockSoundUri(ctx));
    }

    @Test
    public void refreshWindowFollowsTheRefreshAndClosesAtTheEnd() {
        ActivityController<RefreshNetworkWnd> c = Robolectric.buildActivity(RefreshNetworkWnd.class).setup();
        // Limited to this package, and copied for each send, so both broadcasts carry the same
        // action with different status extras.
        Intent status = new Intent(AlarmRecv.ACTION_REFRESH_STATUS).setPackage(ctx.getPackageName());
        ctx.sendBroadcast(new Intent(status).putExtra("status", "signal_down"));
        ShadowLooper.idleMainLooper();
        // A status other than "end" must leave the window open.
        assertFalse(c.get().isFinishing());
        ctx.sendBroadcast(new Intent(status).putExtra("status", "end"));
        ShadowLooper.idleMainLooper();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void declinedVpnConsentTurnsTheVpnOptionOff() {
        prefs().edit().putBoolean("use_vpn", true).commit();
        Intent intent = new Intent(ctx, PrefWnd.class).putExtra(PrefWnd.EXTRA_SCREEN_ID, 6);
        ActivityController<PrefWnd> c = Robolectric.buildActivity(PrefWnd.class, intent).setup();
        // Pausing before the result and resuming after it follows the order Android uses when a
        // result comes back to an activity.
        c.pause();
        // A cancelled result with no data for request code 4 must clear the use_vpn flag stored
        // above.
        c.get().onActivityResult(4, Activity.RESULT_CANCELED, null);
        c.resume();
        assertFalse(PrefWnd.isVpnEnabled(ctx));
    }
}
