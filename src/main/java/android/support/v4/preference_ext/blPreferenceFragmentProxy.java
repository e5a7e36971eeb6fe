/*
 * Shows a preference fragment inside an Activity through a plain proxy object that the Activity
 * owns. The Activity must implement OnListener and pass itself to the constructor, then call
 * attachFragment to place the fragment in R.id.container. The proxy gets its
 * PreferenceFragmentIcsImpl lazily, reusing one the FragmentManager already holds in that
 * container, and forwards preference calls to it. In the other direction, the fragment finds the
 * proxy through its Activity's getProxy and calls the proxy's empty lifecycle hooks, which
 * subclasses override, around its own callbacks.
 */
package android.support.v4.preference_ext;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.lorsaza.gphone.aDataOnOff.pro.R;

/**
 * Hosts a preference fragment inside an {@link Activity} and forwards the fragment's lifecycle callbacks.
 */
public class blPreferenceFragmentProxy {
	/**
	 * The fragment reaches its proxy through this interface by casting its Activity to it, so the
	 * Activity's getProxy must return the proxy whose hooks should run.
	 */
	public static interface OnListener {
		blPreferenceFragmentProxy getProxy();
	}
	
	/**
	 * Lets the proxy drive the fragment through these few calls, with each proxy method forwarding
	 * to one of them.
	 */
	public static interface PreferenceFragmentImpl {
		void attachFragment(Activity holder, int containerId);
		PreferenceManager getPrefManager();
		PreferenceScreen getPrefScreen();
		Activity getHostActivity();
		void addPreferencesWithKey(int resId, String prefsScreenKeyIfNeeded);
	}

	/**
	 * Empty lifecycle hooks for subclasses; the fragment calls onCreate, onStart and onResume
	 * after its super call, and onActivityCreated, onPause, onStop and onDestroy before it.
	 */
	public void onCreate() {}
	
	public void onDestroy() {}
	
	public void onActivityCreated() {}
	
	public void onResume() {}
	
	public void onPause() {}
	
	public void onStart() {}
	
	public void onStop() {}
	
	/**
	 * @param parent {@link Activity} which should implement {@link blPreferenceFragmentProxy.OnListener}.
	 */
	public blPreferenceFragmentProxy(Activity parent) {
		// Checked here so a wrong host fails at construction rather than later, when the fragment
		// casts getActivity() to OnListener.
		if (!(parent instanceof OnListener)) {
			throw new IllegalArgumentException(parent.getClass().getName() + " should implement PreferenceFragmentProxy.OnListener!");
		}
		this.parent = parent;
		// Both adding the fragment and looking up an existing one use this fixed container id.
		containerId = R.id.container;
	}
	
	/**
	 * Attach internally created Fragment via {@link FragmentManager}.
	 */
	public final void attachFragment() {
		PreferenceFragmentImpl frg = getFragmentImpl();
		// The fragment adds itself only if the container is empty, so repeated calls do not stack
		// fragments.
		frg.attachFragment(parent, containerId);
	}
	
	/**
	 * @see android.preference.PreferenceFragment#getPreferenceManager()
	 */
	public final PreferenceManager getPreferenceManager() {
		return getFragmentImpl().getPrefManager();
	}
	
	/** 
	 * @see android.preference.PreferenceFragment#getPreferenceScreen()
	 */
	public final PreferenceScreen getPreferenceScreen() {
		return getFragmentImpl().getPrefScreen();
	}
	
	/**
	 * @see android.app.Fragment#getActivity() 
	 */
	public final Activity getActivity() {
		// This is the fragment's getActivity(), which is null while the fragment is not attached
		// to an Activity.
		return getFragmentImpl().getHostActivity();
	}

	/** Same as {@link #getActivity()}. */
	public final Activity getHostActivity() {
		return getActivity();
	}

	/** Same as {@link #getActivity()}. */
	public final Activity getContext() {
		return getActivity();
	}

	/** Same as {@link #getActivity()}. */
	public final Activity getActivityContext() {
		return getActivity();
	}
	
	/**
	 * @see android.preference.PreferenceFragment#addPreferencesFromResource(int) 
	 */
	public final void addPreferencesWithKey(int resId, String prefsScreenKeyIfNeeded) {
		getFragmentImpl().addPreferencesWithKey(resId, prefsScreenKeyIfNeeded);
	}
	
	/**
	 * Get internal Android fragment implementation, reusing the one already attached to the container.
	 */
	public final PreferenceFragmentImpl getFragmentImpl() {
		// Created once and cached, so every forwarded call reaches the same fragment.
		if (null == impl) {
			impl = PreferenceFragmentIcsImpl.getOrCreate(parent, containerId);
		}
		return impl;
	}

	private PreferenceFragmentImpl impl;
	private Activity parent;
	private int containerId;
	
	public static final class PreferenceFragmentIcsImpl extends blPreferenceFrg_v14 implements PreferenceFragmentImpl {
		private blPreferenceFragmentProxy proxy;
		
		/**
		 * After the Activity is recreated, the FragmentManager has already restored the fragment
		 * into the container, and that instance is returned instead of a new one; anything else in
		 * the container yields a fresh, unattached instance.
		 */
		static PreferenceFragmentIcsImpl getOrCreate(Activity parent, int containerId) {
			Fragment frg = parent.getFragmentManager().findFragmentById(containerId);
			if (frg != null && frg instanceof PreferenceFragmentIcsImpl) {
				return (PreferenceFragmentIcsImpl) frg;
			}
			return new PreferenceFragmentIcsImpl();
		}
		
		@Override
	    public final void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The proxy is null if the Activity's getProxy returns null, and the hook is then
			// skipped.
			blPreferenceFragmentProxy proxy = getProxy();
			if (proxy != null) {
				proxy.onCreate();
			}
		}
		
		@Override
	    public final void onActivityCreated(Bundle savedInstanceState) {
			// The hook runs before super, which is where the base class resolves the screen title
			// and removes list dividers.
			blPreferenceFragmentProxy proxy = getProxy();
			if (proxy != null) {
				proxy.onActivityCreated();
			}
			super.onActivityCreated(savedInstanceState);
		}
		
		@Override
	    public final void onDestroy() {
			blPreferenceFragmentProxy proxy = getProxy();
			if (proxy != null) {
				proxy.onDestroy();
			}
			super.onDestroy();
		}
		
		@Override
		public final void onPause() {
			blPreferenceFragmentProxy proxy = getProxy();
			if (proxy != null) {
				proxy.onPause();
			}
			super.onPause();
		}
		
		@Override
		public final void onResume() {
			super.onResume();
			blPreferenceFragmentProxy proxy = getProxy();
			if (proxy != null) {
				proxy.onResume();
			}
		}
		
		@Override
		public final void onStart() {
			super.onStart();
			blPreferenceFragmentProxy proxy = getProxy();
			if (proxy != null) {
				proxy.onStart();
			}			
		}
		
		@Override
		public final void onStop() {
			blPreferenceFragmentProxy proxy = getProxy();
			if (proxy != null) {
				proxy.onStop();
			}
			super.onStop();			
		}
		
		@Override
		public final void attachFragment(Activity parent, int containerId) {
			FragmentManager frgMgr = parent.getFragmentManager();
			// commit() only schedules the transaction, so the fragment is attached after this
			// method returns.
			if (null == frgMgr.findFragmentById(containerId)) {
				frgMgr.beginTransaction().add(containerId, this).commit();
			}
		}
		
		@Override
		public final PreferenceManager getPrefManager() {
			return getPreferenceManager();
		}
		
		@Override
		public final PreferenceScreen getPrefScreen() {
			return getPreferenceScreen();
		}
		
		@Override
		public final Activity getHostActivity() {
			return getActivity();
		}
		
		@Override
		public final void addPreferencesWithKey(int resId, String prefsScreenKeyIfNeeded) {
			addPreferencesFromResource(resId, prefsScreenKeyIfNeeded);
		}
		
		/**
		 * The lookup is cached after its first non-null result; getActivity() is cast without a
		 * check, which the constructor's OnListener check on the Activity covers.
		 */
		private blPreferenceFragmentProxy getProxy() {
			if (null == proxy) {
				proxy = ((OnListener) getActivity()).getProxy();
			}
			return proxy;
		}
	}
}
