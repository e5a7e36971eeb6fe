/*
 * Delivers loader results to a CascadeLoader held only weakly, so pending messages do nothing once
 * the loader is gone. Message 100 hands a NativeAdContent to onLoaded. Message 101 with state 5
 * rechecks every second until the loader's key is cached or its controller has no request pending,
 * and then dispatches.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakCheckHandler extends Handler {
    final WeakReference<CascadeLoader> ownerRef;

    WeakCheckHandler(CascadeLoader owner) {
	super();
	ownerRef = new WeakReference<CascadeLoader>(owner);
    }

    @Override
    public final void handleMessage(Message msg) {
	if (msg.what == 100) {
	    CascadeLoader loader = ownerRef.get();
	    if (null == loader) {
		return;
	    }
	    loader.onLoaded((NativeAdContent) msg.obj);
	} else if (msg.what == 101) {
	    CascadeLoader loader = ownerRef.get();
	    if (null == loader) {
		return;
	    }
	    int state = msg.arg1;
	    long startTime = (Long) msg.obj;
	    if (5 == state) {
		InventoryCache cache = loader.getController();
		if (InventoryCache.isCached(loader.getKey()) || (!cache.requestPending)) {
		    CascadeLoader.dispatchGuided(loader, state);
		} else {
		    scheduleCheck(state, startTime);
		}
	    }
	}
    }

    final void scheduleCheck(int state, long startTime) {
	// Earlier checks are removed so at most one 101 message is pending, and startTime is carried
	// along unchanged.
	this.removeMessages(101);
	Message msg = Message.obtain(this, 101, state, 0, startTime);
	long delay = 1000L;
	sendMessageDelayed(msg, delay);
    }
}
