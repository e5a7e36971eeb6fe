/*
 * A `SizedCache` in which every entry weighs 1, so each stored entry adds one to the cache's size;
 * it also keeps a reference to its owning tracker.
 */
package unnamed;

final class UnitWeightCache extends SizedCache {
    final ProcessStateTracker owner;

    UnitWeightCache(ProcessStateTracker processStateTracker) {
        super();
        owner = processStateTracker;
    }

    @Override
    protected final int sizeOf(Object taskState) {
        return 1;
    }
}
