package unnamed;

import android.app.Activity;

import com.lorsaza.gphone.base.ad.blAdMobContainerView;

/**
 * Callback that receives the host activity, the ad loader and its ad container.
 */
public interface AdContainerCallback {
    /**
     * Called once the host, the loader and its container are all available.
     */
    void onAdContainerReady(Activity host, AdLoader2 al, blAdMobContainerView adContainer);
}
