/*
 * Lets the user pick a tint color and a strength for a screen filter, previews it on a mask view
 * inside this window, and stores the result per mode. onCreate takes the mode from the launching
 * intent unless the field is already set, loads color and alpha for that mode, wires the switch,
 * color button, step buttons and seek bar, then draws once. Every change of color goes through
 * updateOverlay, which repaints the mask and the readouts and rechecks the step buttons. Turning
 * the filter on starts a chain of usage-access and runtime-permission checks that continues
 * through dialog callbacks and activity results, and onPause saves the values and hands them to
 * ScreenFilterController.
 */
package com.lorsaza.gphone.aDataOnOff.wnd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.base.gab.widget.blSwitch;
import com.lorsaza.gphone.base.widget.blColorBtn;

import java.util.Locale;

import unnamed.ColorPickerDialogFragment;
import unnamed.ColorSelectListener;
import unnamed.AppPrefs;
import unnamed.BaseTitleFragment;
import unnamed.FilterToggleListener;
import unnamed.LicenseActivity;
import unnamed.ProcessLimits;
import unnamed.ScreenFilterClickListener2;
import unnamed.ScreenFilterController;
import unnamed.ScreenFilterFadeRunnable;
import unnamed.ScreenFilterFadeTask;
import unnamed.ScreenFilterPrefs;
import unnamed.ScreenFilterSeekListener;
import unnamed.ScreenFilterTouchListener;
import unnamed.ScreenFilterTouchListener2;
import unnamed.SimpleDialogFragment;
import unnamed.StatusListener;
import unnamed.UsageStatsHelper;

public class ScreenFilterWnd extends BaseTitleFragment implements
        ColorSelectListener, StatusListener {
    // parameters
    private static final String EXTRA_MODE = ScreenFilterWnd.class.getName()
            + ".m";

    // request codes
    private static final int RC_USAGE_SETTINGS = 65029;
    private static final int RC_PERMISSIONS_WND = 100;

    private View maskView;
    private blColorBtn colorButton;
    private TextView colorTitle;
    private TextView alphaValue;
    @SuppressWarnings("FieldCanBeLocal")
    private TextView alphaTitle;
    private View decButton;
    private View incButton;
    private SeekBar alphaSeekBar;
    private Runnable decRunnable;
    private Runnable incRunnable;
    /**
     * Created with the object, so it posts to the thread that builds this window; handed out
     * through getHandler together with the two step runnables.
     */
    private Handler handler3 = new Handler();
    private blSwitch filterSwitch;
    /**
     * Zero means not yet chosen, and onCreate then reads it from the intent; in mode 4 color and
     * alpha come from these fields as they stand instead of from preferences.
     */
    public int mode; // 1 = default, 2 = day, 3 = night, 4 = widget
    public int color;
    /**
     * Kept by clampAlpha between 0.2 and 0.95; the seek bar shows it as progress alpha * 100 - 20.
     */
    public float alpha;

    private void updateOverlay() {
        // set overlay window color
        // overlay window color
        int maskColor = 255 - (int)(0.5f + alpha * 255); // alpha
        maskColor <<= 24;
        maskColor |= 0x00ffffff & color;

        maskView.setBackgroundColor(maskColor);

        colorButton.setFillColor(color);
        // Shows alpha as a rounded percentage, e.g. 0.8 gives 80%; Locale.US keeps the digits
        // ASCII whatever the device locale.
        alphaValue.setText(String.format(Locale.US, "%d%%", (int)(0.5f + alpha * 100)));

        updateButtonStates();
    }

    /**
     * Greys out the color and alpha controls while the switch is off; turning it on runs the
     * permission chain at once, which may show a dialog or open another window.
     */
    private void updateEnabledState() {
        final boolean enabled = isFilterEnabled();
        colorTitle.setEnabled(enabled);
        colorButton.setEnabled(enabled);
        alphaTitle.setEnabled(enabled);
        alphaValue.setEnabled(enabled);
        alphaSeekBar.setEnabled(enabled);
        updateButtonStates();

        if (enabled) {
            ensureUsagePermission();
        }
    }

    private boolean isFilterEnabled() {
        // Without a switch (mode 4, or no action bar) the filter counts as on.
        return null == filterSwitch ? true : filterSwitch.isChecked();
    }

    /**
     * Limits alpha to 0.2..0.95, the span the 0..75 seek bar covers; e.g. 1.0 becomes 0.95 and 0.1
     * becomes 0.2.
     */
    private static float clampAlpha(float aValue) {
        float ret = Math.max(aValue, 0.2f);
        ret = Math.min(0.95f, ret);
        return ret;
    }

    /**
     * The three launchers differ only in the mode extra they pass: 1, 2 or 3.
     */
    public static void launchDefault(Context context) {
        Intent intent = new Intent(context, ScreenFilterWnd.class);
        intent.putExtra(EXTRA_MODE, 0x01); // default
        context.startActivity(intent);
    }

    public static void launchDay(Context context) {
        Intent intent = new Intent(context, ScreenFilterWnd.class);
        intent.putExtra(EXTRA_MODE, 0x02); // day
        context.startActivity(intent);
    }

    public static void launchNight(Context context) {
        Intent intent = new Intent(context, ScreenFilterWnd.class);
        intent.putExtra(EXTRA_MODE, 0x03); // night
        context.startActivity(intent);
    }

    /**
     * These static accessors expose the private views, step runnables and handler, and run the
     * private update methods, for code outside this class.
     */
    public static View getIncButton(ScreenFilterWnd wnd) {
        return wnd.incButton;
    }

    public static View getDecButton(ScreenFilterWnd wnd) {
        return wnd.decButton;
    }

    public static Runnable getDecRunnable(ScreenFilterWnd wnd) {
        return wnd.decRunnable;
    }

    public static Runnable getIncRunnable(ScreenFilterWnd wnd) {
        return wnd.incRunnable;
    }

    public static Handler getHandler(ScreenFilterWnd wnd) {
        return wnd.handler3;
    }

    public static void refreshOverlay(ScreenFilterWnd wnd) {
        wnd.updateOverlay();
    }

    public static void refreshEnabledState(ScreenFilterWnd wnd) {
        wnd.updateEnabledState();
    }

    // change alpha by the given step and move the seek bar along
    public static void adjustAlpha(ScreenFilterWnd wnd, float delta) {
        // Clamps before syncing the seek bar: alpha 0.93 plus 0.05 becomes 0.95 and progress 75;
        // the overlay is not redrawn here.
        wnd.alpha = clampAlpha(wnd.alpha + delta);
        wnd.alphaSeekBar.setProgress((int)(wnd.alpha * 100.0f - 20.0f));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        @SuppressWarnings("AccessStaticViaInstance")
        final int colorTitleId = R.id.color_title;
        @SuppressWarnings("AccessStaticViaInstance")
        final int colorId = R.id.color;
        @SuppressWarnings("AccessStaticViaInstance")
        final int alphaTitleId = R.id.alpha_title;
        @SuppressWarnings("AccessStaticViaInstance")
        final int alphaId = R.id.alpha;
        @SuppressWarnings("AccessStaticViaInstance")
        final int decBtnId = R.id.dec;
        @SuppressWarnings("AccessStaticViaInstance")
        final int incBtnId = R.id.inc;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_filter_wnd);
        setToolbarResId(R.id.toolbar_top);

        // A mode already set on the field wins over the intent; with no intent or no extras it
        // stays 0, and the title then takes the default branch.
        if (0 == mode) {
            Intent intent = getIntent();
            if (null != intent) {
                Bundle data = intent.getExtras();
                if (null != data) {
                    mode = data.getInt(EXTRA_MODE, 0x01); // default
                }
            }
        }
        maskView = findViewCompat(R.id.mask);
        colorTitle = (TextView) findViewCompat(colorTitleId);
        colorButton = (blColorBtn) findViewCompat(colorId);
        colorButton.setCircleShape();
        alphaTitle = (TextView) findViewCompat(alphaTitleId);
        alphaValue = (TextView) findViewCompat(alphaId);
        decButton = findViewCompat(decBtnId);
        incButton = findViewCompat(incBtnId);
        alphaSeekBar = (SeekBar) findViewCompat(R.id.adjust_alpha_size);
        if (AppPrefs.getInstance().showLicense) {
            LicenseActivity.startMainReceiver(this);
        }

        // Widget mode skips the stored values and keeps whatever color and alpha the fields
        // already hold; the clamp below applies in every mode.
        if (0x04 != mode) {
            color = ScreenFilterPrefs.getColor(this, mode);
            alpha = ScreenFilterPrefs.getAlpha(this, mode);
        }
        alpha = clampAlpha(alpha);
        // Only non-widget modes get the on/off switch in the action bar, seeded from the stored
        // enabled flag for this mode.
        if (0x04 != mode) {
            ActionBar actionBar = getDelegate().getSupportActionBar();
            if (actionBar != null) {
                final int custBtnId = R.layout.ab_custom_switch;
                blSwitch customSwitch = (blSwitch) setActionBarCustomView(actionBar, custBtnId,
                        Gravity.END | Gravity.CENTER_VERTICAL);
                filterSwitch = customSwitch;
                customSwitch.setChecked(ScreenFilterPrefs.isEnabled(this, mode));
                customSwitch.setOnCheckedChangeListener(new FilterToggleListener(this));

                actionBar.show();
            }
        }

        colorButton.setOnClickListener(new ScreenFilterClickListener2(this));

        decRunnable = new ScreenFilterFadeRunnable(this);
        decButton.setOnTouchListener(new ScreenFilterTouchListener(this));

        incRunnable = new ScreenFilterFadeTask(this);
        incButton.setOnTouchListener(new ScreenFilterTouchListener2(this));

        // Max 75 is (0.95 - 0.2) * 100, so progress 0 maps to alpha 0.2 and 75 to 0.95.
        alphaSeekBar.setMax(75);
        alphaSeekBar.setOnSeekBarChangeListener(new ScreenFilterSeekListener(this));
        // E.g. alpha 0.5 gives progress 30.
        alphaSeekBar.setProgress((int)(alpha * 100.0f - 20.0f));

        // The seek bar position is set first because updateButtonStates reads it to enable the
        // step buttons.
        updateOverlay();
        updateEnabledState();
        String title;
        // The custom title is a path per mode; unknown modes, 0 included, use the default path.
        switch (mode) {
        case 0x01: // default
            title = "/Ad/ScreenFilter";
            break;

        case 0x02: // day
            title = "/Ad/ScreenFilter/Day";
            break;

        case 0x03: // night
            title = "/Ad/ScreenFilter/Night";
            break;

        case 0x04: // widget popup
            title = "/Ad/Widget/ScreenFilter";
            break;

        default:
            title = "/Ad/ScreenFilter";
        }
        setCustomTitle(title);
    }

    @Override
    public void onPause() {
        // Values are saved under the current mode in every case, widget mode included;
        // ScreenFilterController is called only when RuntimePermissionsWnd reports the permissions
        // granted, with day and night going through restoreFilter and all other modes through
        // refreshOverlay.
        ScreenFilterPrefs.setColor(this, mode, color);
        ScreenFilterPrefs.setAlpha(this, mode, alpha);
        if (!RuntimePermissionsWnd.hasPermissions((Context) this)) {
            // just ignore
        } else if (0x02 == mode || 0x03 == mode) {
            ScreenFilterController.restoreFilter(this);
        } else {
            ScreenFilterController.refreshOverlay(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenFilterController.updateOverlay(this, true);
    }

    @Override
    protected final void onPendingActivityResult(int requestCode, int resultCode,
                                                 Intent data) {
        // A return from usage settings rechecks whatever the result code; a refused permission
        // window closes this window, an accepted one runs the chain again.
        if (RC_USAGE_SETTINGS == requestCode) {
            ensureUsagePermission();
        } else if (RC_PERMISSIONS_WND == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                ensureUsagePermission();
            } else {
                finish(); // no permissions
            }
        } else {
            super.onPendingActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onColorSelected(ColorPickerDialogFragment dialog, int colorValue) {
        this.color = colorValue;
        updateOverlay();
    }

    /**
     * Returns false while the usage-access dialog is shown, which happens only when the check is
     * required, access is missing and the settings screen exists; otherwise returns what
     * requesting runtime permissions with RC_PERMISSIONS_WND returns.
     */
    private boolean ensureUsagePermission() {
        if (ProcessLimits.isUsageCheckRequired() && !UsageStatsHelper.hasUsageAccess(this) &&
                UsageStatsHelper.isUsageSettingsAvailable(this)) {
            SimpleDialogFragment.show(this, "no_usage_permission",
                    getString(R.string.pref_screen_filter_title),
                    getString(R.string.no_usage_permission),
                    getString(R.string.allow),
                    getString(android.R.string.cancel));
            return false;
        } else {
            return RuntimePermissionsWnd.requestPermissions(this, RC_PERMISSIONS_WND);
        }
    }

    @Override
    public final void onLog(String failId) {
        // The dialog tag ties these callbacks to ensureUsagePermission; the settings screen opens
        // only on API 21 or later.
        if ("no_usage_permission".equals(failId) && Build.VERSION.SDK_INT >= 21) {
            UsageStatsHelper.openUsageAccessSettings(this);
        }
    }

    @Override
    public final void onError(String failId) {
        // Runs the check again for the usage dialog, so the dialog shows again while access is
        // still missing and needed.
        if ("no_usage_permission".equals(failId)) {
            ensureUsagePermission();
        }
    }

    @Override
    public final String getTrackingName() {
        // Mirrors the onCreate title paths without the leading /Ad segment.
        String title;
        switch (mode) {
        case 0x01: // default
            title = "/ScreenFilter";
            break;

        case 0x02: // day
            title = "/ScreenFilter/Day";
            break;

        case 0x03: // night
            title = "/ScreenFilter/Night";
            break;

        case 0x04: // widget popup
            title = "/Widget/ScreenFilter";
            break;

        default:
            title = "/ScreenFilter";
        }
        return title;
    }

    private void updateButtonStates() {
        final boolean enabled = isFilterEnabled();
        final int progress = alphaSeekBar.getProgress();
        // Disables the step that would move past either end of the 0..75 range, and both steps
        // while the filter is off.
        decButton.setEnabled(enabled && progress != 0);
        incButton.setEnabled(enabled && progress != 75);
    }
}
