package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.ads.NativeAd;

import java.util.Iterator;
import java.util.List;

/**
 * Wraps a NativeAd. Views with the sponsored or AdChoices ids are handled by onClick here instead
 * of by the ad.
 */
final class NativeAdWrapper2 implements View.OnClickListener, NativeAdContent {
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
				// Needed because the view's context may not be an activity. Any failure to launch
				// is swallowed.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				v.getContext().startActivity(intent);
			} catch (Exception e) {
				// eat
			}
		}
	}

	@Override
	public final boolean isLoaded() {
		return nativeAd.鬖() != null;
	}

	@Override
	public final void destroy() {
		if (nativeAd != null) {
			try {
				nativeAd.羇();
			} catch (Throwable t) {
				// eat
			}
		}
		// Cleared even if the call above throws, so a second destroy does nothing.
		nativeAd = null;
	}

	@Override
	public final boolean hasMedia() {
		return false;
	}

	@Override
	public final String getCallToAction() {
		return "AdChoices";
	}

	@Override
	public final void attachTo(ViewGroup container) {
	}

	@Override
	public final String getTitle() {
		return nativeAd.羇.ゼ();
	}

	@Override
	public final void registerViews(View container, List<View> clickView) {
		if (nativeAd != null) {
			// An empty list registers the whole container with the ad.
			if (clickView.size() == 0) {
				nativeAd.羇(container);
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
						// Removing from the caller's list keeps these views out of the ad
						// registration below. The list is changed in place.
						iter.remove();
					}
				}
				nativeAd.羇(container, clickView);
			}
		}
	}

	@Override
	public final boolean isSponsored() {
		return true;
	}

	@Override
	public final void loadIcon(ImageView imgView) {
		NativeAd.Image image = nativeAd.蠼();
		if (image != null) {
			ImageLoader.loadImage(imgView.getContext(), imgView,
					image.羇.羇);
		}
	}

	@Override
	public final void setMuted(boolean muted) {
		nativeAd.羇.鱹();
	}

	@Override
	public final boolean isClickable() {
		NativeAd.Image image = nativeAd.鬖();
		// The zero checks avoid an Infinity or NaN ratio. For example, 400 over 300 is 1.33 and
		// passes, and 360 over 300 is 1.2 and fails.
		return image != null && image.羇.蠼 != 0
				&& image.羇.鬖 != 0
				&& (float)image.羇.蠼
				/ (float)image.羇.鬖 >= 1.3;
	}

	@Override
	public final String getBody() {
		return nativeAd.羇.チ();
	}

	@Override
	public final void loadCover(ImageView imgView) {
		imgView.setVisibility(View.VISIBLE);
		NativeAd.Image image = nativeAd.鬖();
		if (image != null) {
			ImageLoader.loadImage(imgView.getContext(), imgView,
					image.羇.羇);
		}
	}

	@Override
	public final boolean hasRating() {
		return nativeAd.ఫ() != null;
	}

	@Override
	public final String getAdvertiser() {
		return nativeAd.羇.鷛();
	}

	@Override
	public final void loadLogo(ImageView imgView) {
		NativeAd.Image image = nativeAd.ఫ();
		if (image != null) {
			ImageLoader.loadImage(imgView.getContext(), imgView,
					image.羇.羇);
		}
	}
}
