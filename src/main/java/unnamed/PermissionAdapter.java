/*
 * List adapter that shows a PermissionListFragment's permission entries, one row each with a label
 * and an on/off switch. Each method reads the list again through PermissionListFragment.getItems,
 * so a null list counts as empty and later changes show on the next redraw.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class PermissionAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final PermissionListFragment panel;

    PermissionAdapter(PermissionListFragment fragment, Context context) {
        super();
        panel = fragment;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns null instead of failing when the fragment has no list yet.
     */
    private PermissionEntry getEntry(int position) {
        if (PermissionListFragment.getItems(this.panel) == null)
            return null;
        return (PermissionEntry) PermissionListFragment.getItems(this.panel).get(position);
    }

    @Override
    public final int getCount() {
        if (PermissionListFragment.getItems(this.panel) == null) {
            return 0;
        }
        return PermissionListFragment.getItems(this.panel).size();
    }

    @Override
    public final Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id follows the row, not the entry in it.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TextView textView;
        SwitchCompat switchView;
        PermissionEntry entry;
        // Reuses a recycled row when one is given and inflates a new row only otherwise. It passes
        // false so the inflated row is not attached, and the list view adds it itself.
        if (convertView == null) {
            view = this.inflater.inflate(LayoutIds2.gab__permission_list_item, parent, false);
        } else {
            view = convertView;
        }
        textView = (TextView) ViewUtils.findView(view, ViewIds.text1);
        switchView = (SwitchCompat) ViewUtils.findView(view, ViewIds.onoff);
        entry = getEntry(position);
        // With no entry, the row keeps whatever text and switch state it already had, for example
        // from a recycled view.
        if (entry != null) {
            textView.setText(entry.label);
            switchView.setChecked(entry.checked);
        }
        return view;
    }
}
