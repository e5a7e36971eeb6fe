/*
 * Keeps bound connections to add-on services, keyed by component, and forwards requests to them on
 * a private background looper. send and sendRequest look up or create a ServiceBridge, binding
 * through bindConnection, which connectWithRetry tries twice. dispatch then posts a task chosen by
 * whether the bridge is already bound. switchConnection unbinds and releases every existing bridge
 * before binding the new component. Each entry point returns early once stopped is set. The static
 * block fills factories with entries for ids 0 and 1.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AddOnHost {
	static final SparseArray<RemoteCallback> factories = new SparseArray<RemoteCallback>();
	final Context context;
	boolean stopped;
	volatile Handler workHandler;
	volatile Looper looper;
	Map<ComponentName, ServiceBridge> connections = new HashMap<ComponentName, ServiceBridge>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public AddOnHost(Context ctx) {
		context = ctx.getApplicationContext();
		// The worker thread starts in the constructor and its looper backs workHandler, so
		// dispatched tasks run on that thread rather than the main thread.
		HandlerThread t = new HandlerThread("BatteryAddOnHost");
		t.start();
		looper = t.getLooper();
		workHandler = new Handler(looper);
	}

	/**
	 * If the first bindConnection attempt yields null it is tried once more. A second failure
	 * returns null, and the caller then skips the request.
	 */
	private ServiceBridge connectWithRetry(final ComponentName name, final boolean rebind) {
		ServiceBridge bridge = bindConnection(name, rebind);
		if (bridge == null) {
			// connect again
			bridge = bindConnection(name, rebind);
		}
		return bridge;
	}

	/**
	 * The bridge's connection, service and bound flag are cleared at once, while the
	 * RemoveEntryRunnable is deferred to the main thread.
	 */
	private void releaseConnection(final ServiceBridge bridge) {
		bridge.connection = null;
		bridge.service = null;
		bridge.bound = false;
		mainHandler.post(new RemoveEntryRunnable(this, bridge));
	}

	private void dispatch(ServiceBridge bridge, final RemoteCallback pending) {
		if (!isAvailable()) {
			return;
		}

		final Runnable task = new BinderCallbackTask(this, bridge, pending);
		// A bridge that is already bound gets the callback task directly; otherwise a PairPostTask
		// carrying the same bridge and request is posted instead.
		if (bridge.bound) {
			workHandler.post(task);
		} else {
			workHandler.post(new PairPostTask(this, bridge, pending));
		}
	}

	static void releaseBridge(AddOnHost host, ServiceBridge bridge) {
		host.releaseConnection(bridge);
	}

	static void dispatchRequest(AddOnHost host, ServiceBridge bridge, RemoteCallback pending) {
		host.dispatch(bridge, pending);
	}

	public static boolean isValidFactoryId(int id) {
		// Only 1 passes this check, so id 0 is registered in factories but rejected here.
		// AddOnManager.refresh drops add-ons whose protocol version fails this check.
		return id > 0 && id <= 1;
	}

	private ServiceBridge bindConnection(final ComponentName name, final boolean rebind) {
		ServiceBridge bridge = null;
		if (isAvailable()) {
			bridge = new ServiceBridge((byte) 0);
			bridge.componentName = name;
			bridge.connection = new AddonServiceConnection(this, bridge, rebind);
			try {
				// bindService returning false and a thrown SecurityException both yield null, and
				// each is logged with the component's short name.
				boolean bind = context.bindService(new Intent().setComponent(name), bridge.connection, Context.BIND_AUTO_CREATE);
				if (!bind) {
					Logger2.log(context, "failed to bind with addon: " + name.flattenToShortString());
					bridge = null;
				}
			} catch (SecurityException e) {
				Logger2.log(context, "failed to bind with addon: " + name.flattenToShortString(), e);
				bridge = null;
			}
		}
		return bridge;
	}

	private static void registerFactory(int id) {
		factories.put(id, new RemoteCallbackCode(id));
	}

	final void switchConnection(ComponentName name) {
		// Nothing happens when the host is stopped or the component is already connected. A null
		// name only drops all connections.
		if (!isAvailable() || (name != null && connections.containsKey(name))) {
			return;
		}

		ComponentName removeName;
		for (Iterator<ComponentName> iterator = connections.keySet().iterator(); iterator.hasNext();) {
			removeName = iterator.next();
			ServiceBridge b = connections.get(removeName);
			if (isAvailable()) {
				if (b.connection != null) {
					context.unbindService(b.connection);
				}
				Logger2.log(context, "disconn from addon: " + b.componentName.flattenToShortString());
				releaseConnection(b);
			}
		}
		// The map is cleared even for bridges skipped because the host stopped during the loop.
		connections.clear();
		if (name != null) {
			ServiceBridge b = connectWithRetry(name, false);
			if (b != null) {
				connections.put(name, b);
			}
		}
	}

	public final void send(ComponentName name, Bundle b) {
		if (isAvailable()) {
			// An unknown component makes switchConnection drop every other connection first, so
			// sendRequest then finds the new bridge.
			if (!connections.containsKey(name)) {
				switchConnection(name);
			}
			sendRequest(name, new BundleRequest(this, b));
		}
	}

	final void sendRequest(ComponentName name, RemoteCallback pending) {
		if (!isAvailable()) {
			return;
		}

		ServiceBridge b = connections.get(name);
		// If switchConnection could not bind, this binds again with rebind set to true. If both of
		// these attempts fail, the request is dropped without notice.
		if (b == null) {
			b = connectWithRetry(name, true);
			if (b == null) {
				return;
			}
			connections.put(name, b);
		}
		dispatch(b, pending);
	}

	final boolean isAvailable() {
		return !stopped;
	}

	static {
		registerFactory(0);
		registerFactory(1);
	}
}
