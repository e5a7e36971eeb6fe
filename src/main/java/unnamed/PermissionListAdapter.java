/*
 * List adapter that shows one row per string, with the text in a TextView and a SwitchCompat
 * beside it. Rows are inflated only when the list offers no view to recycle, and the item id is
 * the row position.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

final class PermissionListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> items;

    PermissionListAdapter(Context context, List<String> list) {
        super();
        inflater = LayoutInflater.from(context);
        items = list;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(int pos, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        // The view is inflated with attachToRoot false because the list adds the row to the parent
        // itself.
        if (convertView == null) {
            view = inflater.inflate(
                    com.lorsaza.gphone.aDataOnOff.pro.R.layout.gab__permission_list_item,
                    viewGroup, false);
        }

        final TextView textView = (TextView) ViewUtils.findView(view,
                com.lorsaza.gphone.aDataOnOff.pro.R.id.text1);
        final SwitchCompat onoff = (SwitchCompat) ViewUtils.findView(view,
                com.lorsaza.gphone.aDataOnOff.pro.R.id.onoff);

        textView.setText(items.get(pos));
        // Every row's switch is reset to unchecked, so a recycled row never keeps the state from
        // its earlier position.
        onoff.setChecked(false);

        return view;
    }
}
