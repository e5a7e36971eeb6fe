/*
 * Groups observer methods by lifecycle event and calls them reflectively on a target. The
 * constructor inverts an observer-to-event map into per-event lists, and dispatch then invokes one
 * of those lists.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ObserverRegistry {
	final Map<ObserverMethod, LifecycleEvent> eventByObserver;
	public final Map<LifecycleEvent, List<ObserverMethod>> observersByEvent;

	ObserverRegistry(Map<ObserverMethod, LifecycleEvent> eventByObserver) {
		this.eventByObserver = eventByObserver;
		this.observersByEvent = new HashMap<LifecycleEvent, List<ObserverMethod>>();

		// List order follows the iteration order of the source map. Observers sharing an event are
		// appended to one shared list.
		for (Map.Entry<ObserverMethod, LifecycleEvent> entry : eventByObserver.entrySet()) {
			LifecycleEvent msg = entry.getValue();
			List<ObserverMethod> observers = this.observersByEvent.get(msg);
			if (observers == null) {
				observers = new ArrayList<ObserverMethod>();
				this.observersByEvent.put(msg, observers);
			}
			observers.add(entry.getKey());
		}
	}

	/**
	 * A null list is a no-op. Each method receives as many leading arguments as its paramCount:
	 * none, the ResultProvider, or the provider plus the event. Methods with other counts are
	 * skipped. The cause of a failing call is rethrown in a RuntimeException, which stops the
	 * remaining observers.
	 */
	public static void dispatch(List<ObserverMethod> observers, ResultProvider resultProvider, LifecycleEvent event,
			Object target) {
		if (observers == null) {
			return;
		}

		for (int i = observers.size() - 1; i >= 0; --i) { // iterates in reverse
			ObserverMethod observer = observers.get(i);
			try {
				switch (observer.paramCount) {
				case 0:
					observer.method.invoke(target);
					break;
				case 1:
					observer.method.invoke(target, resultProvider);
					break;
				case 2:
					observer.method.invoke(target, resultProvider, event);
					break;
				default:
				}
			} catch (InvocationTargetException e) {
				throw new RuntimeException("Failed to call observer method", e.getCause());
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
