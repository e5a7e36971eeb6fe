/*
 * Base activity that wraps many superclass lifecycle calls so their exceptions are swallowed, and
 * keeps flags for whether the window is destroyed, resumed or has saved its state. Subclasses
 * supply an ActivityDelegate through createDelegate; onCreate builds it, and onPause, onResume and
 * onDestroy drive it. onActivityResult captures results, and onResumeFragments replays them to
 * onPendingActivityResult. Delayed work from onFrame runs on a main-thread handler that onDestroy
 * clears. onPostCreate applies an old-platform background workaround and may open the permission
 * screen before calling the onWndCreated hook.
 */
package com.lorsaza.gphone.base.gab.wnd;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.support.annotation.Keep;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lorsaza.gphone.base.gab.PermissionMgr.ManageAppPermissionsWnd;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ActivityDelegate;
import unnamed.BaseFragmentActivity;
import unnamed.DisplayUtils;
import unnamed.FrameCallback;
import unnamed.InputMethodLeakFixActivity;
import unnamed.Logger2;
import unnamed.PermissionEntry;
import unnamed.PermissionScanner;
import unnamed.PermissionUtil;
import unnamed.SingleChoiceDialog;
import unnamed.ThemeStyleables;
import unnamed.TimedRunnable;
import unnamed.ToastEntry;
import unnamed.ViewPopupQueue;

@Keep
public abstract class blBaseGgFrgWnd extends AppCompatActivity
        implements Toolbar.OnMenuItemClickListener, FrameCallback {
    /**
     * Main-looper handler for onFrame posts; it is emptied in onDestroy so queued runnables do not
     * run after destruction.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;
    /**
     * A pendingRequestCode of -1 means no result is waiting; onActivityResult fills all three
     * fields and onResumeFragments consumes them.
     */
    private int pendingRequestCode = -1, pendingResultCode;
    private Intent pendingIntent;
    protected int resumeCount;
    private boolean stopped;
    private ActionMode actionMode;
    protected boolean resumed, optionsMenuCreated;
    protected int startCount;
    public boolean hasSavedState;
    /**
     * True from onSaveInstanceState until the next onStart, onRestoreInstanceState or onResume.
     */
    private boolean stateSaved;
    /**
     * Theme resource id last passed to setTheme().
     */
    public int themeResId;
    /**
     * Subclasses set this before onPostCreate to have special permissions checked there.
     */
    protected boolean needsPermissionCheck;
    protected MenuInflater menuInflater;
    protected ActivityDelegate delegate;
    protected Toolbar toolbar;

    /**
     * Null counts as invalid. A context that is one of these windows, directly or after
     * unwrapActivity, is judged by isWndDestroyed; any other context is left to isContextDead.
     */
    public static boolean isActivityInvalid(Context context) {
        if (context == null) {
            return true;
        } else if (context instanceof blBaseGgFrgWnd) {
            return isWndDestroyed((blBaseGgFrgWnd) context);
        } else {
            final Context unwrapped = BaseFragmentActivity.unwrapActivity(context);
            if (unwrapped instanceof blBaseGgFrgWnd) {
                return isWndDestroyed((blBaseGgFrgWnd) unwrapped);
            } else {
                return BaseFragmentActivity.isContextDead(context);
            }
        }
    }

    /**
     * Re-applies the tile mode of a bitmap drawable.
     *
     * @param original Original
     * @return The same bitmap drawable, or null for other drawables
     */
    private static Drawable toTiledDrawable(Drawable original) {
        // For a non-bitmap drawable this returns null, which callers take to mean the current
        // background is kept.
        Drawable result = null;
        if (original instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable) original;
            bitmapDrawable.setTileModeXY(bitmapDrawable.getTileModeX(),
                    bitmapDrawable.getTileModeY());
            result = bitmapDrawable;
        }
        return result;
    }

    /**
     * Inflates the layout as the action bar's custom view and sets its horizontal gravity on
     * whichever LayoutParams type it got, support or framework; other parameter types are left
     * unchanged.
     */
    public static View setActionBarCustomView(ActionBar ab, int layout,
                                              int horizontalGravity) {
        ab.setCustomView(layout);
        final View lbl = ab.getCustomView();
        final ViewGroup.LayoutParams lp = lbl.getLayoutParams();
        if (lp instanceof ActionBar.LayoutParams) {
            ((ActionBar.LayoutParams) lp).gravity
                    = horizontalGravity;
        } else if (lp instanceof android.app.ActionBar.LayoutParams) {
            ((android.app.ActionBar.LayoutParams) lp).gravity = horizontalGravity;
        }
        return lbl;
    }

    private static boolean isWndDestroyed(blBaseGgFrgWnd wnd) {
        boolean ret;
        // A finishing or window-less activity counts as destroyed without any further check.
        if (wnd.isFinishing() || (wnd.getWindow() == null)) {
            ret = true;
        } else {
            // The platform isDestroyed exists from API 17; older devices use the flag set at the
            // end of onDestroy.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ret = wnd.isDestroyed();
            } else {
                ret = wnd.IsDestroyed();
            }
        }
        return ret;
    }

    /**
     * Acts only on the home item, and only when a parent activity is declared. Anything else, or
     * any exception, returns false, so onOptionsItemSelected falls back to finishing the activity.
     */
    private boolean handleHomeUp(MenuItem item) {
        final int itemId = item.getItemId();
        try {
            if (itemId == android.R.id.home) {
                final Intent upIntent = NavUtils.getParentActivityIntent(this);
                if (upIntent != null) {
                    // When Up leaves this task, a new task is built from the parent's declared
                    // ancestors plus the parent itself. Otherwise the existing parent is brought
                    // back with navigateUpTo.
                    if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                        final TaskStackBuilder b = TaskStackBuilder.create(this);
                        ComponentName pcn = upIntent.getComponent();
                        if (pcn == null) {
                            // An implicit parent intent is resolved to a component so its parent
                            // stack can be added.
                            pcn = upIntent.resolveActivity(getPackageManager());
                        }
                        if (pcn != null) {
                            b.addParentStack(pcn);
                        }
                        b.addNextIntent(upIntent);

                        b.startActivities();
                        return true;
                    } else {
                        NavUtils.navigateUpTo(this, upIntent);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Keep
    public boolean IsDestroyed() {
        return destroyed;
    }

    @Keep
    public boolean IsInstanceStateSaved() {
        return stateSaved;
    }

    @Keep
    public boolean IsWndInvalid() {
        return isActivityInvalid(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context passes through SingleChoiceDialog.wrapContext before the activity
        // attaches to it.
        super.attachBaseContext(SingleChoiceDialog.wrapContext(newBase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is stored rather than acted on here, so that onResumeFragments can deliver it
        // once fragments resume.
        pendingRequestCode = requestCode;
        pendingResultCode = resultCode;
        pendingIntent = data;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first ends an active action mode, then collapses an expanded action view, and only
        // after that performs the normal back action.
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        } else {
            final ActionBar ab = getDelegate().getSupportActionBar();
            if (ab == null || !ab.collapseActionView()) {
                try {
                    super.onBackPressed();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tells subclasses whether this creation restores earlier state.
        hasSavedState = (savedInstanceState != null);
        stopped = false;
        try {
            // Exceptions from the superclass onCreate are swallowed, so metrics and the delegate
            // are still set up.
            super.onCreate(savedInstanceState);
        } catch (IllegalStateException e) {
        } catch (Exception e) {
        }
        DisplayUtils.loadMetrics(this);
        // The delegate is created after super.onCreate. Lifecycle callbacks check it for null
        // because createDelegate may return null.
        delegate = createDelegate();
        InputMethodLeakFixActivity.applyManifestTitle(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenuCreated = true;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        if (delegate != null) {
            delegate.destroy();
            delegate = null;
        }

        // Drop pending popups owned by this activity
        final ViewPopupQueue popupQueue = ViewPopupQueue.getInstance();
        // Walks the global popup queue and removes every entry owned by this activity. A showing
        // popup's view is detached from its parent and its queued messages of three kinds are
        // cancelled. The entry is then removed through the iterator so the loop stays valid.
        if (popupQueue.pendingQueue != null) {
            for (Iterator<ToastEntry> iter = popupQueue.pendingQueue.iterator();
                 iter.hasNext(); ) {
                final ToastEntry te = iter.next();
                if ((te.owner != null) && te.owner.equals(this)) {
                    if (te.isShowing()) {
                        ((ViewGroup) te.getView().getParent()).removeView(te.getView());
                    }
                    popupQueue.removeMessages(-1040157475, te);
                    popupQueue.removeMessages(794631, te);
                    popupQueue.removeMessages(-1040155167, te);
                    iter.remove();
                }
            }
        }

        // destroyed is set only after super.onDestroy, and the handler is cleared after that; from
        // then on onFrame refuses new posts.
        super.onDestroy();
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        InputMethodLeakFixActivity.fixInputMethodLeak(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events on an invalid window are reported as unhandled; an IllegalStateException from
        // the superclass is treated as handled.
        if (IsWndInvalid()) {
            return false;
        }
        try {
            return super.onKeyDown(keyCode, event);
        } catch (IllegalStateException e) {
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (IsWndInvalid()) {
            return false;
        }
        try {
            return super.onKeyUp(keyCode, event);
        } catch (IllegalStateException e) {
        }
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (handleHomeUp(item)) {
            return true;
        }

        boolean handled = false;
        // Reached when handleHomeUp did not navigate: the home button then finishes the activity,
        // running any exit transition.
        if (item.getItemId() == android.R.id.home) {
            ActivityCompat.finishAfterTransition(this);
            handled = true;
        }
        return handled || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        resumed = false;
        if (delegate != null) {
            delegate.pause();
        }
        super.onPause();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        final ActionBar actionBar = getDelegate().getSupportActionBar();
        // Applied only below API 14: the tile mode of the window background is reapplied, except
        // in a PreferenceActivity, and so is that of the theme's action bar backgrounds.
        final boolean needsTileWorkaround = (Build.VERSION.SDK_INT < 14);
        if (needsTileWorkaround) {
            if (!((Object) this instanceof PreferenceActivity)) {
                final ViewGroup content =
                        (ViewGroup) getWindow().getDecorView();
                if (content != null) {
                    final Drawable bkg = content.getBackground();
                    if (bkg != null) {
                        final Drawable replace = toTiledDrawable(bkg);
                        if (replace != null) {
                            content.setBackgroundDrawable(replace);
                        }
                    }
                }
            }

            if (actionBar != null) {
                final TypedArray a = obtainStyledAttributes(null,
                        ThemeStyleables.ActionBar, android.support.v7.appcompat.R.attr.actionBarStyle, 0);

                final Drawable bkg = a.getDrawable(ThemeStyleables.ActionBar_background);
                if (bkg != null) {
                    final Drawable replace = toTiledDrawable(bkg);
                    if (replace != null) {
                        actionBar.setBackgroundDrawable(replace);
                    }
                }
                final Drawable split = a.getDrawable(ThemeStyleables.ActionBar_backgroundSplit);
                if (split != null) {
                    toTiledDrawable(split);
                }
                final Drawable stacked = a.getDrawable(ThemeStyleables.ActionBar_backgroundStacked);
                if (stacked != null) {
                    final Drawable replace = toTiledDrawable(stacked);
                    if (replace != null) {
                        actionBar.setStackedBackgroundDrawable(replace);
                    }
                }

                // The styled attribute array is recycled once all three drawables are read.
                a.recycle();
            }
        }

        // Shows the permission management screen on API 23 or higher when runtime permissions are
        // reported unsupported and at least one special permission is unchecked. For example,
        // three entries with one unchecked show it once.
        if (needsPermissionCheck && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            final boolean runtimePermissionSupported =
                    PermissionUtil.isRuntimePermissionSupported(this);
            if ((!runtimePermissionSupported) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                final ArrayList<PermissionEntry> list
                        = PermissionScanner.getSpecialPermissions(this);
                if (list.size() > 0) {
                    boolean ask = false;
                    for (PermissionEntry entry : list) {
                        if (!entry.checked) {
                            ask = true;
                        }
                    }
                    if (ask) {
                        ManageAppPermissionsWnd.show(this);
                    }
                }
            }
        }
        // The hook runs last, after the background and permission handling.
        onWndCreated();
    }

    /**
     * Called at the end of onPostCreate, once the subclass has built the window.
     */
    public void onWndCreated() {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A restore means the state is no longer marked as saved; restore errors are logged
        // instead of thrown.
        stateSaved = false;
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Throwable t) {
            Logger2.logError(this, "onRestoreInstanceState err:", t);
        }
    }

    @Override
    protected void onResume() {
        // Counts every resume, including the first; startCount in onResumeFragments is kept
        // separately.
        resumeCount++;

        stateSaved = false;
        try {
            super.onResume();
        } catch (Throwable t) {
        }
        resumed = true;
        if (delegate != null) {
            delegate.resume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        // A fixed entry is added so the saved bundle is never empty; errors from the superclass
        // save are swallowed.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
                "WORKAROUND_FOR_BUG_19917_VALUE");

        try {
            super.onSaveInstanceState(outState);
        } catch (Throwable t) {
        }
    }

    @Override
    protected void onStart() {
        stateSaved = false;
        super.onStart();
    }

    @Override
    public void setTheme(int resId) {
        try {
            super.setTheme(resId);
        } catch (Exception e) {
        }
        // Recorded even when the superclass call throws.
        themeResId = resId;
    }

    public abstract ActivityDelegate createDelegate();

    protected void onPendingActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public final void onSupportActionModeStarted(ActionMode mode) {
        super.onSupportActionModeStarted(mode);
        actionMode = mode;
    }

    @Override
    public final void onFrame(TimedRunnable r, long delayMillis) {
        // Work posted after destruction is dropped; posts already queued are removed by onDestroy.
        if (!IsDestroyed()) {
            handler.postDelayed(r, delayMillis);
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Toolbar menu clicks go through the same handling as the options menu.
        return onOptionsItemSelected(item);
    }

    // Delivers a stored activity result once the activity is running again.
    @Override
    protected void onResumeFragments() {
        startCount++;

        // Replays the stored result once. Because -1 is the none marker, a result whose request
        // code is -1 is never replayed.
        if (pendingRequestCode != -1) {
            onPendingActivityResult(pendingRequestCode, pendingResultCode, pendingIntent);
            pendingRequestCode = -1;
            pendingIntent = null;
        }

        super.onResumeFragments();
    }

    @Override
    public final void onSupportActionModeFinished(ActionMode mode) {
        // Cleared here so onBackPressed does not try to finish a mode that has already ended.
        actionMode = null;
        super.onSupportActionModeFinished(mode);
    }

    @Override
    public final Object onRetainCustomNonConfigurationInstance() {
        stopped = true;
        return super.onRetainCustomNonConfigurationInstance();
    }

    public void setToolbarResId(int toolbarResId) {
        setToolbar(toolbarResId);
    }

    public final void setToolbar(int toolbarResId) {
        // Stores the found toolbar in the field; a missing id leaves the field null and the
        // support action bar unchanged.
        final Toolbar toolbar = findViewCompat(toolbarResId);
        this.toolbar = toolbar;
        if (toolbar != null) {
            getDelegate().setSupportActionBar(toolbar);
        }
    }

    /**
     * The view type comes from the call site, so a wrong type surfaces as a ClassCastException
     * where the caller uses the result.
     */
    public final <E extends View> E findViewCompat(int resId) {
        try {
            return findViewById(resId);
        } catch (final ClassCastException cast) {
            throw cast;
        }
    }
}
