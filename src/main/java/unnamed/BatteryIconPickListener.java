/*
 * Preference click listener that opens the battery icon theme picker, PickBatteryIconThemeWnd,
 * from the settings fragment's host activity.
 */
package unnamed;

import android.content.Context;
import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.ao.bi.PickBatteryIconThemeWnd;

final class BatteryIconPickListener implements Preference.OnPreferenceClickListener {
  BatteryIconPickListener(SettingsFragment settingsFragment) {
    this.settingsFragment = settingsFragment;
  }
  @Override
  public final boolean onPreferenceClick(Preference preference) {
    PickBatteryIconThemeWnd.start((Context) settingsFragment.getHostActivity());
    // Returning false reports the click as unhandled, so the preference's default click handling
    // still runs.
    return false;
  }
  final SettingsFragment settingsFragment;
}
