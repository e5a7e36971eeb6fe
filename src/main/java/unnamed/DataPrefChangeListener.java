/*
 * Keeps dependent settings in step with a boolean data preference: when it changes, the delay,
 * Wi-Fi and auto-sync preferences are enabled or disabled from the new value. The new value
 * arrives before it is stored, so it is taken from the argument rather than read back. Each
 * preference is looked up by key and skipped when absent.
 */
package unnamed;

import android.app.Activity;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class DataPrefChangeListener implements
    Preference.OnPreferenceChangeListener {
  final SettingsFragment fragment;

  DataPrefChangeListener(SettingsFragment paramSettingsFragment) {
    fragment = paramSettingsFragment;
  }

  public final boolean onPreferenceChange(Preference paramPreference,
      Object paramObject) {
    // The value must be a Boolean; any other type throws ClassCastException.
    boolean isOn = ((Boolean) paramObject).booleanValue();
    SettingsFragment parent = fragment;
    Activity context = parent.getActivity();
    PreferenceManager prefManager = parent.getPreferenceManager();

    Preference delayToEnableData = prefManager
        .findPreference("delay_to_enable_data");
    if (delayToEnableData != null)
      delayToEnableData.setEnabled(!isOn);

    Preference delayToDisableData = prefManager
        .findPreference("delay_to_disable_data");
    if (delayToDisableData != null)
      delayToDisableData.setEnabled(!isOn);

    Preference manageWifi = prefManager.findPreference("manage_wifi");
    if (manageWifi != null)
      manageWifi.setEnabled(!(PrefWnd.isManageWifiLocked(context) || isOn));

    Preference stopWhenWifi = prefManager.findPreference("stop_when_wifi");
    if (stopWhenWifi != null)
      stopWhenWifi.setEnabled(!((PrefWnd.isManageWifiOn(context)) && (!(PrefWnd.isManageWifiLocked(context))) || isOn));

    Preference alsoToggleAutoSync = prefManager
        .findPreference("also_toggle_auto_sync");
    if (alsoToggleAutoSync != null)
      alsoToggleAutoSync.setEnabled(!isOn);
    // Returning true lets the preference store the new value.
    return true;
  }
}
