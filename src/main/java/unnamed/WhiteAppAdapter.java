/*
 * A list adapter for WhiteAppWnd whose rows come from the window's model. The count and the
 * entries are read from the model on every call, so the list follows changes to the model once it
 * is notified. Each row shows an app's icon, its label, and a status line built from whether the
 * package is installed, the entry's detail and its ongoing flag. Labels and icons are loaded
 * lazily from the package manager and cached by package name for the adapter's lifetime. A package
 * that fails to resolve is recorded as uninstalled and shown with its package name and the system
 * default icon.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.wa.WhiteAppWnd;

import java.util.HashMap;
import java.util.HashSet;

public final class WhiteAppAdapter extends BaseAdapter {
    final WhiteAppWnd owner;

    private LayoutInflater inflater;

    private PackageManager packageManager;

    private Resources resources;

    /**
     * Once a package is added here it is never removed, even if the package is installed later.
     */
    private HashSet<String> uninstalledPackages;

    /**
     * Cache of display labels by package name. loadAppInfo fills it and nothing removes entries.
     */
    public HashMap<String, String> labels;

    private HashMap<String, Drawable> icons;

    /**
     * One builder is shared by all rows, so getView must run on a single thread.
     */
    private StringBuilder statusBuilder;

    public WhiteAppAdapter(WhiteAppWnd whiteAppWnd, Context context) {
        super();
        owner = whiteAppWnd;
        inflater = LayoutInflater.from(context);

        packageManager = context.getPackageManager();
        resources = context.getResources();
        statusBuilder = new StringBuilder(32);

        // getCount already reads the owner's model, so the model must exist before the adapter is
        // built; the count only sizes the caches.
        int size = getCount();
        labels = new HashMap<>(size);
        icons = new HashMap<>(size);
        uninstalledPackages = new HashSet<>();
    }

    @Override
    public final int getCount() {
        return WhiteAppWnd.getModel(owner).keys.size();
    }

    @Override
    public final Object getItem(int index) {
        return getEntry(index);
    }

    @Override
    public final long getItemId(int index) {
        return index;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        WhiteAppViewHolder viewHolder;

        // A new row view gets its holder stored as the tag, and a recycled view reuses that
        // holder, so findViewById runs only once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.white_app_item, parent, false);

            viewHolder = new WhiteAppViewHolder(owner, (byte) 0);
            convertView.setTag(viewHolder);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.info = (TextView) convertView.findViewById(R.id.info);
        } else {
            viewHolder = (WhiteAppViewHolder) convertView.getTag();
        }

        // When the entry is null, the view is returned unchanged, so a recycled row keeps its
        // previous icon and text.
        ProcessLabel item = getEntry(position);
        if (item != null) {
            String packageName = item.name;
            // This fills both caches for the package before they are read, so the get calls below
            // return values.
            loadAppInfo(packageName);
            viewHolder.icon.setImageDrawable(icons.get(packageName));
            viewHolder.name.setText(labels.get(packageName));

            boolean uninstalled = uninstalledPackages.contains(packageName);
            statusBuilder.setLength(0);
            // For example, an uninstalled package with detail "2" and ongoing true shows the
            // uninstalled text, then ", 2 ", then the x_ongoing_service text.
            if (uninstalled) {
                statusBuilder.append(resources.getString(R.string.uninstalled));
                statusBuilder.append(", ");
            }
            int resId;
            // A null detail selects the generic "any" strings; otherwise the detail text is put
            // before the x_ strings.
            if (item.detail == null) {
                resId = item.ongoing ? R.string.any_ongoing_services : R.string.any_bg_services;
            } else {
                statusBuilder.append(item.detail).append(' ');
                resId = item.ongoing ? R.string.x_ongoing_service : R.string.x_bg_service;
            }
            statusBuilder.append(resources.getString(resId));
            viewHolder.info.setText(statusBuilder.toString());
        }

        return convertView;
    }

    public final ProcessLabel getEntry(int index) {
        return WhiteAppWnd.getModel(owner).getEntry(index);
    }

    public final void loadAppInfo(String pkgName) {
        ApplicationInfo applicationInfo;
        // Each cache is checked separately, so a package that already has one value only loads the
        // missing one.
        boolean iconLoaded = icons.containsKey(pkgName);
        boolean labelLoaded = labels.containsKey(pkgName);
        if (labelLoaded && iconLoaded) {
            return;
        }

        // getApplicationInfo throws NameNotFoundException for an unknown package, and the catch
        // treats that, like any other failure, as uninstalled.
        try {
            applicationInfo = packageManager.getApplicationInfo(pkgName, 0);
            if (!labelLoaded) {
                labels.put(pkgName, applicationInfo.loadLabel(packageManager).toString());
            }
            if (!iconLoaded) {
                icons.put(pkgName, applicationInfo.loadIcon(packageManager));
            }
        } catch (Exception e) {
            // package not found: fall back to its name and the default icon
            uninstalledPackages.add(pkgName);
            // Only the missing values are filled, so a label or icon already cached is kept even
            // when the lookup fails.
            if (!labelLoaded) {
                labels.put(pkgName, pkgName);
            }
            if (!iconLoaded) {
                icons.put(pkgName, resources.getDrawable(android.R.drawable.sym_def_app_icon));
            }
        }
    }
}
