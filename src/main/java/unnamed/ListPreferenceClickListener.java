/*
 * Dialog click handler for a list preference that stores the chosen entry value only when the
 * change listener accepts it and the preference is persistent, then dismisses the dialog in every
 * case.
 */
package unnamed;

import android.content.DialogInterface;

import com.lorsaza.gphone.base.gab.preference.blListPreference;

public final class ListPreferenceClickListener implements DialogInterface.OnClickListener {
    final blListPreference preference;

    public ListPreferenceClickListener(blListPreference preference)
    {
        this.preference = preference;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Negative which values come from dialog buttons rather than list rows.
        if ((which >= 0) && (preference.getEntryValues() != null)) {
            String value = preference.getEntryValues()[which].toString();
            if (blListPreference.dispatchChangeListener(preference, value) && preference.isPersistent())
            {
                preference.setValue(value);
            }
        }
        dialog.dismiss();
    }
}
