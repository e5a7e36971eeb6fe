/*
 * Contract for an ad source that loads into an AdListener and can be destroyed.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public interface AdProvider {
    void destroy();

    void loadAd(Context context, String adUnitId, int first, int second, String[] extras, AdListener adListener);
}
