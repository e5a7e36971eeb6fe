/*
 * Robolectric test of the DashClock settings window's icon theme preference. The style starts at
 * 1. Picking the number theme in the preference's dialog must store style 2, delete cached icons
 * from the cache directory and show the number theme's summary. The empty dc_57.png made
 * beforehand is what proves the cache was cleared.
 */
package com.lorsaza.gphone.aDataOnOff.dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.widget.RadioGroup;
import java.io.File;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import unnamed.DashClockPrefFragment;

@RunWith(RobolectricTestRunner.class)
public class DashClockPrefWndTest {
    @Test
    public void pickingNumberThemeIsStoredAndClearsTheIconCache() throws Exception {
        DashClockPrefWnd wnd = Robolectric.buildActivity(DashClockPrefWnd.class).setup().get();
        DashClockPrefFragment fragment = (DashClockPrefFragment) wnd.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        DashClockIconThemePref pref = (DashClockIconThemePref) fragment.findPreference("dc_icon_theme");
        assertEquals(1, DashClockPrefWnd.getIconStyle(wnd));
        File icon = new File(wnd.getCacheDir(), "dc_57.png");
        assertTrue(icon.createNewFile());
        // Clicking the preference opens its dialog, which getDialog then returns for the radio
        // group pick.
        pref.performClick(fragment.getPreferenceScreen());
        Dialog dialog = pref.getDialog();
        ((RadioGroup) dialog.findViewById(R.id.theme_group)).check(R.id.theme_number);
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the dialog's dismiss message closes it
        // The check in the radio group alone must be enough to store the new style, with no button
        // press.
        assertEquals(2, DashClockPrefWnd.getIconStyle(wnd));
        assertFalse(icon.exists()); // icons of the old theme are drawn again
        assertEquals(wnd.getString(R.string.dashclock_pref_icon_theme_number), pref.getSummary().toString());
    }
}
