/*
 * Abstract activity base whose subclasses supply an ActivityDelegate through createController. The
 * delegate is created in onCreate, paused and resumed with the activity, and destroyed first in
 * onDestroy. Creation also wraps the base context with LocaleManager, loads display metrics and
 * applies the manifest label as the title. On destroy, after queued handler work is dropped,
 * fixInputMethodLeak detaches the window from InputMethodManager through hidden methods found by
 * reflection and cached in static fields.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

public abstract class InputMethodLeakFixActivity extends Activity implements FrameCallback {
    /**
     * Each flag is set once its lookup has been attempted, so a failed lookup is not repeated and
     * the matching Method stays null.
     */
    private static boolean dismissMethodResolved;
    private static boolean focusMethodResolved;

    private static Method windowDismissedMethod;
    private static Method startFocusMethod;

    boolean destroyed;

    private boolean hasSavedState;
    private final Handler handler = new Handler();
    private boolean retainInstance;

    private int resumeCount;
    private ActivityDelegate controller;

    private boolean resumed;

    /**
     * Sets the title from the activity's manifest label resource; a label of 0 leaves the title
     * unchanged, and lookup errors are swallowed.
     */
    public static void applyManifestTitle(final Activity activity) {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(new ComponentName(activity, activity.getClass()), 0);
            if (info != null && info.labelRes != 0) {
                activity.setTitle(info.labelRes);
            }
        } catch (final Exception ignored) {
        }
    }

    public abstract ActivityDelegate createController();

    /**
     * Puts a fixed key/value pair into the outgoing state; onSaveInstanceState calls it before the
     * superclass writes its own entries.
     */
    protected static void addWorkaroundExtra(final Bundle savedInstanceState) {
        savedInstanceState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
    }

    /**
     * Order matters: windowDismissed needs the decor view's window token, so it runs before the
     * decor's children are removed, and the focus reset runs last; every reflective call and the
     * removal swallow their exceptions.
     */
    public static void fixInputMethodLeak(final Activity activity) {
        final BaseApplication app = BaseApplication.getInstance();
        // Skip while the application exists but is not initialized yet
        if (app != null && !app.isInitialized()) {
            return;
        }

        final Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        final View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) window.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        if (!dismissMethodResolved) {
            dismissMethodResolved = true;
            try {
                windowDismissedMethod = InputMethodManager.class.getMethod("windowDismissed", IBinder.class);
            } catch (final Exception ignored) {
            }
        }

        if (!focusMethodResolved) {
            focusMethodResolved = true;
            // startGettingWindowFocus is looked up only below API 23; from API 23 it stays null
            // and the final step is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                startFocusMethod = null;
            } else {
                try {
                    startFocusMethod = InputMethodManager.class.getMethod("startGettingWindowFocus", new Class[]{View.class});
                } catch (final Exception ignored) {
                }
            }
        }

        if (windowDismissedMethod != null) {
            try {
                windowDismissedMethod.invoke(imm, decorView.getWindowToken());
            } catch (final Exception ignored) {
            }
        }

        if (decorView instanceof ViewGroup) {
            try {
                ((ViewGroup) decorView).removeAllViews();
            } catch (final Exception ignored) {
            }
        }

        if (startFocusMethod != null) {
            try {
                // The array holds one null element, so null is passed as the single View argument
                // rather than as an empty argument list.
                startFocusMethod.invoke(imm, new Object[]{null});
            } catch (final Exception ignored) {
            }
        }
    }

    @Override
    protected void attachBaseContext(final Context baseContext) {
        super.attachBaseContext(LocaleManager.wrapContext(baseContext));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Recorded before super.onCreate; retainInstance is cleared here and set again only by
        // onRetainNonConfigurationInstance.
        hasSavedState = savedInstanceState != null;
        retainInstance = false;

        super.onCreate(savedInstanceState);

        DisplayUtils.loadMetrics(this);

        controller = createController();

        applyManifestTitle(this);
    }

    @Override
    protected void onDestroy() {
        // The controller is torn down before the superclass destroy and nulled so later calls skip
        // it.
        if (controller != null) {
            controller.destroy();
            controller = null;
        }

        super.onDestroy();
        destroyed = true;

        // Remove all Runnable and Message objects from handler on destroy.
        handler.removeCallbacksAndMessages(null);

        InputMethodLeakFixActivity.fixInputMethodLeak(this);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean result;
        // A dead activity reports the key as unhandled; an IllegalStateException from the
        // superclass leaves result true, so the key counts as handled.
        if (BaseFragmentActivity.isActivityDead(this)) {
            result = false;
        } else {
            result = true;
            try {
                result = super.onKeyDown(keyCode, event);
            } catch (final IllegalStateException ex) {
            }
        }

        return result;
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        boolean result;
        if (BaseFragmentActivity.isActivityDead(this)) {
            result = false;
        } else {
            result = true;
            try {
                result = super.onKeyUp(keyCode, event);
            } catch (final IllegalStateException ex) {
            }
        }

        return result;
    }

    @Override
    protected void onPause() {
        // resumed is cleared before the controller pauses, while onResume sets it after super and
        // before the controller resumes.
        resumed = false;

        if (controller != null) {
            controller.pause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        resumeCount++;

        super.onResume();
        resumed = true;

        if (controller != null) {
            controller.resume();
        }
    }

    @Override
    @Deprecated
    public Object onRetainNonConfigurationInstance() {
        retainInstance = true;
        return super.onRetainNonConfigurationInstance();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        addWorkaroundExtra(outState);

        super.onSaveInstanceState(outState);
    }
}
