/*
 * Runs a base activity that tracks its own lifecycle and drives the ActivityDelegate a subclass
 * supplies. The delegate is built in onCreate, paused and resumed along with the activity, and
 * destroyed and released in onDestroy before the superclass runs. Static helpers decide whether an
 * Activity, or a Context wrapping one, is dead, and the key handlers ignore input once it is. The
 * save and restore callbacks keep restoringState current and swallow framework failures. A result
 * from onActivityResult is kept only until the next onResumeFragments.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import java.lang.reflect.Method;

public abstract class BaseFragmentActivity extends FragmentActivity implements FrameCallback {
	/**
	 * True from onSaveInstanceState until the next onStart, onResume or onRestoreInstanceState
	 * resets it to false.
	 */
	public boolean restoringState;
	private int resumeFragmentsCount;
	private boolean saveStateCalled;
	private boolean hasSavedState;
	private boolean destroyed;
	private boolean resumed;
	private Intent resultData;
	/**
	 * Last request code from onActivityResult. -1 means no result is pending, and
	 * onResumeFragments puts it back to -1.
	 */
	private int resultRequestCode = -1;
	private int resultCode;
	private int resumeCount;
	private ActivityDelegate lifecycleHelper;
	private final Handler handler = new Handler();

	/**
	 * Reflective handle shared by every caller. If the lookup fails it stays null, so the next
	 * call looks it up again and logs again.
	 */
	private static Method isDestroyedMethod;

	/**
	 * A finishing activity, or one without a window, counts as dead. Otherwise API 17+ asks the
	 * platform, and older APIs read the destroyed flag of the listed base classes. A class with
	 * blBaseGgFrgWnd anywhere in its superclass chain is asked through reflection. Any other
	 * activity, or a failed reflective call, counts as alive. The argument must not be null.
	 */
	public static boolean isActivityDead(final Activity act) {
		boolean dead = true;
		if (! act.isFinishing() && act.getWindow() != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				dead = act.isDestroyed();//api 17
			}
			else if (act instanceof BaseFragmentActivity) {
				dead = ((BaseFragmentActivity) act).destroyed;
			}
			else if (act instanceof BaseListActivity) {
				dead = ((BaseListActivity) act).destroyed;
			}
			else if (act instanceof DestroyAwareFragment) {
				dead = ((DestroyAwareFragment) act).destroyed;
			}
			else if (act instanceof DestroyAwareDialog) {
				dead = ((DestroyAwareDialog) act).destroyed;
			}
			else if (act instanceof InputMethodLeakFixActivity) {
				dead = ((InputMethodLeakFixActivity) act).destroyed;
			}
			else {
				boolean btrace = false;
				// Walks the whole superclass chain, so subclasses of blBaseGgFrgWnd match as well.
				for (Class<?> klass = act.getClass() ; klass != null ; klass = klass.getSuperclass()) {
					if (klass.getName().endsWith(".blBaseGgFrgWnd")) {
						btrace = true;
						break;
					}
				}

				dead = false;
				if (btrace) {
					//ask blBaseGgFrgWnd.IsDestroyed() by reflection
					try {
						if (isDestroyedMethod == null) {
							try {
								final Class<?> klass = Class.forName("com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd");
								isDestroyedMethod = klass.getMethod("IsDestroyed");
							} catch (Exception e) {
								final Context ctx = BaseApplication.getInstance();
								Logger2.log(ctx, "blBaseGgFrgWnd.IsDestroyed() cannot be found!");
							}
						}

						if (isDestroyedMethod != null) {
							dead = (Boolean) isDestroyedMethod.invoke(act);
						}
					} catch (Exception ignore) {
					}
				}
			}
		}
		return dead;
	}

	/**
	 * A null context counts as dead. A context with no Activity reachable through its
	 * ContextWrapper chain counts as alive.
	 */
	public static boolean isContextDead(final Context context) {
		boolean dead = true;
		do {
			if (context == null) {
				break;
			}
			else if (context instanceof Activity) {
				dead = isActivityDead((Activity) context);
				break;
			}

			final Context actContext = unwrapActivity(context);
			if (actContext instanceof Activity) {
				dead = isActivityDead((Activity) actContext);
				break;
			}
			dead = false;
		} while (false);
		return dead;
	}

	/**
	 * Follows getBaseContext() until it reaches an Activity, a context that is not a
	 * ContextWrapper, or a null base. It returns the last context reached, so the result need not
	 * be an Activity.
	 */
	public static Context unwrapActivity(final Context context) {
		Context currCtx = context;
		while (true) {
			if (currCtx instanceof Activity) {
				break;
			}
			else if (currCtx instanceof ContextWrapper) {
				final Context baseContext = ((ContextWrapper) currCtx).getBaseContext();
				if (baseContext == null) {
					break;
				}
				currCtx = baseContext;
				continue;
			}
			break;
		}

		return currCtx;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Every base context is passed through LocaleManager.wrapContext before the superclass
		// attaches it.
		super.attachBaseContext(LocaleManager.wrapContext(newBase));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		resultRequestCode = requestCode;
		this.resultCode = resultCode;
		resultData = data;
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate. It is true only when the activity is being recreated from a
		// saved bundle.
		hasSavedState = (savedInstanceState != null);
		saveStateCalled = false;
		super.onCreate(savedInstanceState);
		DisplayUtils.loadMetrics(this);

		// Created after super.onCreate and loadMetrics. pause and resume skip the delegate while
		// it is null.
		lifecycleHelper = createLifecycleHelper();

		InputMethodLeakFixActivity.applyManifestTitle(this);
	}

	@Override
	protected void onDestroy() {
		// Destroyed and nulled before super.onDestroy, so any later pause or resume finds null and
		// does nothing.
		if (lifecycleHelper != null) {
			lifecycleHelper.destroy();
			lifecycleHelper = null;
		}

		super.onDestroy();

		// Set after super.onDestroy, and read by isActivityDead below API 17. Clearing the handler
		// drops any queued callbacks and messages.
		destroyed = true;
		handler.removeCallbacksAndMessages(null);

		InputMethodLeakFixActivity.fixInputMethodLeak(this);
	}

	public abstract ActivityDelegate createLifecycleHelper();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (isContextDead(this)) {
			result = false;
		}
		else {
			result = true;
			try {
				result = super.onKeyDown(keyCode, event);
			}
			catch (IllegalStateException e) {
				//noop
			}
		}

		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;
		if (isContextDead(this)) {
			result = false;
		}
		else {
			result = true;
			try {
				result = super.onKeyUp(keyCode, event);
			}
			catch (IllegalStateException e) {
				//noop
			}
		}

		return result;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		// Cleared before the delegate and the superclass pause. onResume sets it again only after
		// super.onResume returns.
		resumed = false;
		if (lifecycleHelper != null) {
			lifecycleHelper.pause();
		}

		super.onPause();
	}

	@Override
	public final Object onRetainCustomNonConfigurationInstance() {
		// Records that the framework asked to retain an instance across a configuration change.
		saveStateCalled = true;
		return super.onRetainCustomNonConfigurationInstance();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		restoringState = false;
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Throwable ignore) {
			Logger2.log(this, "onRestoreInstanceState err:", ignore);
		}
	}

	@Override
	protected void onResume() {
		++resumeCount;
		restoringState = false;
		super.onResume();
		resumed = true;
		if (lifecycleHelper != null) {
			lifecycleHelper.resume();
		}
	}

	@Override
	protected final void onResumeFragments() {
		++resumeFragmentsCount;
		if (resultRequestCode != -1) {
			resultRequestCode = -1;
			resultData = null;
		}
		super.onResumeFragments();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Set before saving. The fixed key/value pair means the bundle holds at least one entry,
		// and any Throwable from the superclass is dropped.
		restoringState = true;
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		try {
			super.onSaveInstanceState(outState);
		} catch (Throwable ignore) {
		}
	}

	@Override
	protected void onStart() {
		restoringState = false;
		super.onStart();
	}
}//end of class
