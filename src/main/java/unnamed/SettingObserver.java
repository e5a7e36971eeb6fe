/*
 * Re-reads the brightness level on each settings change. It calls the owning BrightnessObserver's
 * onBrightnessChange only when the level differs from the value cached in lastBrightness.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

final class SettingObserver extends ContentObserver {
    final BrightnessObserver owner;

    SettingObserver(BrightnessObserver observer, Handler handler) {
        super(handler);
        this.owner = observer;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        BrightnessObserver observer = this.owner;
        int level = BrightnessUtil.getBrightnessLevel(this.owner.context);
        boolean unchanged = false;
        // A null cache counts as a change, so the first reading is always stored and reported.
        if(observer.lastBrightness != null && observer.lastBrightness.intValue() == level) {
            unchanged = true;
        } else {
            Integer boxed = Integer.valueOf(level);
            observer.lastBrightness = boxed;
        }

        // notify only when the level actually changed
        if(!unchanged) {
            this.owner.onBrightnessChange();
        }

    }
}
