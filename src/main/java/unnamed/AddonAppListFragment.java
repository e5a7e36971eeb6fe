/*
 * Shows the items of an AppListAdapter for one package, whose name is passed in the "apn" argument
 * set by newInstance. onActivityCreated reads that name and closes the host activity if it is
 * missing. Otherwise it builds the adapter and adds a header row with the package's icon, its
 * label and the adapter's item count. The header opens the package's launch intent when
 * AddOnManager returns one. Tapping a row turns the list position into an adapter index and passes
 * that item's flattened component name to applyIconTheme.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.pro.R;

public final class AddonAppListFragment extends ActionIconFragment {
    /**
     * Null when AddOnManager finds no launch intent; the header then gets no click listener and
     * its setting image is hidden.
     */
    Intent launchIntent;
    private AppListAdapter adapter;
    private String packageName;


    public static AddonAppListFragment newInstance(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("apn", str);
        AddonAppListFragment addonAppListFragment = new AddonAppListFragment();
        addonAppListFragment.setArguments(bundle);
        return addonAppListFragment;
    }

    @Override
    public final void onItemClick(int i) {
        // List positions count header rows, so the header count is subtracted to get an adapter
        // index. With one header, position 1 becomes index 0, and the header itself becomes -1,
        // which the range check rejects.
        i -= getListView().getHeaderViewsCount();
        if (i >= 0 && i < this.adapter.getCount()) {
            ServiceAddon item = this.adapter.getItemAt(i);
            if (item != null) {
                super.applyIconTheme(item.component.flattenToString());
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (getArguments() != null) {
            this.packageName = getArguments().getString("apn");
        }
        // TextUtils.isEmpty is true for both null and "". A missing argument, or a missing "apn"
        // key, therefore finishes the activity before any view work starts.
        if (TextUtils.isEmpty(this.packageName)) {
            getActivity().finish();
            return;
        }

        ListView listView = getListView();
        super.styleListView(listView);
        // The adapter is built before the header, so getCount in the summary below counts its
        // items at this moment.
        this.adapter = new AppListAdapter(getActivity(), this.packageName);
        Context c = listView.getContext();
        this.launchIntent = AddOnManager.getLaunchIntent(c, this.packageName);
        View inflate = LayoutInflater.from(c).inflate(R.layout.addon_app_list_item, listView, false);
        if (this.launchIntent != null) {
            inflate.setOnClickListener(new OpenIntentClickListener(this));
        }
        try {
            PackageManager packageManager = c.getPackageManager();
            // getApplicationInfo throws NameNotFoundException when the package is not installed.
            // The catch then skips only the header, and the list still gets its adapter.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.packageName, 0);
            Drawable applicationIcon = packageManager.getApplicationIcon(applicationInfo);
            CharSequence applicationLabel = packageManager.getApplicationLabel(applicationInfo);
            ((ImageView) ViewUtils.findView(inflate, R.id.icon)).setImageDrawable(applicationIcon);
            ((TextView) ViewUtils.findView(inflate, R.id.title)).setText(applicationLabel);
            ((TextView) ViewUtils.findView(inflate, R.id.summary)).setText(this.adapter.getCount() + " " + c.getString(R.string.addon_icon_theme));
            ImageView setting = (ImageView) ViewUtils.findView(inflate, R.id.setting);
            if (this.launchIntent == null) {
                // 8 is View.GONE.
                setting.setVisibility(8);
            }
            // isSelectable is false, so the header is not reported as a selectable item. On older
            // Android, addHeaderView must come before setListAdapter, which is why it runs first.
            listView.addHeaderView(inflate, null, false);
        } catch (PackageManager.NameNotFoundException e) {
        }
        setListAdapter(this.adapter);
        super.setListShown(true, true);
    }
}
