/*
 * Sets a ringtone preference's summary to the chosen ringtone's title whenever its value changes,
 * using the owning SettingsFragment to resolve the title.
 */
package unnamed;

import android.net.Uri;
import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class BoundPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
  final SettingsFragment owner;

  BoundPreferenceChangeListener(SettingsFragment owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue) {
    Uri ringtoneUri = PrefWnd.parseUri((String) newValue);
    String summary = owner.getRingtoneTitle(ringtoneUri);
    preference.setSummary(summary);
    // Returning true lets the preference store the new value.
    return true;
  }
}
