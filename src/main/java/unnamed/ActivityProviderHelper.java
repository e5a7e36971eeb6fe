package unnamed;

import android.app.Activity;

final class ActivityProviderHelper extends AbstractTask {
    ActivityProviderHelper(Activity activity) {
        super(activity);
    }

    /**
     * Returns AdController.lastCallback() instead of creating a new provider.
     */
    @Override
    protected final InterstitialAdManager createProvider() {
        return AdController.lastCallback();
    }
}
