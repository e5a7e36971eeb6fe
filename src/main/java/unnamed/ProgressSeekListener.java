/*
 * Passes every seek bar progress change, from the user or from code, to ProgressPref.refresh for
 * its preference. Touch start and stop do nothing.
 */
package unnamed;

import android.widget.SeekBar;

import com.lorsaza.gphone.aDataOnOff.pref.ProgressPref;

public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ProgressPref pref;

    public ProgressSeekListener(ProgressPref pref) {
        this.pref = pref;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ProgressPref.refresh(pref);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
