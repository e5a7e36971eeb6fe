/*
 * Drives screen brightness from a seek bar in AdjustBrightnessWnd. Touching the bar unticks the
 * auto-mode box. Each progress change applies manual brightness with the last flag true and
 * refreshes the window's summary. Releasing the bar applies the final position once more with that
 * flag false.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.widget.SeekBar;

import com.lorsaza.gphone.aDataOnOff.nab.AdjustBrightnessWnd;

public final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final AdjustBrightnessWnd owner;

    public BrightnessSeekListener(AdjustBrightnessWnd adjustBrightnessWnd) {
        owner = adjustBrightnessWnd;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Context context = seekBar.getContext();
        // fromUser is not checked, so progress set from code also changes the brightness.
        BrightnessUtil.setBrightness(context, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                progress, true);
        AdjustBrightnessWnd.updateSummary(owner, AdjustBrightnessWnd.getCurrentLevel(owner));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        AdjustBrightnessWnd.getAutoModeBox(owner).setChecked(false);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Context context = seekBar.getContext();
        BrightnessUtil.setBrightness(context, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                seekBar.getProgress(), false);
    }
}
