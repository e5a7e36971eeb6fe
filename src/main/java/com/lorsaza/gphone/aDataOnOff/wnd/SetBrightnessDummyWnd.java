/*
 * Applies a brightness level from 0 to 255, passed in EXTRA_BRIGHTNESS, to this window at once and
 * starts a BrightnessThread, then writes the same level to the system brightness setting when
 * paused. A missing intent or a value outside the range finishes the window without writing
 * anything.
 */
package com.lorsaza.gphone.aDataOnOff.wnd;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import unnamed.BaseActivity;
import unnamed.BrightnessThread;
import unnamed.Logger2;

public final class SetBrightnessDummyWnd extends BaseActivity {
    public static final String EXTRA_BRIGHTNESS = SetBrightnessDummyWnd.class.getName()
            + ".bn";
    /**
     * Minus one means there is nothing to write in onPause.
     */
    private int brightness;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null == intent) {
            finish();
        } else {
            brightness = -1;
            int bn = intent.getIntExtra(EXTRA_BRIGHTNESS, brightness);
            if (bn < 0 || bn > 255) {
                brightness = -1;
                finish();
            } else {
                brightness = bn;
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Window brightness is a 0..1 fraction: 128 becomes about 0.502.
                lp.screenBrightness = bn / 255.f;
                getWindow().setAttributes(lp);
                (new BrightnessThread(this)).start();
            }
        }
    }

    @Override
    protected final void onPause() {
        if (brightness >= 0) {
            // A failed write, for example without permission to change system settings, is logged
            // rather than thrown, so the pause still completes.
            try {
                Settings.System.putInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, brightness);
            } catch (Exception ex) {
                Logger2.log(this, "set screen brightness error", ex);
            }
        }
        super.onPause();
    }

    @Override
    public final String getTrackingName() {
        return null;
    }
}
