/*
 * Adapts another ListAdapter for AnimationView. Every query is forwarded, but each row view is
 * wrapped in an ItemWrapper, or in a CheckableItemWrapper when the inner view is Checkable.
 * Recycled wrappers are reused with only their child swapped. Each wrapper returned is handed to
 * AnimationView.access$1200 with its position counted past the header views. Changes in the inner
 * data reach the owner through the DataSetForwarder registered in the constructor.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ListAdapter;

final class WrappedListAdapter extends BaseAdapter {

    final AnimationView owner;
    ListAdapter adapter;

    public WrappedListAdapter(AnimationView owner, ListAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;

        // The inner adapter keeps this observer for as long as it is registered.
        adapter.registerDataSetObserver(new DataSetForwarder(this, owner));
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public final int getCount() {
        return adapter.getCount();
    }

    @Override
    public final Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public final int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView must be a view this adapter returned earlier; anything else fails this cast.
        ItemWrapper convertWrapper = (ItemWrapper) convertView;
        ItemWrapper itemWrapper = null;//to return

        if (convertWrapper != null) {
            final View originChild = convertWrapper.getChildAt(0);
            final View originConvertView = originChild;
            // The inner adapter gets its own old view to recycle, with owner as the parent in
            // place of the parent argument.
            convertView = adapter.getView(position, originConvertView, owner);
            // A new view from the inner adapter replaces child 0, so the wrapper holds one child.
            if (convertView != originConvertView) {
                if (originConvertView != null)//remove the original one
                {
                    convertWrapper.removeViewAt(0);
                }
                convertWrapper.addView(convertView);//add the new one
            }
            itemWrapper = convertWrapper;
        } else {
            convertView = adapter.getView(position, null, owner);
            // The wrapper type is chosen only here, so a recycled wrapper keeps its type whatever
            // the new inner view is.
            if (convertView instanceof Checkable) {
                itemWrapper = new CheckableItemWrapper(owner.getContext());
            } else {
                itemWrapper = new ItemWrapper(owner.getContext());
            }
            itemWrapper.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemWrapper.addView(convertView);
        }

        // The position is absolute within the list: 2 headers and position 3 give 5.
        AnimationView.access$1200(owner, owner.getHeaderViewsCount() + position, itemWrapper);
        return itemWrapper;
    }

    @Override
    public final int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public final boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public final boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public final boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }
}
