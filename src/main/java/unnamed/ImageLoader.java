package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads an ad image from its url into a view through the app's shared Picasso instance.
 */
final class ImageLoader {
    static void loadImage(Context context, ImageView view, String url) {
        PicassoHolder.get(context).load(url).into(view);
    }
}
