/*
 * Base fragment window that applies the resolved theme and status bar colour before creation,
 * reports start and stop to an analytics tracker, and installs an ad banner delegate. Once the
 * window is created, isWndDestroyed swaps an app-name title for the alternative title, and
 * setCustomTitle depends on createDelegate having supplied the AdBannerController.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd;

public abstract class BaseTitleFragment extends blBaseGgFrgWnd {
    // Replaces a title equal to one of the app names with the alternative title
    public static void isWndDestroyed(blBaseGgFrgWnd wnd)
    {
        if (AppPrefs.getInstance().useAltTitle)
        {
            CharSequence title = wnd.getTitle();
            AppContext context = AppContext.getInstance();
            if ((context != null) && (title != null) && ((title.equals(context.getAppName(false))) || (title.equals(context.getAppName(true)))))
            {
                wnd.setTitle(context.getAltTitle());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The theme must be set before super.onCreate so that views inflated during creation use
        // it.
        setTheme(ThemeResolver.getThemeResId(this));
        StatusBarUtils.getStatusBarColor(this);
        int i1 = ThemeColors.getPrimaryDarkColor(this);
        // A zero colour leaves the status bar colour untouched.
        if (i1 != 0)
        {
            StatusBarUtils.applyStatusBarColor(this, i1);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A subclass returning null opts out of tracking for both start and stop.
        if (getTrackingName() != null) {
            GoogleAnalyticsTracker.getTracker().onActivityStart(this, getTrackingName());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getTrackingName() != null) {
            GoogleAnalyticsTracker.getTracker().onActivityStop(this);
        }
    }

    /**
     * The cast holds only while createDelegate returns an AdBannerController; an override
     * returning another delegate type would make this throw ClassCastException.
     */
    public final void setCustomTitle(String title) {
        ((AdBannerController) delegate).showAd(this, title);
    }

    public abstract String getTrackingName();

    @Override
    public ActivityDelegate createDelegate() {
        return new AdBannerController();
    }

    @Override
    public void onWndCreated() {
        super.onWndCreated();
        isWndDestroyed(this);
    }

    @Override
    public final void setToolbarResId(int i) {
        setToolbar(i);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
