/*
 * Key listener for SpinnerHost's spinner that always returns false, so every key event goes on to
 * the default handling.
 */
package unnamed;

import android.preference.Preference;
import android.view.KeyEvent;
import android.view.View;

final class SpinnerKeyListener implements View.OnKeyListener {
    final SpinnerHost owner;

    SpinnerKeyListener(SpinnerHost spinnerHost) {
        owner = spinnerHost;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (((SpinnerHost) owner).spinner.getSelectedItem() instanceof Preference) {
            ((SpinnerHost) owner).spinner.getSelectedView();
        }
        return false;
    }
}
