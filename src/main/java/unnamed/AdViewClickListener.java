package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * A tap on the container's own "more apps" ad opens the more-apps page, tagged with the slot.
 */
final class AdViewClickListener implements View.OnClickListener {
    final MoreAppsAdBinder binder;
    final Activity activity;

    AdViewClickListener(MoreAppsAdBinder binder, Activity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        NativeAdProvider.openMarket(activity, binder.adTag, "my_ad_view", "sponsored", null);
    }
}
