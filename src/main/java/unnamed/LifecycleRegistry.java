/*
 * Tracks one owner's lifecycle state and moves each registered observer toward it one event at a
 * time. setCurrentState and handleLifecycleEvent change the state and call sync. sync steps
 * observers down from newest to eldest, then up from eldest to newest. addEntry raises a new
 * observer to a target capped by the state of the observer added before it and by the top of the
 * parentStates stack. The handlingEvent, addingCount and newEventOccurred flags make calls nested
 * inside observer callbacks defer to the outer sync instead of starting another one.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class LifecycleRegistry extends ItemSource {
    /**
     * Kept in insertion order: head is the eldest observer and tail the newest, which sync relies
     * on.
     */
    private ChainedMap<LifecycleObserver, LifecycleObserverWrapper> observerMap = new ChainedMap();
    private LifecycleState state;
    /**
     * The owner is held weakly; once it is cleared, sync and addEntry dispatch nothing.
     */
    private final WeakReference<ResultProvider> lifecycleOwner;
    /**
     * Number of addEntry calls in progress; while it is nonzero, setCurrentState only flags the
     * change.
     */
    private int addingCount = 0;
    private boolean handlingEvent = false;
    /**
     * Set when the state changes during dispatch; every loop checks it to abandon its pass, and
     * sync then starts a new round.
     */
    private boolean newEventOccurred = false;
    /**
     * Stack of states that observers hold while their callbacks run, so an observer added from
     * inside a callback is capped at that state.
     */
    private ArrayList<LifecycleState> parentStates = new ArrayList();

    public LifecycleRegistry(ResultProvider provider) {
        this.lifecycleOwner = new WeakReference<ResultProvider>(provider);
        this.state = LifecycleState.INITIALIZED;
    }
    /**
     * Returns the lower of the two states by enum order, ignoring a null second; for example,
     * RESUMED and CREATED give CREATED.
     */
    static LifecycleState minState(LifecycleState first, LifecycleState second) {
        return second != null && second.compareTo(first) < 0 ? second : first;
    }
    private void forwardPass(ResultProvider lifecycleOwner) {
        Iterator<Map.Entry<LifecycleObserver, LifecycleObserverWrapper>> ascendingIterator = this.observerMap.iteratorWithAdditions();
        while(ascendingIterator.hasNext() && !this.newEventOccurred) {
            Map.Entry<LifecycleObserver, LifecycleObserverWrapper> entry = (Map.Entry)ascendingIterator.next();
            LifecycleObserverWrapper observer = (LifecycleObserverWrapper)entry.getValue();
            // Steps the observer up one event per iteration until it matches the registry,
            // stopping early on a new event or if the callback removed it; for example, CREATED
            // with the registry at RESUMED receives ON_START and then ON_RESUME.
            while(observer.state.compareTo(this.state) < 0 && !this.newEventOccurred && this.observerMap.containsKey(entry.getKey())) {
                this.pushParentState(observer.state);
                observer.onStateChanged(lifecycleOwner, getUpEvent(observer.state));
                this.popParentState();
            }
        }
    }
    /**
     * Downward events land one level below the state they leave, so ON_STOP gives CREATED and
     * ON_PAUSE gives STARTED.
     */
    static LifecycleState getStateAfter(LifecycleEvent event) {
        switch(event) {
            case ON_CREATE:
            case ON_STOP:
                return LifecycleState.CREATED;
            case ON_START:
            case ON_PAUSE:
                return LifecycleState.STARTED;
            case ON_RESUME:
                return LifecycleState.RESUMED;
            case ON_DESTROY:
                return LifecycleState.DESTROYED;
            default:
                throw new IllegalArgumentException("Unexpected event value " + event);
        }
    }

    private void popParentState() {
        this.parentStates.remove(this.parentStates.size() - 1);
    }

    private void pushParentState(LifecycleState state) {
        this.parentStates.add(state);
    }
    /**
     * The target is the minimum of the registry state, the state of the previous entry and the top
     * of parentStates; for example, registry RESUMED with previous STARTED gives STARTED.
     */
    private LifecycleState calculateTargetState(LifecycleObserver observer) {
        Map.Entry<LifecycleObserver, LifecycleObserverWrapper> previous = this.observerMap.containsKey(observer)?this.observerMap.map.get(observer).previous :null;
        LifecycleState siblingState = previous != null?((LifecycleObserverWrapper)previous.getValue()).state:null;
        LifecycleState parentState = !this.parentStates.isEmpty()?(LifecycleState)this.parentStates.get(this.parentStates.size() - 1):null;
        return minState(minState(this.state, siblingState), parentState);
    }
    /**
     * Returns the event that moves a state one step up; RESUMED has no higher state and throws.
     */
    private static LifecycleEvent getUpEvent(LifecycleState state1) {
        switch(state1) {
            case INITIALIZED:
            case DESTROYED:
                return LifecycleEvent.ON_CREATE;
            case CREATED:
                return LifecycleEvent.ON_START;
            case STARTED:
                return LifecycleEvent.ON_RESUME;
            case RESUMED:
                throw new IllegalArgumentException();
            default:
                throw new IllegalArgumentException("Unexpected state value " + state1);
        }
    }

    private void sync() {
        ResultProvider lifecycleOwner = (ResultProvider)this.lifecycleOwner.get();
        if(lifecycleOwner != null) {
            while(true) {
                // Only the eldest and newest entries are compared; an empty map counts as synced.
                boolean isSynced = this.observerMap.size == 0;
                LifecycleState eldestObserverState;
                LifecycleState newestObserverState;
                if(!isSynced) {
                    eldestObserverState = ((LifecycleObserverWrapper)this.observerMap.head.getValue()).state;
                    newestObserverState = ((LifecycleObserverWrapper)this.observerMap.tail.getValue()).state;
                    isSynced = eldestObserverState == newestObserverState && this.state == newestObserverState;
                }
                if(isSynced) {
                    this.newEventOccurred = false;
                    return;
                }
                // Cleared before the passes so that only a change made during this round aborts
                // it.
                this.newEventOccurred = false;
                // A down pass is needed only when the registry is below the eldest observer's
                // state.
                if(this.state.compareTo(((LifecycleObserverWrapper)this.observerMap.head.getValue()).state) < 0) {
                    // walk from the newest observer back to the eldest
                    IterableMap iterableMap = this.observerMap;
                    Iterator descendingIterator = new DescendingIterator<>(iterableMap.tail, iterableMap.head);
                    iterableMap.iterators.put(descendingIterator, false);
                    while(descendingIterator.hasNext() && !this.newEventOccurred) {
                        Map.Entry<LifecycleObserver, LifecycleObserverWrapper> observer = (Map.Entry)descendingIterator.next();
                        LifecycleObserverWrapper lifecycleObserverWrapper = (LifecycleObserverWrapper)observer.getValue();
                        while(lifecycleObserverWrapper.state.compareTo(this.state) > 0 && !this.newEventOccurred && this.observerMap.containsKey(observer.getKey())) {
                            LifecycleEvent event = getDownEvent(lifecycleObserverWrapper.state);
                            // Pushes the state the observer is moving to, so any observer added
                            // inside this callback is capped at it.
                            this.pushParentState(getStateAfter(event));
                            lifecycleObserverWrapper.onStateChanged(lifecycleOwner, event);
                            this.popParentState();
                        }
                    }
                }
                Map.Entry newest = this.observerMap.tail;
                // Runs the up pass when the newest observer is still behind the registry.
                if(!this.newEventOccurred && newest != null && this.state.compareTo(((LifecycleObserverWrapper)newest.getValue()).state) > 0) {
                    this.forwardPass(lifecycleOwner);
                }
            }
        }
    }
    /**
     * Returns the event that moves a state one step down: RESUMED gives ON_PAUSE, STARTED gives
     * ON_STOP and CREATED gives ON_DESTROY; INITIALIZED and DESTROYED throw.
     */
    private static LifecycleEvent getDownEvent(LifecycleState state) {
        switch(state) {
            case INITIALIZED:
                throw new IllegalArgumentException();
            case CREATED:
                return LifecycleEvent.ON_DESTROY;
            case STARTED:
                return LifecycleEvent.ON_STOP;
            case RESUMED:
                return LifecycleEvent.ON_PAUSE;
            case DESTROYED:
                throw new IllegalArgumentException();
            default:
                throw new IllegalArgumentException("Unexpected state value " + state);
        }
    }
    @Override
    public final LifecycleState getSnapshot(){
        return this.state;
    }
    public final void setCurrentState(LifecycleState state) {
        if(this.state != state) {
            this.state = state;
            // When dispatch is already running, whether in sync or in addEntry, the change is only
            // flagged, and the running loop restarts with the new state.
            if(!this.handlingEvent && this.addingCount == 0) {
                this.handlingEvent = true;
                this.sync();
                this.handlingEvent = false;
            } else {
                this.newEventOccurred = true;
            }
        }
    }
    @Override
    public final void addEntry(LifecycleObserver observer) {
        // A new observer starts at DESTROYED if the registry is destroyed, and otherwise at
        // INITIALIZED, then is raised step by step.
        LifecycleState initialState = this.state == LifecycleState.DESTROYED?LifecycleState.DESTROYED:LifecycleState.INITIALIZED;
        LifecycleObserverWrapper lifecycleObserver = new LifecycleObserverWrapper(observer, initialState);
        // A non-null result means the observer was already registered, and no events are sent.
        LifecycleObserverWrapper previous = (LifecycleObserverWrapper)this.observerMap.put(observer, lifecycleObserver);
        if(previous == null) {
            ResultProvider lifecycleOwner = (ResultProvider)this.lifecycleOwner.get();
            if(lifecycleOwner != null) {
                // True when this call is nested inside another addEntry or inside sync, in which
                // case the outer call syncs afterwards.
                boolean isReentrance = this.addingCount != 0 || this.handlingEvent;
                LifecycleState targetState = this.calculateTargetState(observer);
                ++this.addingCount;
                while(lifecycleObserver.state.compareTo(targetState) < 0 && this.observerMap.containsKey(observer)) {
                    this.pushParentState(lifecycleObserver.state);
                    lifecycleObserver.onStateChanged(lifecycleOwner, getUpEvent(lifecycleObserver.state));
                    this.popParentState();
                    // Recomputed after each step because the callback may change the state, the
                    // previous entry or the stack.
                    targetState = this.calculateTargetState(observer);
                }
                // Only the outermost call runs sync, which brings every observer in line after the
                // additions.
                if(!isReentrance) {
                    this.sync();
                }
                --this.addingCount;
            }
        }
    }
    public final void handleLifecycleEvent(LifecycleEvent event) {
        this.setCurrentState(getStateAfter(event));
    }
    @Override
    public final void removeEntry(LifecycleObserver observer) {
        // Removal sends no events; the dispatch loops check containsKey and stop stepping a
        // removed observer.
        this.observerMap.remove(observer);
    }
}
