/*
 * Contract for one native ad's content: text getters and flags, loaders that fill ImageViews with
 * cover, icon and logo, registration of a container and its clickable views, attaching to a
 * ViewGroup, and release or destruction.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public interface NativeAdContent {
    public String getCallToAction();

    public String getBody();

    public String getAdChoicesLabel();

    public String getTitle();

    public boolean hasMedia();

    public boolean hasRating();

    public boolean isSponsored();

    public void loadCover(ImageView v);

    public void loadIcon(ImageView v);

    public void loadLogo(ImageView v);

    public void registerViews(View container, List<View> clickables);

    public void attachTo(ViewGroup ad);

    public boolean isClickable();

    public boolean isLoaded();

    public void destroy();

    public void releaseViews(boolean destroy);
}
