package unnamed;

import android.arch.lifecycle.GenericLifecycleObserver;

/**
 * Pairs an observer with the last state it was dispatched.
 */
final class LifecycleObserverWrapper {

	GenericLifecycleObserver observer;
	egc state;

	LifecycleObserverWrapper(hib observer,
			egc initialState) {
		this.observer = dkw.羇(observer);
		this.state = initialState;
	}

	/**
	 * While the observer runs, state holds the value computed from the old and new states.
	 * Afterwards it is set to the state the event leads to.
	 */
	final void onStateChanged(ayh owner, iuu event) {
		egc newState = hwf.蠼(event);
		state = hwf.羇(state, newState);
		observer.羇(owner, event);
		state = newState;
	}

}
