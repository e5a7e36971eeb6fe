/*
 * Turns the add-on services registered for one package into list rows, each with a radio button,
 * an icon and a title. The constructor asks AddOnManager for the package's components, resolves
 * each one to a ServiceAddon and keeps only those that resolve. getView and isEnabled then read
 * that list by position. The checked row is the one whose flattened component name equals the
 * string from PrefWnd.getSelected, read again on every bind. Disabled add-ons still appear, but
 * greyed out and not clickable.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.util.ArrayList;
import java.util.Iterator;

final class AppListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Stays null when the manager returns no components, and getCount and getItemAt treat that as
     * an empty list.
     */
    private ArrayList items;

    AppListAdapter(Context context, String packageName) {
        this.inflater = LayoutInflater.from(context);
        AddOnManager manager = AddOnManager.getInstance(context);
        ArrayList components = manager.getComponentsForPackage(packageName);
        if(components != null) {
            // Sized to the component count, though fewer items end up stored when some components
            // have no info.
            this.items = new ArrayList(components.size());
            Iterator iterator = components.iterator();

            // The inner do-while skips components whose getInfo returns null, and the constructor
            // returns once the iterator is used up.
            while(true) {
                ServiceAddon addon;
                do {
                    if(!iterator.hasNext()) {
                        return;
                    }

                    ComponentName component = (ComponentName)iterator.next();
                    addon = manager.getInfo(component);
                } while(addon == null);

                this.items.add(addon);
            }
        }
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // Returning false makes the ListView ask isEnabled for each row, which is how disabled
        // add-ons are kept from being clicked.
        return false;
    }

    @Override
    public final int getCount() {
        int count;
        if(this.items == null) {
            count = 0;
        } else {
            count = this.items.size();
        }

        return count;
    }

    @Override
    public final Object getItem(int position) {
        return this.getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long)position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Reuses the recycled row when one is passed in and inflates a fresh one only when none
        // is.
        if(view == null) {
            view = this.inflater.inflate(R.layout.addon_battery_icon_list_item, parent, false);
        }

        ServiceAddon addon = this.getItemAt(position);
        // Reached only when the item list is null; the row is then returned without being bound.
        if(addon == null) {
            return view;
        } else {
            RadioButton check = (RadioButton) ViewUtils.findView(view, R.id.check);
            ImageView icon = (ImageView)ViewUtils.findView(view, R.id.icon);
            TextView title = (TextView)ViewUtils.findView(view, R.id.title);
            boolean enabled = !addon.disabled;
            icon.setImageDrawable(addon.icon);
            title.setText(addon.label);
            title.setEnabled(enabled);
            // The selection is read from preferences on each bind, so a notifyDataSetChanged after
            // it changes moves the check to the new row.
            String selected = PrefWnd.getSelected(this.inflater.getContext());
            String flattened = addon.component.flattenToString();
            boolean isSelected = flattened.equals(selected);
            check.setChecked(isSelected);
            check.setEnabled(enabled);
            return view;
        }
    }

    @Override
    public final boolean isEnabled(int position) {
        ServiceAddon addon = this.getItemAt(position);
        boolean enabled;
        // A row is clickable only when its add-on exists and is not disabled.
        if(addon != null && !addon.disabled) {
            enabled = true;
        } else {
            enabled = false;
        }

        return enabled;
    }

    /**
     * Returns null when no list was built; otherwise the position must be in range, because
     * ArrayList.get throws for an out-of-range index.
     */
    public final ServiceAddon getItemAt(int position) {
        ServiceAddon addon;
        if(this.items == null) {
            addon = null;
        } else {
            addon = (ServiceAddon)this.items.get(position);
        }

        return addon;
    }
}
