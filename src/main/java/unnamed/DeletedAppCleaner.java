/*
 * Decides whether a deleted-app feature is supported and supplies a fixed cache key to the
 * CascadeLoader base. The constructor passes null for both extra base arguments.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public class DeletedAppCleaner extends CascadeLoader {

    protected DeletedAppCleaner(Context ctx) {
        super(ctx, null, null);

        // refresh runs only when the builder's values contain 5 after appendFive.
        IntegerListBuilder builder = new IntegerListBuilder();
        builder.appendFive();
        if (builder.values.contains(5)) {
            getController().refresh();
        }
    }

    /**
     * Below API 16 this returns false without calling AdBannerController; from API 16 it returns
     * whatever shouldShowAds returns.
     */
    public static boolean isSupported(Context context) {
        boolean supported = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN);
        return supported ? AdBannerController.shouldShowAds(context) : false;
    }
    
    /**
     * The key is the same constant for every context, so all instances share it.
     */
    @Override
    protected String buildKey(Context ctx) {
        ctx.getApplicationContext();
        return "DeletedByAllInOne";
    }
}
