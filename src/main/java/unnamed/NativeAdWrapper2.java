/*
 * Adapts a NativeAd to the NativeAdContent interface used to render an ad into views.
 * registerViews routes the sponsored and AdChoices views to this object's onClick, which opens a
 * view intent, and registers the remaining views with the ad. destroy releases the ad and clears
 * the reference.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.ads.NativeAd;

import java.util.Iterator;
import java.util.List;

final class NativeAdWrapper2 implements View.OnClickListener, NativeAdContent {
	/**
	 * Cleared by destroy, and only destroy and registerViews check for null, so the other methods
	 * must run before destroy.
	 */
	private NativeAd nativeAd;
	
	NativeAdWrapper2(NativeAd nativeAd) {
		this.nativeAd = nativeAd;
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		if (id == ResIds.sponsored || id == ResIds.choice
				|| id == ResIds.choice_icon) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("="));
				// NEW_TASK is needed because the view's context may not be an activity; any
				// failure, such as no matching handler, is ignored.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				v.getContext().startActivity(intent);
			} catch (Exception e) {
				// eat
			}
		}
	}

	@Override
	public final boolean isLoaded() {
		// The ad counts as loaded only once it has a cover image.
		return nativeAd.getAdCoverImage() != null;
	}

	@Override
	public final void destroy() {
		if (nativeAd != null) {
			try {
				nativeAd.destroy();
			} catch (Throwable t) {
				// eat
			}
		}
		// Cleared even if destroy threw, so a repeat call does nothing.
		nativeAd = null;
	}

	@Override
	public final boolean hasMedia() {
		return false;
	}

	@Override
	public final String getAdChoicesLabel() {
		return "AdChoices";
	}

	@Override
	public final void attachTo(ViewGroup container) {
	}

	@Override
	public final String getTitle() {
		return nativeAd.getAdTitle();
	}

	@Override
	public final void registerViews(View container, List<View> clickView) {
		if (nativeAd != null) {
			// An empty list makes the whole container clickable for the ad.
			if (clickView.size() == 0) {
				nativeAd.registerViewForInteraction(container);
			} else {
				// sponsored and AdChoices views get our own click handler instead of the ad's
				Iterator<View> iter = clickView.iterator();
				while (iter.hasNext()) {
					boolean remove = false;
					View view = iter.next();
					final int id = view.getId();
					if (id == ResIds.sponsored || id == ResIds.choice
							|| id == ResIds.choice_icon) {
						remove = true;
					}
					if (remove) {
						view.setOnClickListener(this);
						// This removes the view from the caller's list, so the list passed in is
						// changed.
						iter.remove();
					}
				}
				nativeAd.registerViewForInteraction(container, clickView);
			}
		}
	}

	@Override
	public final boolean isSponsored() {
		return true;
	}

	@Override
	public final void loadIcon(ImageView imgView) {
		NativeAd.Image image = nativeAd.getAdIcon();
		if (image != null) {
			ImageLoader.loadImage(imgView.getContext(), imgView,
					image.getUrl());
		}
	}

	@Override
	public final void releaseViews(boolean destroy) {
		// The destroy flag is ignored; the views are always unregistered.
		nativeAd.unregisterView();
	}

	@Override
	public final boolean isClickable() {
		NativeAd.Image image = nativeAd.getAdCoverImage();
		// Only wide covers pass: 1200x628 gives about 1.91 and passes, while a 600x600 square
		// gives 1.0 and fails; a zero size fails before the division.
		return image != null && image.getWidth() != 0
				&& image.getHeight() != 0
				&& (float)image.getWidth()
				/ (float)image.getHeight() >= 1.3;
	}

	@Override
	public final String getBody() {
		return nativeAd.getAdBody();
	}

	@Override
	public final void loadCover(ImageView imgView) {
		// The view is shown even when the ad has no cover image to load.
		imgView.setVisibility(View.VISIBLE);
		NativeAd.Image image = nativeAd.getAdCoverImage();
		if (image != null) {
			ImageLoader.loadImage(imgView.getContext(), imgView,
					image.getUrl());
		}
	}

	@Override
	public final boolean hasRating() {
		// Reports true whenever the ad has an AdChoices icon.
		return nativeAd.getAdChoicesIcon() != null;
	}

	@Override
	public final String getCallToAction() {
		return nativeAd.getAdCallToAction();
	}

	@Override
	public final void loadLogo(ImageView imgView) {
		NativeAd.Image image = nativeAd.getAdChoicesIcon();
		if (image != null) {
			ImageLoader.loadImage(imgView.getContext(), imgView,
					image.getUrl());
		}
	}
}
