/*
 * Shows one native ad as a banner inside this FrameLayout. loadAd stores the listener and the
 * requested size in dp, then starts a TitledLoader with this view as its ResultListener. The
 * loader later calls onResult, which inflates a compact or large layout into an AdMob ad view,
 * fills in the title, body, icon, cover, media and rating views, registers the clickable ones,
 * applies the optional theme colors, adds the ad view and reports onAdLoaded. The fields set in
 * loadAd and onResult are the state that destroy() later releases.
 */
package com.lorsaza.gphone.base.NativeAds.NativeBanner;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Keep;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsaza.gphone.base.NativeAds.NativeAdIconView;
import com.lorsaza.gphone.base.widget.blBoundedTileHorzImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.AdProvider;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import unnamed.IntegerListBuilder;
import unnamed.LayoutIds;
import unnamed.NativeAdContent;
import unnamed.ResIds;
import unnamed.ResultListener;
import unnamed.ThemeConfig;
import unnamed.TitledLoader;
import unnamed.DisplayUtils;
import unnamed.ViewUtils;

@Keep
public final class blAdMobNativeBannerAdView extends FrameLayout implements ResultListener, AdProvider {
	private AdListener			adListener;
	private TitledLoader		adLoader;
	private NativeAdContent		nativeAd;
	private int					adWidth;
	private int					adHeight;
	/**
	 * Stays null when the constructor got a null style; onResult then skips all theming and keeps
	 * the layout's own colors.
	 */
	private ThemeConfig			adStyle;

	public blAdMobNativeBannerAdView(Context context, String style, String styleColor) {
		super(context);

		if (null != style) {
			adStyle = new ThemeConfig(style, styleColor);
		}
	}

	/**
	 * Notifies the listener, releases the loader, and releases the views of the shown ad and
	 * destroys it. Each reference is cleared afterwards, so a second call does nothing.
	 */
	@Override
	public final void destroy() {
		if (adListener != null) {
			adListener.onAdLeftApplication();
			adListener = null;
		}
		if (adLoader != null) {
			adLoader.release();
			adLoader = null;
		}
		if (nativeAd != null) {
			nativeAd.releaseViews(true);
			nativeAd.destroy();
			nativeAd = null;
		}
	}

	// AdProvider
	@Override
	public final void loadAd(Context ctx, String tag, int dpWidth, int dpHeight, String[] keywords, AdListener adListener) {
		this.adListener = adListener;
		// Both sizes are in dp and are read later by onResult. The width may be MATCH_PARENT, in
		// which case the panel keeps the width its layout declares.
		this.adWidth = dpWidth;
		this.adHeight = dpHeight;
		final IntegerListBuilder typeSet = new IntegerListBuilder();
		typeSet.appendFive();
		// Passing this as the listener means the loader's result arrives in onResult.
		adLoader = new TitledLoader(ctx, tag, keywords, typeSet.values, this, (byte) 0);
	}

	// ResultListener
	@Override
	public final void onResult(NativeAdContent ad) {
		// A null ad reports the loader's error code only while both listener and loader are still
		// set. After destroy() has cleared them, nothing is reported.
		if (null == ad) {
			if (null != adListener && null != adLoader) {
				adListener.onAdFailedToLoad(adLoader.status);
			}
			return;
		}

		final Context ctx = getContext();
		// Kept so that destroy() can release its views and destroy it.
		nativeAd = ad;
		ad.releaseViews(false);
		// Views from any earlier result are dropped first, so a second result replaces the banner
		// instead of stacking another one.
		removeAllViews();

		// Sponsored ads get an app-install ad view; all others get a content ad view.
		NativeAdView adView = ad.isSponsored() ? new NativeAppInstallAdView(ctx): new NativeContentAdView(ctx);
		// The threshold is in dp: a 50 dp request uses the compact layout, while 250 or more uses
		// the large one.
		final int layout = (adHeight < 250) ? LayoutIds.ad_native_banner: LayoutIds.ad_native_banner_large;
		LayoutInflater.from(ctx).inflate(layout, adView, true);

		final ViewGroup vgPanel = (ViewGroup) ViewUtils.findView(adView, ResIds.ad_panel_inner);
		ViewGroup.LayoutParams lp = vgPanel.getLayoutParams();
		if (adWidth != ViewGroup.LayoutParams.MATCH_PARENT) {
			lp.width = DisplayUtils.spToPxRounded(adWidth);
			// The gravity change only applies when the panel sits directly in a FrameLayout.
			if (lp instanceof FrameLayout.LayoutParams) {
				// make horizontal centered
				int gravity = ((FrameLayout.LayoutParams) lp).gravity;
				// Keeps the vertical bits and replaces the horizontal ones, so TOP|LEFT becomes
				// TOP|CENTER_HORIZONTAL.
				gravity = (gravity & Gravity.VERTICAL_GRAVITY_MASK) | Gravity.CENTER_HORIZONTAL;
				((FrameLayout.LayoutParams)lp).gravity = gravity;
			}
		}
		// The height is always set, even when the width is left at MATCH_PARENT.
		lp.height = DisplayUtils.spToPxRounded(adHeight);
		vgPanel.setLayoutParams(lp);

		final TextView vTitle = (TextView) ViewUtils.findView(adView, ResIds.title);
		final TextView vDesc = (TextView) ViewUtils.findView(adView, ResIds.desc);
		final Button vCta = (Button) ViewUtils.findView(adView, ResIds.action);
		final NativeAdIconView vIcon = (NativeAdIconView) ViewUtils.findView(adView, ResIds.icon);
		final TextView vAd = (TextView) ViewUtils.findView(adView, ResIds.sponsored);
		final TextView vRating = (TextView) ViewUtils.findView(adView, ResIds.choice);
		final ImageView vRatingLogo = (ImageView) ViewUtils.findView(adView, ResIds.choice_icon);
		final ImageView vCover = (ImageView) ViewUtils.findView(adView, ResIds.big);
		final ViewGroup vgMedia = (ViewGroup) ViewUtils.findView(adView, ResIds.media);

		if (null != vCover) {
			if (ad.isLoaded() && ad.isClickable()) {
				if (vCover instanceof blBoundedTileHorzImageView) {
					// The space left for the cover tile is the ad height minus 15, minus the icon
					// height in dp, minus 8. For example, 250 - 15 - 48 - 8 = 179 dp, which is
					// then converted to pixels. This reads the icon's layout params, so the icon
					// view must exist whenever this tile view is present.
					final int tileHeight = adHeight
							- 15
							- DisplayUtils.pxToDpRounded(vIcon.getLayoutParams().height)
							- 8
							;
					final blBoundedTileHorzImageView myView = (blBoundedTileHorzImageView) vCover;
					myView.boundedHeight = DisplayUtils.spToPxRounded(tileHeight);
					myView.requestLayout();
				}
				// The cover is shown only when the ad reports both loaded and clickable; otherwise
				// it is cleared and hidden.
				ad.loadCover(vCover);
				vCover.setVisibility(View.VISIBLE);
				vCover.setAlpha(1f);
			}
			else {
				vCover.setImageDrawable(null);
				vCover.setVisibility(View.GONE);
			}
		}

		if (null != vgMedia) {
			if (ad.hasMedia()) {
				vgMedia.setVisibility(View.VISIBLE);
				ad.attachTo(vgMedia);
				if ((null != vCover) && (View.VISIBLE == vCover.getVisibility())) {
					// When media is attached, a visible cover stays behind it at 20% opacity.
					vCover.setAlpha(0.2f);
				}
			}
			else {
				vgMedia.setVisibility(View.GONE);
			}
		}

		// The rating label and logo are used without null checks, so every layout used here must
		// contain them.
		if (ad.hasRating()) {
			vRating.setText(ad.getAdChoicesLabel());
			vRating.setVisibility(View.VISIBLE);

			ad.loadLogo(vRatingLogo);
			vRatingLogo.setVisibility(View.VISIBLE);
		}
		else {
			vRating.setVisibility(View.GONE);
			vRatingLogo.setVisibility(View.GONE);
		}

		ad.loadIcon(vIcon);
		if (null != vTitle) {
			vTitle.setText(ad.getTitle());
		}
		if (null != vDesc) {
			vDesc.setText(ad.getBody());
		}

		String strCta = ad.getCallToAction();
		// The call to action is uppercased in the device locale; a null value stays null.
		vCta.setText((null != strCta) ? strCta.toUpperCase(Locale.getDefault()): null);

		final ArrayList<View> clickableViews = new ArrayList<>(16);
		clickableViews.add(vIcon);
		if (null != vTitle) {
			clickableViews.add(vTitle);
		}
		if (null != vDesc) {
			clickableViews.add(vDesc);
		}
		clickableViews.add(vCta);
		clickableViews.add(vAd);
		// Only one of media and cover is made clickable, and media wins when it is visible.
		if ((null != vgMedia) && (View.VISIBLE == vgMedia.getVisibility())) {
			clickableViews.add(vgMedia);
		}
		else if ((null != vCover) && (View.VISIBLE == vCover.getVisibility())) {
			clickableViews.add(vCover);
		}
		if (ad.hasRating()) {
			clickableViews.add(vRating);
			clickableViews.add(vRatingLogo);
		}
		else {
			// Without a rating, the hidden label and logo are also made non-clickable.
			vRating.setClickable(false);
			vRatingLogo.setClickable(false);
		}
		// Registration happens after every view has been filled and the click list is complete.
		ad.registerViews(adView, clickableViews);

		if (null != adStyle) {
			// Light themes get the light holo item background for the title and body, and other
			// themes get the dark one.
			int drawableRes = adStyle.lightTheme ?
					R.drawable.abc_item_background_holo_light: R.drawable.abc_item_background_holo_dark;
			vgPanel.setBackgroundColor(adStyle.backgroundColor);

			if (null != vTitle) {
				vTitle.setTextColor(adStyle.titleColor);
				vTitle.setBackground(ContextCompat.getDrawable(ctx, drawableRes));
			}
			if (null != vDesc) {
				vDesc.setTextColor(adStyle.descColor);
				vDesc.setBackground(ContextCompat.getDrawable(ctx, drawableRes));
			}
			if (adStyle.autoBackground) {
				// With auto background, the icon view is given the panel so it can recolor the
				// panel once its image is ready. The theme background is used as the fallback
				// color.
				vIcon.targetView = vgPanel;
				vIcon.fallbackColor = adStyle.backgroundColor;
				vIcon.preferLightText = adStyle.lightTheme;
				vIcon.updateBackgroundWhenReady();
			}
			vRating.setTextColor(adStyle.choiceColor);
			if (null != vAd) {
				vAd.setTextColor(adStyle.adColor);
			}
			vCta.setTextColor(adStyle.ctaTextColor);
			// The tint is applied only to AppCompatButton instances; other buttons keep their own
			// background.
			if (vCta instanceof AppCompatButton) {
				ViewCompat.setBackgroundTintList(vCta,
						ColorStateList.valueOf(adStyle.ctaBackgroundColor));
			}
		}

		// The ad view fills the width, wraps its height and is centered vertically in this frame.
		addView(adView, new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT,
			Gravity.CENTER_VERTICAL));

		// The listener is told only after the view has been added. If destroy() has cleared the
		// listener, the load is not reported.
		if (null != adListener) {
			adListener.onAdLoaded();
		}
	}
}
