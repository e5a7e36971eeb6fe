/*
 * Labels a progress value as a temperature in half steps: progress 45 becomes 22.5 and is
 * formatted by SettingsFragment with the owner's activity.
 */
package unnamed;

import android.app.Activity;

final class ProgressFormatter implements IntLabelProvider {
    final SettingsFragment owner;

    ProgressFormatter(final SettingsFragment parent) {
        owner = parent;
    }

    @Override
    public final String getLabel(final int progress) {
        final Activity activity = owner.getActivity();
        return SettingsFragment.formatTemperature(activity, progress / 2.0f);
    }
}
