package unnamed;

import android.content.Context;

final class AppEntry {
    String   packageName;
    int      iconRes;
    String   title;
    int      sortOrder;
    String   installLabel;
    /**
     * Null until installation state is set. Boolean.FALSE means not installed.
     */
    Boolean  installed;
    IconItem iconItem;

    AppEntry(Context c, String packageName, int iconRes, String title, int sortOrder) {
        this.packageName = packageName;
        this.iconRes = iconRes;
        this.title = title;
        this.sortOrder = sortOrder;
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
        return ((AppEntry) o).packageName.equals(packageName);
    }

    /**
     * Created on first use and cached for later calls.
     */
    final IconItem getIconItem() {
        if (null == iconItem)
            iconItem = new IconItem(this);
        return iconItem;
    }
}
