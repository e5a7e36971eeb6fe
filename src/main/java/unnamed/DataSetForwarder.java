/*
 * Observer that passes change and invalidation callbacks from an observed data set on to a
 * WrappedListAdapter, so the adapter's own observers are notified too.
 */
package unnamed;

import android.database.DataSetObserver;

final class DataSetForwarder extends DataSetObserver {

    final WrappedListAdapter adapter;

    final AnimationView listener;

    DataSetForwarder(final WrappedListAdapter adapter, final AnimationView listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void onChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        adapter.notifyDataSetInvalidated();
    }
}
