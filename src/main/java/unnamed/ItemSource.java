/*
 * Abstract source that adds and removes LifecycleObserver entries and returns a LifecycleState
 * snapshot.
 */
package unnamed;

public abstract class ItemSource {
	public abstract void addEntry(LifecycleObserver listener);

	public abstract void removeEntry(LifecycleObserver listener);

	public abstract LifecycleState getSnapshot();
}
