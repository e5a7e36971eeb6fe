package unnamed;

import android.app.Activity;

final class ActivityProviderHelper extends AbstractTask {
    ActivityProviderHelper(Activity activity) {
        super(activity);
    }

    /**
     * Returns AllInOneAdManager.lastCallback() instead of creating a new provider.
     */
    @Override
    public final InterstitialAdManager getManager() {
        return AllInOneAdManager.lastCallback();
    }
}
