/*
 * Labels an integer slider value in half steps as temperature text; for example, 45 is passed to
 * formatTemperature as 22.5.
 */
package unnamed;

final class ValueFormatter implements IntLabelProvider {
    final SettingsFragment owner;

    ValueFormatter(SettingsFragment fragment) {
        owner = fragment;
    }

    @Override
    public final String getLabel(int value) {
        return SettingsFragment.formatTemperature(owner.getHostActivity(), ((float) value) / 2.0f);
    }
}
