/*
 * One listed app: package, minimum SDK, label, icon and install caption, with an icon item built
 * on demand.
 */
package unnamed;

import android.content.Context;

final class AppEntry {
    String   packageName;
    int      minSdk;
    String   label;
    int      iconResId;
    String   installLabel;
    /**
     * Boxed so that null can mean not yet checked, separate from true and false.
     */
    Boolean  installed;
    IconItem iconItem;

    AppEntry(Context c, String packageName, int minSdk, String label, int iconResId) {
        this.packageName = packageName;
        this.minSdk = minSdk;
        this.label = label;
        this.iconResId = iconResId;
        installLabel = c.getString(StringResourceIds.bl_install);
        installed = null;
        iconItem = null;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if(null == o || !(o instanceof AppEntry))
            return false;
        // Entries with the same package name are equal, whatever their other fields.
        return ((AppEntry) o).packageName.equals(packageName);
    }

    final IconItem getIconItem() {
        // Built on the first call and reused afterwards.
        if (null == iconItem)
            iconItem = new IconItem(this);
        return iconItem;
    }
}
