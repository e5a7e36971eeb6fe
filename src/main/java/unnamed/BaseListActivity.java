/*
 * Base list screen that wraps its context through LocaleManager, loads display metrics on create,
 * and gets an ActivityDelegate from the subclass. It then drives the delegate's pause, resume and
 * destroy from the matching lifecycle callbacks. Key handling is skipped for a dead activity and
 * tolerates IllegalStateException from the framework. onDestroy releases the delegate, marks the
 * activity destroyed and drops every pending message of its own handler.
 */
package unnamed;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

public abstract class BaseListActivity extends ListActivity 
implements FrameCallback
{
	private final Handler handler = new Handler();
	
	/**
	 * Becomes true only after super.onDestroy has returned; by then the delegate has already been
	 * destroyed and cleared.
	 */
	boolean destroyed;
	
	private ActivityDelegate delegate;
	
	private boolean resumed;
	
	private boolean restoringState;
	private boolean retainingInstance;
	private int resumeCount;
	
	@Override
	protected void attachBaseContext(Context newBase)
	{
		super.attachBaseContext(LocaleManager.wrapContext(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Recorded before super.onCreate; true only when the activity is recreated from a saved
		// bundle.
		restoringState = (savedInstanceState != null);
		retainingInstance = false;
		super.onCreate(savedInstanceState);
		DisplayUtils.loadMetrics(this);
		
		// createDelegate may return null, so every later use of delegate checks for null first.
		this.delegate = createDelegate();
		
		InputMethodLeakFixActivity.applyManifestTitle(this);
	}

	public abstract ActivityDelegate createDelegate();
	
	@Override
	protected void onDestroy()
	{
		if(this.delegate != null)
		{
			this.delegate.destroy();
			// Cleared so that later calls in this class find no delegate and skip it.
			this.delegate = null;
		}
		
		super.onDestroy();
		
		this.destroyed = true;
		
		// A null token makes the handler drop every pending callback and message it holds.
		this.handler.removeCallbacksAndMessages(null);
		
		InputMethodLeakFixActivity.fixInputMethodLeak(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean handled;
		if(BaseFragmentActivity.isActivityDead(this))
		{
			return false;
		}
		handled = true;
		try
		{
			handled = super.onKeyDown(keyCode, event);
		}
		catch (IllegalStateException e)
		{
			// ignored, the key counts as handled
		}
		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		boolean handled;
		if(BaseFragmentActivity.isActivityDead(this))
		{
			return false;
		}
		handled = true;
		
		try
		{
			handled = super.onKeyUp(keyCode, event);
		}
		catch(IllegalStateException e)
		{
			// ignored, the key counts as handled
		}
		
		return handled;
	}

	@Override
	protected void onPause()
	{
		// Cleared before the delegate pauses, mirroring onResume, which sets the flag after
		// super.onResume and before the delegate resumes.
		this.resumed = false;
		if(this.delegate != null)
		{
			this.delegate.pause();
		}
		
		super.onPause();
	}

	@Override
	protected void onResume() 
	{
		// Counts every resume, including the first one after create.
		this.resumeCount++;
		
		super.onResume();
		
		this.resumed = true;
		
		if(this.delegate != null)
		{
			this.delegate.resume();
		}
	}

	@Override
	@Deprecated
	public Object onRetainNonConfigurationInstance() 
	{
		this.retainingInstance = true;
		return super.onRetainNonConfigurationInstance();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// The workaround extra is put into the bundle before super writes the rest of the saved
		// state.
		InputMethodLeakFixActivity.addWorkaroundExtra(outState);
		
		super.onSaveInstanceState(outState);
	}
}
