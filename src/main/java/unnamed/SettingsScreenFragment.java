/*
 * Preference fragment that can show a nested PreferenceScreen as its root. When the hosting
 * activity supplies a screen key, the inflated hierarchy is replaced by the screen with that key.
 * The deprecated addPreferencesFromResource is routed through addScreenPreferences, so both entry
 * points behave alike.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

/**
 * A screen fragment which preference resource is defined a PreferenceScreen at root.
 */
public abstract class SettingsScreenFragment extends SpinnerHost {
    private boolean hasNoScreenKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hasNoScreenKey = PreferenceIntentHelper.getScreenKey(getActivity()) == null;
    }

    @Override
    @Deprecated
    final public void addPreferencesFromResource(int preferencesResId) {
        addScreenPreferences(preferencesResId);
    }

    final public void addScreenPreferences(int preferencesResId) {
        // The whole resource is inflated first, because the keyed screen can only be found inside
        // the full hierarchy.
        super.addPreferencesFromResource(preferencesResId);

        Activity act = getActivity();
        // Without an attached activity, the full resource stays as the root and no screen intents
        // are set up.
        if (act == null)
            return;

        final String key = PreferenceIntentHelper.getScreenKey(act);
        if (key != null) {
            final Preference pref = findPreference(key);
            // A key that names no preference, or one that is not a screen, fails immediately
            // instead of showing the wrong hierarchy.
            if (pref == null || !(pref instanceof PreferenceScreen)) {
                throw new IllegalArgumentException(
                        key + " key is not a legal PreferenceScreen!");
            }

            // specified dependency status may make screen preference disabled!
            pref.setDependency(null);
            setPreferenceScreen((PreferenceScreen) pref);
            // The activity title follows the chosen sub-screen, so the user sees that screen's
            // name.
            act.setTitle(pref.getTitle());
        }

        // Intent setup runs on whichever root is now in place, whether the full resource or the
        // keyed sub-screen.
        PreferenceIntentHelper.setupScreenIntents(getActivity(),
                ScreenResolver.resolveScreen(preferenceManager));
    }
}
