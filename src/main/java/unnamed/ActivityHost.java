/*
 * Builds the watch extension's settings page from R.xml.settings_smart_ext and attaches a listener
 * to each of its seven rows. Each listener is built with this fragment so it can act for the page.
 * attach() adds the page to the activity's container only when the container is empty.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.se.SmartExtPrefWnd;

/**
 * The settings page of the watch extension: its preference listeners act for it and open screens
 * from its activity.
 */
public final class ActivityHost extends SettingsScreenFragment {

    /**
     * Reuses a page already in R.id.container, for example after activity recreation.
     */
    public static void attach(SmartExtPrefWnd wnd) {
        FragmentManager fm = wnd.getSupportFragmentManager();
        // After recreation the fragment manager has already restored the page, so adding it again
        // would put a second copy in the container.
        if (null == fm.findFragmentById(R.id.container)) {
            FragmentTransactions.commitSafely(wnd, fm.beginTransaction().add(R.id.container, new ActivityHost()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_smart_ext);
        // findPreference returns null for a key that is missing from the XML, so each of these
        // keys must exist there.
        findPreference("app_enabled").setOnPreferenceChangeListener(new PrefToggleListener(this));
        findPreference("se_low_battery").setOnPreferenceChangeListener(new BatteryAlarmChangeListener(this));
        findPreference("se_test_alarm").setOnPreferenceClickListener(new PurchaseClickListener(this));
        findPreference("se_clear_all_events").setOnPreferenceClickListener(new ClearEventsClickListener(this));
        findPreference("share").setOnPreferenceClickListener(new SettingsClickListener(this));
        findPreference("more_apps").setOnPreferenceClickListener(new PrefClickListener4(this));
        findPreference("about").setOnPreferenceClickListener(new AboutPrefClickListener(this));
    }
}
