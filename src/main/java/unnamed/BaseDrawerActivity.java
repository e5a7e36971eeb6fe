/*
 * Base class for drawer windows. onCreate sets the theme and status bar colour before
 * super.onCreate, then schedules a delayed runnable on a WeakHandler. onStart and onStop report to
 * the analytics tracker under getTrackingName. setToolbarResId styles the action bar, the status
 * bar background and the drawer header. It creates the drawer ad fragment only when a resource
 * flag, AdBannerController.shouldShowAds and a use count of at least 10 all hold. After that,
 * opening and closing the drawer shows and hides the ad's root view.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;

public abstract class BaseDrawerActivity extends AppDrawerBaseWnd implements Refreshable {
    /**
     * Stays null until setToolbarResId creates it; both drawer callbacks check for that.
     */
    private AdFragment drawerAd;
    WeakHandler handler;
    protected boolean tipShown;
    protected int accentColor;
    protected int tipCount;

    @Override
    public void OnLeftDrawerOpened(View view) {
        super.OnLeftDrawerOpened(view);
        if (this.drawerAd != null) {
            AdFragment drawerAd = this.drawerAd;
            if (drawerAd.rootView != null) {
                // From API 11 the ad is shown at once. Before that, one ShowViewRunnable is cached
                // in the fragment and posted on the animation timeline 200 ms later.
                if (Build.VERSION.SDK_INT >= 11) {
                    drawerAd.rootView.setVisibility(0);
                } else {
                    if (drawerAd.callback == null) {
                        drawerAd.callback = new ShowViewRunnable(drawerAd);
                    }
                    ViewCompat.postOnAnimationDelayed(drawerAd.rootView, drawerAd.callback, 200);
                }
            }
        }
    }

    @Override
    public void OnLeftDrawerClosed(View view) {
        super.OnLeftDrawerClosed(view);
        if (this.drawerAd != null) {
            AdFragment drawerAd = this.drawerAd;
            if (drawerAd.rootView != null) {
                // Cancels a pending delayed show, so closing the drawer within 200 ms of opening
                // it does not make the ad appear afterwards.
                if (drawerAd.callback != null) {
                    drawerAd.rootView.removeCallbacks(drawerAd.callback);
                }
                drawerAd.rootView.setVisibility(8);
            }
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        // The theme must be set before super.onCreate so that it applies to the views created
        // there.
        setTheme(ThemeResolver.getThemeResId(this));
        StatusBarUtils.applyStatusBarColor(this, 0);
        super.onCreate(bundle);
        this.accentColor = ThemeColors.getAccentColor(this);
        this.handler = new WeakHandler(this);
        // Math.random() is in [0,1), so the int part of it times 8 is 0..7. The delay is (that +
        // 256) * 1432 ms: 0 gives 366,592 ms and 7 gives 376,616 ms, about six minutes.
        this.handler.postDelayed(new DelayedRunnable(this), (long) ((((int) (Math.random() * 8.0d)) + 256) * 1432));
        if (AppPrefs.getInstance().licensed) {
            LicenseActivity.startMainReceiver(this);
        }
    }

    @Override
    public void onDestroy() {
        if (this.handler != null) {
            // A null token removes every pending callback and message, including the
            // DelayedRunnable, so it cannot run after teardown.
            this.handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // From the third use onward, the tip counter and flag are reset each time the window is
        // created.
        if (PrefWnd.getUseCount(this) >= 3) {
            this.tipCount = 0;
            this.tipShown = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsTracker.getTracker().onActivityStart(this, getTrackingName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalyticsTracker.getTracker().onActivityStop(this);
    }

    @Override
    public final ActivityDelegate createDelegate() {
        // showMessage casts the delegate to AdBannerController, which matches the type returned
        // here.
        return new AdBannerController();
    }

    @Override
    public boolean onCreateMenu(Menu menu) {
        return false;
    }

    @Override
    public void onWndCreated() {
        super.onWndCreated();
        BaseTitleFragment.isWndDestroyed(this);
    }

    public abstract String getTrackingName();

    @Override
    public final void setToolbarResId(int resId) {
        setToolbar(resId);
        ActionBar b = getSupportActionBar();
        if (b != null) {
            b.setDisplayHomeAsUpEnabled(true);
        }
        int primaryDarkColor = ThemeColors.getPrimaryDarkColor(this);
        if (this.drawerLayout != null) {
            this.drawerLayout.setStatusBarBackgroundColor(primaryDarkColor);
        }
        int accentColor = ThemeColors.getAccentColor(this);
        String title = AppContext.getInstance().getAppName();
        // removeAllViews runs first so that repeated calls do not stack title views. The title is
        // inflated only when the app name is non-null.
        if (this.drawerHeader != null) {
            this.drawerHeader.removeAllViews();
            if (title != null) {
                getLayoutInflater().inflate(LayoutResources.apdw_drawer_header_title, this.drawerHeader, true);
                ((TextView) ViewUtils.findView(this.drawerHeader, ViewIds3.apdw_header_title)).setText(title);
            }
            this.drawerHeader.setBackgroundColor(accentColor);
            ViewGroup.LayoutParams layoutParams = this.drawerHeader.getLayoutParams();
            // The header is as tall as the action bar, plus the status bar height when the drawer
            // header is enabled.
            layoutParams.height = ActionBarHelper.getActionBarHeight(this);
            if (super.isDrawerHeaderEnabled()) {
                layoutParams.height += StatusBarUtils.getStatusBarHeight((Context) this);
            }
            this.drawerHeader.setVisibility(0);
            this.drawerHeader.requestLayout();
        }
        // All three conditions are required. The ad is placed in the fixedFooter container by id,
        // so the footer is made visible first.
        if (getResources().getBoolean(R.bool.show_house_ad_on_drawer) && AdBannerController.shouldShowAds(this) && PrefWnd.getUseCount(this) >= 10) {
            this.fixedFooter.setVisibility(0);
            this.drawerAd = AdFragment.newInstance(this, this.fixedFooter.getId(), "DrawerAd", "2xBattery");
        }
    }

    public final void showMessage(String str) {
        ((AdBannerController) this.delegate).showAd(this, str);
    }
}
