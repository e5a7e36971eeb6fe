/*
 * Updates the low-battery preference summary to show the newly chosen percentage, and accepts the
 * change.
 */
package unnamed;

import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pro.R;

final class LowBatteryLevelListener implements Preference.OnPreferenceChangeListener {
  final SettingsFragment owner;

  LowBatteryLevelListener(final SettingsFragment owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
    // The preference must supply an Integer; any other type throws ClassCastException.
    final int percent = (Integer) newValue;
    preference.setSummary(owner.getActivity().getString(R.string.pref_low_battery_noty_level_desc, percent));
    return true;
  }
}
