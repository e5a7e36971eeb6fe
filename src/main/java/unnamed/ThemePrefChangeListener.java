/*
 * On a theme change, logs a SetTheme event labeled theme_ plus the new value, so value 2 gives
 * theme_2. It then restarts StatusWnd with FLAG_ACTIVITY_CLEAR_TOP. Returning true lets the
 * preference store the value.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.st.StatusWnd;

final class ThemePrefChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment host;

    ThemePrefChangeListener(SettingsFragment msg) {
        host = msg;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        Activity act = host.getHostActivity();
        GoogleAnalyticsTracker.getTracker().trackEvent(act, "func", "SetTheme",
                String.format("theme_%s", (String) newValue), 0L);
        Intent i = new Intent(act, StatusWnd.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        act.startActivity(i);
        return true;
    }
}
