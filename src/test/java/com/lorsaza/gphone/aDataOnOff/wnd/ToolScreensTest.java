/*
 * Covers several tool screens and notification toggles against Robolectric's shadows. These
 * include the screen filter's colour, notification and permission paths, the brightness cycle and
 * slider, and screenshots saved and shared through a FileProvider. They also include the
 * device-admin switch behind screen-off, a not-available message and a deep link. Notification
 * buttons are simulated by broadcasting an "nbid" code to MainRecv and then draining the main
 * looper. Some helpers hold state for the whole process, so each test first drops registered
 * status receivers. Tests that change AppPrefs flags or the FileProvider cache set them back or
 * clear them.
 */
package com.lorsaza.gphone.aDataOnOff.wnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.widget.SeekBar;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;
import com.lorsaza.gphone.aDataOnOff.nab.AdjustBrightnessWnd;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.scrsht.ScreenshotShareWnd;
import com.lorsaza.gphone.aDataOnOff.srvc.MainRecv;
import com.lorsaza.gphone.aDataOnOff.udd.ScreenLockDeviceAdminRecv2;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import unnamed.AppPrefs;
import unnamed.BuyProDialog;
import unnamed.NotificationHelper;
import unnamed.ScreenFilterPrefs;
import unnamed.ScreenshotUtil;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {
    /**
     * One application instance is used for each test's broadcasts, preferences and shadow lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetReceiverManager() throws Exception {
        // Status receivers held in process singletons outlive one test's application, so they are
        // dropped before each test.
        unnamed.ProcessSingletons.forgetStatusReceivers();
    }

    /** A tap on a notification toggle button. */
    private void toggle(int nbid) {
        // An explicit class delivers straight to MainRecv. Idling the main looper then makes the
        // receiver, and anything it posts, run before the assertions.
        app.sendBroadcast(new Intent(MainRecv.ACTION_NOTY_BTN).setClass(app, MainRecv.class).putExtra("nbid", nbid));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the settings window on one screen id and returns the change listener of one
     * preference, so a test can flip that switch without clicking.
     */
    private Preference.OnPreferenceChangeListener settingsSwitch(int screen, String key) {
        PrefWnd wnd = Robolectric.buildActivity(PrefWnd.class, new Intent(app, PrefWnd.class)
                .putExtra(PrefWnd.EXTRA_SCREEN_ID, screen)).setup().get();
        return wnd.getProxy().getPreferenceManager().findPreference(key).getOnPreferenceChangeListener();
    }

    @Test
    public void screenFilterSendsTheChosenColourToTheOverlay() {
        ShadowSettings.setCanDrawOverlays(true);
        // The filter is enabled under index 1, the same index whose colour is read back below.
        ScreenFilterPrefs.setEnabled(app, 1, true);
        ScreenFilterWnd.launchDefault(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<ScreenFilterWnd> c = Robolectric.buildActivity(ScreenFilterWnd.class, started).setup();
        c.get().onColorSelected(null, 0x00ff00);
        // The checks come after pause, by which point the colour is expected to be stored and
        // sent.
        c.pause();
        // Only the RGB bits are compared, because the stored value may carry an alpha byte.
        assertEquals(0x00ff00, ScreenFilterPrefs.getColor(app, 1) & 0xffffff);
        int overlay = 0;
        Intent svc;
        // Every started service is drained, and the last one carrying the colour extra decides the
        // value. A service without that extra keeps the previous value.
        while ((svc = shadowOf(app).getNextStartedService()) != null) {
            overlay = svc.getIntExtra(DontKillMeSrvc.class.getName() + ".color", overlay);
        }
        assertEquals(0x00ff00, overlay & 0xffffff);
        assertTrue(overlay != 0);
        assertEquals("com.lorsaza.gphone.aDataOnOff.ActionScrFilterStatChanged",
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
    }

    @Test
    public void filterNotificationFollowsItsSettingsSwitch() {
        ScreenFilterPrefs.setEnabled(app, 1, true);
        // Screen 5 of the settings window holds the filter-notification switch under this key.
        Preference.OnPreferenceChangeListener icon = settingsSwitch(5, "sf_noty_icon");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        icon.onPreferenceChange(null, true);
        // The filter notification is looked up by its fixed id, so switching on and off shows as
        // present and absent.
        assertNotNull(shadowOf(nm).getNotification(NotificationHelper.NOTY_ID_SCF));
        icon.onPreferenceChange(null, false);
        assertNull(shadowOf(nm).getNotification(NotificationHelper.NOTY_ID_SCF));
    }

    @Test
    public void withoutOverlayPermissionTheFilterAsksAndClosesWhenRefused() {
        ShadowSettings.setCanDrawOverlays(false);
        ScreenFilterPrefs.setEnabled(app, 1, true);
        ScreenFilterWnd.launchDefault(app);
        ActivityController<ScreenFilterWnd> c = Robolectric.buildActivity(ScreenFilterWnd.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // Right after the filter window, the runtime-permission window has been started.
        assertEquals(RuntimePermissionsWnd.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        c.pause();
        // A cancelled result under request code 100 is the refused request, after which the window
        // must be finishing.
        c.get().onActivityResult(100, Activity.RESULT_CANCELED, null);
        c.resume();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void colourPickingInTheFreeEditionOffersPro() {
        ShadowSettings.setCanDrawOverlays(true);
        AppPrefs prefs = AppPrefs.getInstance(); // one per process: set back below
        // Both flags are saved first and restored in finally, so a failing assertion cannot leave
        // later tests in the free edition.
        boolean free = prefs.freeVersion, unlocked = prefs.proUnlocked;
        prefs.freeVersion = true;
        prefs.proUnlocked = false;
        try {
            ScreenFilterWnd.launchDefault(app);
            ScreenFilterWnd wnd = Robolectric.buildActivity(ScreenFilterWnd.class, shadowOf(app).getNextStartedActivity()).setup().get();
            wnd.findViewById(R.id.color).performClick();
            // Idling lets the dialog fragment's pending transaction commit, so the lookup by tag
            // can find it.
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(wnd.getSupportFragmentManager().findFragmentByTag(BuyProDialog.class.getName()));
        } finally {
            prefs.freeVersion = free;
            prefs.proUnlocked = unlocked;
        }
    }

    @Test
    public void brightnessToggleCyclesLowMediumFull() {
        // Robolectric's device has no automatic brightness, so after full the cycle's auto step writes low
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 20);
        // Keeps the last dummy-window intent so its brightness can be applied after the loop.
        Intent dummy = null;
        // Each pass taps once and expects the system setting and the dummy window's extra to
        // agree: 20 goes to 102, then to 255, then back to 20.
        for (int want : new int[] { 102, 255, 20 }) {
            toggle(107);
            assertEquals(want, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
            // Each step also starts the dummy window, carrying the same level in its extra.
            dummy = shadowOf(app).getNextStartedActivity();
            assertEquals(want, dummy.getIntExtra(SetBrightnessDummyWnd.EXTRA_BRIGHTNESS, -1));
        }
        SetBrightnessDummyWnd wnd = Robolectric.buildActivity(SetBrightnessDummyWnd.class, dummy).setup().get();
        // The window applies the level as a fraction of 255, so 20 gives about 0.078.
        assertEquals(20 / 255f, wnd.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void brightnessShortcutOpensDialogWhoseSeekBarWritesTheSetting() {
        NotyDummyWnd.start(app, 9, false);
        // Building the dummy window is what starts the brightness dialog, which is read next.
        Robolectric.buildActivity(NotyDummyWnd.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AdjustBrightnessWnd.class.getName(), next.getComponent().getClassName());
        AdjustBrightnessWnd wnd = Robolectric.buildActivity(AdjustBrightnessWnd.class, next).setup().get();
        ((SeekBar) wnd.findViewById(R.id.brightness)).setProgress(200);
        // Moving the seek bar writes the system brightness setting directly: 200 in, 200 stored.
        assertEquals(200, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void screenshotIsSavedAsPngAndShared() throws Exception {
        // FileProvider keeps its roots per process; an earlier test's app had other folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The share window starts later than this call returns, so the test polls for it.
        ScreenshotUtil.captureScreen(Robolectric.buildActivity(AdjustBrightnessWnd.class).setup().get());
        Intent next = null;
        // Up to 300 polls of 10 ms, about three seconds. Each poll idles the main looper so that
        // posted work can start the share window.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(ScreenshotShareWnd.class.getName(), next.getComponent().getClassName());
        // A PNG file begins with a fixed signature whose bytes 1 to 3 spell PNG, so four bytes are
        // enough to confirm the format.
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(new File(next.getStringExtra(ScreenshotShareWnd.EXTRA_PATH)))) {
            in.read(head);
        }
        assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
        Robolectric.buildActivity(ScreenshotShareWnd.class, next).setup().get().findViewById(R.id.share).performClick();
        // Sharing starts a chooser, and the real send intent travels inside it as EXTRA_INTENT.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri png = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI uses the package name plus ".screenshot" as its authority, so the file is
        // shared through that content provider rather than as a raw path.
        assertEquals(app.getPackageName() + ".screenshot", png.getAuthority());
    }

    @Test
    public void deviceAdminFromSettingsLetsTheScreenOffToggleLock() {
        ActivityController<PrefWnd> c = Robolectric.buildActivity(PrefWnd.class,
                new Intent(app, PrefWnd.class).putExtra(PrefWnd.EXTRA_SCREEN_ID, 2)).setup();
        // Settings screen 2 holds the device-admin checkbox under this key.
        CheckBoxPreference admin = (CheckBoxPreference) c.get().getProxy().getPreferenceManager().findPreference("auto_screen_off_install");
        // The listener returns false, so the box stays unchecked. It starts the system add-admin
        // screen instead.
        assertFalse(admin.getOnPreferenceChangeListener().onPreferenceChange(admin, true));
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(app).getNextStartedActivity().getAction());
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName recv = new ComponentName(app, ScreenLockDeviceAdminRecv2.class);
        // The shadow marks the receiver as an active admin, as if the user had accepted.
        shadowOf(dpm).setActiveAdmin(recv);
        c.pause();
        // A result under request code 3 leads the window to reread admin state and check the box.
        c.get().onActivityResult(3, Activity.RESULT_OK, null);
        c.resume();
        assertTrue(admin.isChecked());
        toggle(109);
        // With admin active, the screen-off toggle locks the device, which shows up as the
        // keyguard being locked.
        assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
        // Unchecking is accepted at once and deactivates the admin.
        assertTrue(admin.getOnPreferenceChangeListener().onPreferenceChange(admin, false));
        assertFalse(dpm.isAdminActive(recv));
    }

    @Test
    public void filterToggleWhileTheAppIsOffShowsTheNotAvailableMessage() {
        // The app is switched off before the filter toggle is tapped.
        PrefWnd.setAppEnabled(app, false, false);
        toggle(110);
        Intent msg = shadowOf(app).getNextStartedActivity();
        assertEquals(MsgDlgWnd.class.getName(), msg.getComponent().getClassName());
        MsgDlgWnd wnd = Robolectric.buildActivity(MsgDlgWnd.class, msg).setup().get();
        // The message window is finishing after ten seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(wnd.isFinishing());
    }

    @Test
    public void deepLinkOpensTheSettingsPageAndFinishes() {
        // The window reads the q parameter, and "wifi" leads to the Wi-Fi settings action.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("x://y?q=wifi")).setClass(app, LinkifyWnd.class);
        LinkifyWnd wnd = Robolectric.buildActivity(LinkifyWnd.class, link).setup().get();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(wnd.isFinishing());
    }
}
