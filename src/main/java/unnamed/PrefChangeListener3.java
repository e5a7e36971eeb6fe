/*
 * On a preference change, sets the preference summary from the new value, which is cast to String,
 * using DashClockPrefFragment.getIconThemeSummary. It then clears the DataProvider icon cache for
 * the fragment's activity and returns true, so the change is accepted.
 */
package unnamed;

import android.preference.Preference;
import android.support.v4.app.FragmentActivity;

import com.lorsaza.gphone.aDataOnOff.srvc.DataProvider;

final class PrefChangeListener3 implements Preference.OnPreferenceChangeListener{
    final DashClockPrefFragment fragment;
    PrefChangeListener3(DashClockPrefFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public final boolean onPreferenceChange(Preference pref, Object newValue){
        final FragmentActivity activity=this.fragment.getActivity();
        final String newVal=(String)newValue;
        pref.setSummary(DashClockPrefFragment.getIconThemeSummary(this.fragment, newVal));
        DataProvider.clearIconCache(activity);
        return true;
    }
}
