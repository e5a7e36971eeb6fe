/*
 * Builds the DashClock settings screen inside a DashClockPrefWnd. attach reuses or adds the
 * fragment in the container, and onCreate inflates the preference XML and wires listeners to the
 * icon theme, share, more apps and about entries. The icon theme summary is derived from the
 * stored value through DashClockIconThemePref.getTheme. The static getIconThemeSummary bridge
 * makes the private helper reachable from other classes in the package.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lorsaza.gphone.aDataOnOff.dc.DashClockIconThemePref;
import com.lorsaza.gphone.aDataOnOff.dc.DashClockPrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;

public final class DashClockPrefFragment extends SettingsScreenFragment {

	public static DashClockPrefFragment attach(DashClockPrefWnd wnd) {
		DashClockPrefFragment fragment;
		FragmentManager fm = wnd.getSupportFragmentManager();
		// Looking the fragment up first avoids adding a second copy when the activity is recreated
		// and the fragment manager has already restored the earlier instance.
		fragment = (DashClockPrefFragment) fm.findFragmentById(R.id.container);
		if (null == fragment) {
			fragment = new DashClockPrefFragment();
			FragmentTransactions.commitSafely(wnd, fm.beginTransaction()
					.add(R.id.container, fragment));
		}
		return fragment;
	}

	static String getIconThemeSummary(DashClockPrefFragment fragment, String value) {
		return fragment.getIconThemeSummary(value);
	}

	private String getIconThemeSummary(String value) {
		int iconTheme = DashClockIconThemePref.getTheme(value);
		// Theme 2 selects the number summary; every other value, unknown ones included, falls back
		// to the rect summary.
		return getString(iconTheme == 2 ? R.string.dashclock_pref_icon_theme_number : R.string.dashclock_pref_icon_theme_rect);
	}

	public static SharedPreferences getPrefs(Context c) {
		return PreferenceManager.getDefaultSharedPreferences(c);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_dash_clock);
		FragmentActivity a = getActivity();
		Preference p = findPreference("dc_icon_theme");
		// Each lookup is null-checked, so a key missing from the XML is skipped instead of causing
		// a crash.
		if (null != p) {
			String value = DashClockPrefWnd.getIconTheme(a);
			p.setSummary(getIconThemeSummary(value));
			p.setOnPreferenceChangeListener(new PrefChangeListener3(this));
		}
		p = findPreference("share");
		if (null != p) {
			p.setOnPreferenceClickListener(new ShareClickListener(this));
		}
		p = findPreference("more_apps");
		if (null != p) {
			p.setOnPreferenceClickListener(new PrefClickListener2(this));
		}
		p = findPreference("about");
		if (null != p) {
			p.setOnPreferenceClickListener(new AboutClickListener2(this));
		}
	}

}
