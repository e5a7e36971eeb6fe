/*
 * Preference change handler that turns the chosen sound string into a Uri, passing the system
 * notification sound setting URI as the second argument. It shows that sound's title as the
 * summary and returns true so the value is saved.
 */
package unnamed;

import android.net.Uri;
import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.ScreenOffSoundPrefWnd;

final class SoundPrefChangeListener implements Preference.OnPreferenceChangeListener {
    final ScreenOffSoundFragment host;

    SoundPrefChangeListener(ScreenOffSoundFragment msg) {
        host = msg;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String uriStr = (String) newValue;
        "screen_on_user_sound".equals(preference.getKey());
        Uri uri = ScreenOffSoundPrefWnd.getSoundUri(uriStr,
                "content://settings/system/notification_sound");
        preference.setSummary(host.getRingtoneTitle(uri));
        return true;
    }
}
