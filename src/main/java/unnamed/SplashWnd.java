/*
 * Startup activity that shows a 10-second progress animation and walks a numbered chain of startup
 * steps. The steps are: first-run about page, about page when due, billing inventory refresh, ad
 * consent, a pro or info dialog, runtime permissions, and finally isSetupRequired. runStep moves
 * through steps that have nothing to do. It stops at a step that opens UI or starts async work,
 * leaving step at that number. Later, advanceStep resumes the chain at the following step, or
 * setStatus resumes it at a chosen one. The current step is saved in instance state, so a
 * recreated activity resumes where it left off.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.wnd.AboutWnd;
import com.lorsaza.gphone.aDataOnOff.wnd.RuntimePermissionsWnd;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Main activity.
 */
public abstract class SplashWnd extends BaseActivity implements AdCallback
{
    /**
     * An int extra, read into switchValue on every create (0 when absent).
     */
    public static final String EXTRA_SWITCH = SplashWnd.class.getName() + ".sw";
    /**
     * An int extra identifying what launched the activity; it is mapped to an analytics label once
     * per fresh creation.
     */
    public static final String EXTRA_SOURCE = SplashWnd.class.getName() + ".src";
    private static final String EXTRA_STEP = SplashWnd.class.getName() + ".step";

    protected SplashHandler handler4;
    /**
     * The number of the step currently running; it is saved in onSaveInstanceState and restored in
     * onCreate.
     */
    int step;
    protected int switchValue;

    private ObjectAnimator progressAnimator;
    private BillingFragment billingHelper;

    private boolean isSignatureValid() {
        boolean valid = false;
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (!debug) {
            try {
                int hash = -1105923880;
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(),
                        PackageManager.GET_SIGNATURES);
                Signature[] signs = info.signatures;
                if (signs != null && signs.length > 0) {
                    signs[0].hashCode();
                    if (hash == -1105923880) {
                        valid = true;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return valid;
    }

    public abstract boolean isSetupRequired();

    @Override
    public final void advanceStep() {
        runStep(step + 1);
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void onCreate(Bundle savedInstanceState) {
        // If the base onCreate throws, the activity finishes at once and none of the setup below
        // runs.
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            finish();
            return;
        }

        setContentView(R.layout.main_wnd);
        billingHelper = BillingFragment.getOrAddTo(this);

        findViewById(R.id.msg).requestFocus();
        handler4 = new SplashHandler(this);
        boolean freeVersion = AppPrefs.get().freeVersion;
        boolean error = false;
        // When Play Services is unavailable, the error dialog is shown. The free build always
        // shows it; other builds skip it when the only issue is that an update is required. Once
        // the dialog is shown, error skips all remaining setup, including the step initialisation.
        if (!PlayServicesUtil.isAvailable(this)) {
            int code = PlayServicesUtil.getAvailabilityCode(this);
            Logger2.log(this, "gms error:"
                    + (code != 0 ? GoogleApiAvailability.getInstance().getErrorString(code) : null));
            if (freeVersion
                    || PlayServicesUtil.getAvailabilityCode(this) != ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                error = true;
                GooglePlayErrorDialog.show(this);
            }
        }

        if (!error) {
            Intent intent = getIntent();
            if (intent != null) {
                switchValue = intent.getIntExtra(EXTRA_SWITCH, 0);

                // Analytics are sent only on a fresh start, so a recreation with saved state does
                // not count the same launch again.
                if (savedInstanceState == null) {
                    int source = intent.getIntExtra(EXTRA_SOURCE, 0);
                    // Any other source, including the default 0, records nothing.
                    switch (source) {
                        case 1:
                            GoogleAnalyticsTracker.getTracker().trackEvent(this, "func", "press", "Noty/Battery", 0L);
                            break;
                        case 2:
                            GoogleAnalyticsTracker.getTracker().trackEvent(this, "func", "press", "Noty/ScreenFilter", 0L);
                            break;
                        case 3:
                            GoogleAnalyticsTracker.getTracker().trackEvent(this, "func", "press", "Noty/AppStop", 0L);
                            break;
                        case 4:
                            GoogleAnalyticsTracker.getTracker().trackEvent(this, "func", "press", "Noty/FullBattery", 0L);
                            break;
                        case 5:
                            GoogleAnalyticsTracker.getTracker().trackEvent(this, "func", "press", "Noty/LowBattery", 0L);
                            break;
                        case 6:
                            GoogleAnalyticsTracker.getTracker().trackEvent(this, "func", "press", "Noty/NewVersion", 0L);
                            break;
                        case 7:
                            GoogleAnalyticsTracker.getTracker().trackEvent(this, "func", "press", "DashClock/Battery", 0L);
                            break;
                        case 8:
                            GoogleAnalyticsTracker.getTracker().trackEvent(this, "func", "press", "Noty/HighTemperature", 0L);
                            break;
                        case 9:
                            GoogleAnalyticsTracker.getTracker().trackEvent(this, "func", "press", "Noty/LowTemperature", 0L);
                            break;
                    }
                }
            }

            final ProgressBar progress = (ProgressBar) findViewCompat(R.id.progress);
            progress.setIndeterminate(false);

            // Animates the bar from 0 to 100 over 10 seconds with deceleration; the animation is
            // cancelled and dropped in onDestroy.
            progressAnimator = ObjectAnimator.ofInt(progress, "progress", 0, 100);
            progressAnimator.setDuration(10 * 1000);
            progressAnimator.setInterpolator(new DecelerateInterpolator());
            progressAnimator.start();

            // Starts at step 1 unless saved state holds a step, which is then used instead.
            step = 1;
            if (savedInstanceState != null) {
                step = savedInstanceState.getInt(EXTRA_STEP, step);
            }

        }
    }

    @Override
    public void onDestroy() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }

        // The activity is removed from the ad manager's callback list only when it is present
        // there.
        if (AllInOneAdManager.lastCallback().indexOf(this) >= 0) {
            AllInOneAdManager.lastCallback().removeCallback(this);
        }
        if (handler4 != null) {
            handler4.detach();
            if (!isSignatureValid()) {
                handler4.sendEmptyMessageDelayed(101, 3000);
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(EXTRA_STEP, step);
    }

    @Override
    public final ActivityDelegate createDelegate() {
        return null;
    }

    @Override
    protected final void onPendingActivityResult(final int requestCode, final int resultCode,
        final Intent data) {
        // Request 100 comes from the AboutWnd launches in steps 1 and 2 and schedules a
        // ScheduledRefresher after 600 ms. Request 101 schedules a RefreshRunnable and is not
        // passed to super, while every other code, including 100, is.
        if (requestCode == 100 && handler4 != null) {
            handler4.postDelayed(new ScheduledRefresher(this), 600);
        }

        if (requestCode == 101) {
            if (handler4 != null) {
                handler4.postDelayed(new RefreshRunnable(this), 600);
            }
        } else {
            super.onPendingActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends what to handler4, attaching obj only when it is non-null. It does nothing when
     * handler4 was never created, as happens when the base onCreate failed.
     */
    protected final void postToHandler(int what, Object obj) {
        if (handler4 == null) {
            return;
        }

        Message msg; 
        if (obj != null) {
            msg = handler4.obtainMessage(what, obj);
            handler4.sendMessage(msg);
        } else {
            handler4.sendEmptyMessage(what);
        }
    }

    public void onMessage(Message msg) {
    }

    /**
     * The step-3 inventory query has ended: the steps go on at the given one.
     */
    final void setStatus(int nextStep) {
        // Unlike advanceStep, this resumes at any given step rather than the next one.
        runStep(nextStep);
    }

    @Override
    protected final void onPostResume() {
        super.onPostResume();

        // On the first resume only, it runs the ad check and hands two tasks to onFrame with 250
        // and 300.
        if (resumeCount == 1) {
            AllInOneAdManager.showIfNeeded(this);

            onFrame(new StartupPrefsTask(this), 250);
            onFrame(new ActivityWidgetUpdater(this), 300);
        }
    }

    @Override
    public final void onVisibilityChanged(final boolean visible) {
        // On any visibility change the pro dialog is dismissed, unless the window is invalid.
        if (!IsWndInvalid()) {
            ProUpgradeDialog.dismissProDialog(this);
        }
    }

    @Override
    public final String getScreenName() {
        return null;
    }

    /**
     * Runs steps from start onward. A step with nothing to do uses continue to move to the next
     * number. A step that launches UI or async work breaks out or returns, leaving step at its own
     * number. In a debuggable build the loop condition is false from the start, so no step runs
     * and step stays unchanged.
     */
    final void runStep(int start) {
        // steps only run in non-debuggable builds
        for (int i = start; (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0; i++) {
            step = i;

            switch (i)
            {
                case 1:
                {
                    boolean startAct = false;
                    int cnt = PrefWnd.getRunCount(this);

                    // The count is read before it is incremented, so cnt 0 means this is the first
                    // launch ever and AboutWnd opens with request 100.
                    PrefWnd.increaseRunCount(this);

                    if (cnt == 0) {
                        startAct = true;
                        Intent intent = new Intent(this, AboutWnd.class);
                        intent.putExtra("sp", 4);
                        startActivityForResult(intent, 100);
                    }

                    if (!startAct) {
                        continue;
                    }
                    break;
                }

                case 2:
                {
                    boolean startAct = false;
                    // When the about page is not due, nothing opens and the chain continues at
                    // step 3.
                    if (PrefWnd.shouldShowAboutPage(this)) {
                        startAct = true;
                        Intent intent = new Intent(this, AboutWnd.class);
                        intent.putExtra("sp", 1);
                        startActivityForResult(intent, 100);
                    }

                    if (!startAct) {
                        continue;
                    }
                    break;
                }

                case 3:
                {
                    boolean startAct = false;

                    AppPrefs prefs = AppPrefs.get();
                    // With checkBilling off, nothing starts and the chain moves to step 4.
                    if (prefs.checkBilling) {
                        if (!prefs.purchased) {
                            LicenseActivity.startMainReceiver(this);
                        }

                        AppContext ctx = AppContext.getInstance();
                        String version = ctx.getVersionName();
                        String did =  ctx.getAppTag();

                        SharedPreferences sp = getSharedPreferences("_lic_opts", Context.MODE_PRIVATE);
                        // Long.MIN_VALUE means no time is stored yet, which forces a reload.
                        long dt = sp.getLong("dut", Long.MIN_VALUE);
                        boolean reload = true;
                        if (dt != Long.MIN_VALUE) {
                            // 259200000 ms is 72 hours. Inside that window, in either direction
                            // thanks to abs, a reload happens only if the stored "dabdt" string
                            // differs from version plus app tag. For example, a time stored 10
                            // hours ago with a matching string skips the reload.
                            if (Math.abs(dt - System.currentTimeMillis()) < 259200000) {
                                reload = false;
                                if (!StringFormat.concat(version, did).equals(sp.getString("dabdt", ""))) {
                                    reload = true;
                                }
                            }
                        }

                        if (reload) {
                            BillingFragment billing = billingHelper;
                            // Without a billing listener nothing starts and the step is skipped.
                            // Otherwise any previous helper is disposed before a new one replaces
                            // it.
                            if (billing.listener != null) {
                                if (billing.helper != null) {
                                    billing.helper.dispose();
                                }
                                billing.helper = new PurchaseHelper(billing.listener);
                                PurchaseHelper helper = billing.helper;
                                LicenseResultListener listener = new LicenseResultListener(billing);
                                BaseApplication.getInstance();
                                Logger2.log(BaseApplication.getInstance(), "IAB: StartSetupAndQueryInventoryAsync");
                                // Setup and the inventory query run asynchronously; step stays at
                                // 3 and the chain continues through setStatus when the query ends.
                                helper.startSetup(new RequestRouter(helper, listener));
                                startAct = true;
                            }
                        } else {
                            startAct = false;
                        }
                    }

                    if (!startAct) {
                        continue;
                    }
                    break;
                }

                case 4:
                {
                    // Consent continues through this callback: onAccept is called directly when
                    // consent is skipped, and otherwise via ConsentUpdateListener once the consent
                    // info update finishes.
                    Callback callback = new WeakCallback2(this);
                    if (BaseApplication.getInstance().skipAdConsent()) {
                        ActivityDelegate.init();
                        callback.onAccept();
                    } else {
                        String[] publisherIds = {"pub-0000000000000000"};
                        ConsentInformation consentInformation =
                            ConsentInformation.getInstance(this);
                        consentInformation.requestConsentInfoUpdate(publisherIds,
                            new ConsentUpdateListener(consentInformation, callback));
                    }
                    return; // Always return here, wait callback to finish
                }

                case 5:
                {
                    boolean show4Pro = false;
                    // The pro dialog is offered only on free, unpurchased installs, on run counts
                    // 5, 10, 15 and so on, taking the count after step 1's increment. For example,
                    // a count of 10 shows it and a count of 12 does not.
                    if (AppPrefs.get().freeVersion && !AppPrefs.get().purchased) {
                        int cnt = PrefWnd.getRunCount(this);
                        show4Pro = cnt >= 5 && (cnt % 5) == 0;
                    }
                    boolean showed = false;
                    if (show4Pro) {
                        showed = AppPrefs.get().freeVersion && !AppPrefs.get().purchased
                            && !isFinishing();
                        // If the window is invalid, the activity finishes instead, and showed is
                        // reset so the info dialogs below are still tried.
                        if (showed && IsWndInvalid()) {
                            finish();
                            showed = false;
                        }
                        if (showed) {
                            ProUpgradeDialog.showProDialog(SplashWnd.this);
                        }
                    }

                    // While the pro dialog is shown, the chain stops here and no later step runs
                    // in this call.
                    if (showed) {
                        return;
                    }

                    // The Lollipop info dialog is tried only when mobile data cannot be toggled,
                    // mobile is supported, the window is valid, the API level is 21 or higher, and
                    // the info is not disabled. showOnce then decides whether it was shown.
                    boolean started = !(NetworkToggles.canToggleMobileData(this)
                        || NetworkToggles.isMobileUnsupported()
                        || IsWndInvalid()
                        || Build.VERSION.SDK_INT < 21
                        || PrefWnd.isLollipopInfoDisabled(this))
                        && LollipopInfoDialog.showOnce(this);

                    // The Skype dialog, then the theme dialog, are tried in turn. The first one
                    // that shows ends the chain, and if none shows, the chain goes on to step 6.
                    if (!started) {
                        started = !PrefWnd.isSkypeInfoDisabled(this) && !IsWndInvalid()
                            && SkypeInstalledDialog.show(this);
                    }

                    if (!started) {
                        started = !PrefWnd.isThemeInfoDisabled(this) && !IsWndInvalid()
                            && ThemeFragment.show(this);
                    }

                    if (!started) {
                        continue;
                    }
                    return;
                }

                case 6:
                {
                    // When requestAllPermissions returns false the chain stops at step 6; when it
                    // returns true, it goes on to step 7.
                    boolean next = RuntimePermissionsWnd.requestAllPermissions(this);
                    if (!next) {
                        return;
                    }
                    continue;
                }

                case 7:
                    // Step 7 and any higher step call isSetupRequired, ignore its result and end
                    // the chain.
                    isSetupRequired();
                    return;

                default:
                    isSetupRequired();
                    return;
            }
            // Reached from the break in steps 1 to 3 once UI or async work has started; it leaves
            // the loop with step still at that number.
            break;
        }
    }
}
