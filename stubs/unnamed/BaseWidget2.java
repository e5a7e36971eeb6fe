// Stand-in for the Sony SmartExtension SDK's watch widget image base (the SDK is served by no
// registry); written from its caller SmartBatteryWidget, with only the members it uses.
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class BaseWidget2 {
    protected final Context context;
    /** The inner layout that the subclass binds. */
    protected int layoutId;
    private int iconId;

    public BaseWidget2(Context context) {
        this.context = context;
    }

    protected final void setIconResource(int iconId) {
        this.iconId = iconId;
    }

    /** Binds the inner layout's views. */
    protected abstract void onBuildLayout(LinearLayout layout);
}
