/*
 * Adapts a Google Mobile Ads app-install or content native ad to NativeAdContent. Each constructor
 * sets at most one of the two ad fields, and each getter tries the app-install ad first.
 * registerViews matches caller views to the native ad view's slots by their ResIds id, keeping
 * only weak references to that view and to any media view. releaseViews drops those references and
 * can also tear the views down. destroy releases bound views and then destroys and nulls the ad.
 * After that, the getters return null or false and registerViews binds nothing.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Wrapper {@link NativeAppInstallAd} or {@link NativeContentAd}
 */
final class NativeAdWrapper implements View.OnClickListener, NativeAdContent {
    private NativeAppInstallAd appInstallAd;
    private NativeContentAd contentAd;
    /**
     * Weak, so this wrapper does not keep a layout alive. Only registerViews sets it.
     */
    private WeakReference<? extends NativeAdView> adViewRef;
    /**
     * Set only when a real MediaView with the media id was bound. releaseViews uses it to detach
     * the media view before destroying the ad view.
     */
    private WeakReference<MediaView> mediaViewRef;
    /**
     * registered is set by registerViews once an ad is present and cleared by releaseViews. destroy()
     * uses it to release the bound views first.
     */
    private boolean isFacebook, registered;

    NativeAdWrapper(NativeAppInstallAd appInstallAd) {
        this.appInstallAd = appInstallAd;
        this.contentAd = null;
        loadExtras();
    }

    NativeAdWrapper(NativeContentAd contentAd) {
        this.appInstallAd = null;
        this.contentAd = contentAd;
        loadExtras();
    }

    /**
     * Null when there is no ad, no image list or an empty list.
     */
    private NativeAd.Image getFirstImage() {
        List<NativeAd.Image> images = null;
        if (appInstallAd != null) {
            images = appInstallAd.getImages();
        } else if (contentAd != null) {
            images = contentAd.getImages();
        }
        return (images != null && images.size() > 0) ? images.get(0) : null;
    }

    private Drawable getImageDrawable() {
        NativeAd.Image image = getFirstImage();
        return image != null ? image.getDrawable() : null;
    }

    /**
     * Missing extras or a missing "is_facebook" key leave the flag false.
     */
    private void loadExtras() {
        Bundle data = null;
        if (appInstallAd != null) {
            data = appInstallAd.getExtras();
        } else if (contentAd != null) {
            data = contentAd.getExtras();
        }
        isFacebook = false;
        if (data != null) {
            isFacebook = data.getBoolean("is_facebook", isFacebook);
        }
    }

    /**
     * Only the sponsored label acts on clicks. The intent gets a new-task flag because a view's
     * context need not be an activity, and any failure to start it is ignored.
     */
    @Override
    public final void onClick(View v) {
        if (v.getId() == ResIds.sponsored) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("="));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * A video-only ad with no image therefore counts as not loaded.
     */
    @Override
    public final boolean isLoaded() {
        // Check image available
        return getImageDrawable() != null;
    }

    /**
     * Views are released before the ad is destroyed, while the ad view still holds it. Destroy
     * errors are swallowed, and the fields are nulled either way.
     */
    @Override
    public final void destroy() {
        if (registered) {
            releaseViews(true);
        }
        if (appInstallAd != null) {
            try {
                appInstallAd.destroy();
            } catch (Throwable ignored) {
            }
            this.appInstallAd = null;
        }
        if (contentAd != null) {
            try {
                contentAd.destroy();
            } catch (Throwable ignored) {
            }
            this.contentAd = null;
        }
    }

    /**
     * An image is enough. Otherwise this asks the present ad's video controller, and it is false
     * when there is no controller.
     */
    @Override
    public final boolean hasMedia() {
        boolean b = false;
        if (isLoaded()) {
            // Image ad
            b = true;
        } else if (appInstallAd != null) {
            VideoController vc = appInstallAd.getVideoController();
            if (vc != null) {
                b = vc.hasVideoContent();
            }
        } else if (contentAd != null) {
            VideoController vc = contentAd.getVideoController();
            if (vc != null) {
                b = vc.hasVideoContent();
            }
        }
        return b;
    }

    @Override
    public final String getAdChoicesLabel() {
        return null;
    }

    @Override
    public final String getTitle() {
        CharSequence ret = null;
        if (appInstallAd != null) {
            ret = appInstallAd.getHeadline();
        } else if (contentAd != null) {
            ret = contentAd.getHeadline();
        }
        // The headline may carry HTML markup, which is flattened to plain text, e.g. "A &amp; B"
        // becomes "A & B".
        return (ret != null) ? Html.fromHtml(ret.toString()).toString() : null;
    }

    @Override
    public final void registerViews(View wabRoot, List<View> labels) {
        MediaView mediaView;
        int id;
        boolean hasImage = false;

        // Nothing is bound after destroy(). registered is set before the empty-list check, so
        // destroy() still calls releaseViews.
        if (appInstallAd == null && contentAd == null) {
            return;
        }

        this.registered = true;
        // An empty list binds nothing, though the wrapper now counts as registered.
        if (labels.size() == 0) {
            return;
        }

        // A root of neither type binds nothing. A content root without a content ad returns before
        // anything is bound.
        if (wabRoot instanceof NativeContentAdView) { // Content ad
            NativeContentAdView v = (NativeContentAdView) wabRoot;
            if (contentAd == null) {
                return;
            }
            adViewRef = new WeakReference<>(v);

            // On a content view the icon id becomes the logo. Price and rating have no slot there,
            // so they only get this click listener, whose onClick ignores them.
            for (View label : labels) {
                id = label.getId();
                if (id == ResIds.icon) {
                    v.setLogoView(label);
                } else if (id == ResIds.title) {
                    v.setHeadlineView(label);
                } else if (id == ResIds.desc) {
                    v.setBodyView(label);
                } else if (id == ResIds.big) {
                    // Set as image view below when there is no media view
                } else if (id == ResIds.action) {
                    v.setCallToActionView(label);
                } else if (id == ResIds.price || id == ResIds.rating || id == ResIds.sponsored) {
                    label.setOnClickListener(this);
                } else if (id == ResIds.media) {
                    // A view with the media id that is not a MediaView is hidden instead of bound.
                    if (label instanceof MediaView) {
                        mediaView = (MediaView) label;
                        mediaViewRef = new WeakReference<>(mediaView);
                        v.setMediaView(mediaView);
                        hasImage = true;
                    } else {
                        label.setVisibility(View.GONE);
                    }
                }
            }
            // The media view wins. For labels icon, title, big and a MediaView media, big is never
            // set as the image view.
            if (!hasImage) {
                for (View label : labels) {
                    if (label.getId() == ResIds.big) {
                        v.setImageView(label);
                    }
                }
            }
            // The ad is attached only after all asset views are assigned. Errors from the SDK are
            // ignored.
            try {
                v.setNativeAd(contentAd);
            } catch (Throwable ignored) {
            }
        } else if (wabRoot instanceof NativeAppInstallAdView) { // App install ad
            NativeAppInstallAdView v = (NativeAppInstallAdView) wabRoot;
            if (appInstallAd == null) {
                return;
            }
            adViewRef = new WeakReference<>(v);

            // An app-install view has its own icon, price and rating slots, so only sponsored gets
            // the click listener.
            for (View label : labels) {
                id = label.getId();
                if (id == ResIds.icon) {
                    v.setIconView(label);
                } else if (id == ResIds.title) {
                    v.setHeadlineView(label);
                } else if (id == ResIds.desc) {
                    v.setBodyView(label);
                } else if (id == ResIds.big) {
                    // Set as image view below when there is no media view
                } else if (id == ResIds.action) {
                    v.setCallToActionView(label);
                } else if (id == ResIds.price) {
                    v.setPriceView(label);
                } else if (id == ResIds.rating) {
                    v.setStarRatingView(label);
                } else if (id == ResIds.sponsored) {
                    label.setOnClickListener(this);
                } else if (id == ResIds.media) {
                    if (label instanceof MediaView) {
                        mediaView = (MediaView) label;
                        mediaViewRef = new WeakReference<>(mediaView);
                        v.setMediaView(mediaView);
                        hasImage = true;
                    } else {
                        label.setVisibility(View.GONE);
                    }
                }
            }
            if (!hasImage) {
                for (View label : labels) {
                    if (label.getId() == ResIds.big) {
                        v.setImageView(label);
                    }
                }
            }
            try {
                v.setNativeAd(appInstallAd);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public final void attachTo(ViewGroup icon) {
        // Watch the children added to the media view
        if (icon instanceof MediaView) {
            icon.setOnHierarchyChangeListener(new ViewHierarchyListener((byte) 0));
        }
    }

    @Override
    public final void loadIcon(ImageView iconView) {
        // An app-install ad uses its icon. A content ad uses its logo, or its first image if it
        // has none. A null result clears the view.
        NativeAd.Image logo = null;
        if (appInstallAd != null) {
            logo = appInstallAd.getIcon();
        } else if (contentAd != null) {
            logo = contentAd.getLogo();
            if (logo == null) {
                logo = getFirstImage();
            }
        }
        iconView.setImageDrawable((logo != null) ? logo.getDrawable() : null);
    }

    @Override
    public final void releaseViews(boolean destroy) {
        // With destroy false this only forgets the views. With destroy true it also tears them
        // down.
        NativeAdView adView;
        if (adViewRef != null) {
            adView = adViewRef.get();
            if (adView != null) {
                if (destroy) {
                    if (mediaViewRef != null) {
                        // The media view is detached from the ad view before that view is
                        // destroyed and emptied.
                        if (adView instanceof NativeAppInstallAdView) {
                            ((NativeAppInstallAdView)adView).setMediaView(null);
                        } else if (adView instanceof NativeContentAdView) {
                            ((NativeContentAdView) adView).setMediaView(null);
                        }
                    }
                    adView.destroy();
                    adView.removeAllViews();
                }
            }
            // References are cleared even when the view was already collected, so a second call
            // does nothing.
            adViewRef.clear();
            adViewRef = null;
        }
        MediaView mediaView;
        if (mediaViewRef != null) {
            mediaView = mediaViewRef.get();
            if (mediaView != null) {
                if (destroy) {
                    mediaView.removeAllViews();
                }
            }
            mediaViewRef.clear();
            mediaViewRef = null;
        }
        registered = false;
    }

    @Override
    public final String getBody() {
        CharSequence ret = null;
        if (appInstallAd != null) {
            ret = appInstallAd.getBody();
        } else if (contentAd != null) {
            ret = contentAd.getBody();
        }
        // Flattened from HTML like the title. The call-to-action below is returned as is.
        return (ret != null) ? Html.fromHtml(ret.toString()).toString() : null;
    }

    @Override
    public final String getCallToAction() {
        CharSequence ret = null;
        if (appInstallAd != null) {
            ret = appInstallAd.getCallToAction();
        } else if (contentAd != null) {
            ret = contentAd.getCallToAction();
        }
        return (ret != null) ? ret.toString() : null;
    }

    @Override
    public final void loadCover(ImageView cover) {
        // The cover is made visible even when no image drawable exists.
        cover.setVisibility(View.VISIBLE);
        cover.setImageDrawable(getImageDrawable());
    }

    @Override
    public final void loadLogo(ImageView logo) {
    }

    @Override
    public final boolean hasRating() {
        return false;
    }

    @Override
    public final boolean isSponsored() {
        // True only for app-install ads.
        return (appInstallAd != null);
    }

    @Override
    public final boolean isClickable() {
        Drawable d = getImageDrawable();
        // Needs a landscape image with a width-to-height ratio of at least 1.3. For example,
        // 1200x628 gives about 1.91 and returns true, while 600x600 gives 1.0 and returns false.
        // Zero sizes are excluded before dividing.
        return (d != null && d.getIntrinsicWidth() != 0 && d.getIntrinsicHeight() != 0
                && (float) d.getIntrinsicWidth() / (float) d.getIntrinsicHeight() >= 1.3);
    }
}
