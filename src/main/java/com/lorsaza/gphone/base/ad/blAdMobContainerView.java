/*
 * RelativeLayout that holds an ad and reports a screen view to analytics each time a touch gesture
 * starts inside it. The tracked name is the category joined with the current screen name or a
 * fallback name. Callers set the public fields directly. If measuring throws, the view sizes
 * itself from the measure specs instead, with the height capped.
 */
package com.lorsaza.gphone.base.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.lorsaza.gphone.base.util.blGoogleAnalytics4;

import unnamed.ActivityDelegate;
import unnamed.AdLoader2;
import unnamed.DisplayUtils;

public final class blAdMobContainerView extends RelativeLayout {
	/**
	 * While this is null, no touch is tracked.
	 */
	public String			category;
	public ActivityDelegate	screenInfo;
	public String			fallbackScreenName;
	public blGoogleAnalytics4	analytics;

	public blAdMobContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public blAdMobContainerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		if (category != null) {
			// Only ACTION_DOWN is tracked, so each gesture is counted once.
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				String screenName;

				if (screenInfo == null) {
					screenName = fallbackScreenName;
				}
				else {
					if (screenInfo.screen != null) {
						screenName = screenInfo.screen.screenName;
					}
					else {
						screenName = AdLoader2.NONE;
					}
					// This compares references, so the fallback name is used both when there is no
					// screen and when the name is that same NONE object.
					if (screenName == AdLoader2.NONE) {
						screenName = fallbackScreenName;
					}
				}

				if (screenName != null) {
					// For example, category "banner" and screen "home" give "banner/home"; with no
					// name, only "banner" is tracked.
					screenName = category + "/" + screenName;
				}
				else {
					screenName = category;
				}

				if (analytics != null) {
					analytics.trackScreenView(getContext(), screenName);
				}
			}
		}
		// The event always reaches the normal handling, so tracking never takes the touch away
		// from the children.
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		catch (Throwable t) {
			// On any throwable, the view takes the sizes from the specs, with the height capped at
			// 50 sp converted to pixels.
			final int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
			final int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
			final int maxHeight = DisplayUtils.spToPxRounded(50f);
			setMeasuredDimension(selfWidth, selfHeight > maxHeight ? maxHeight : selfHeight);
		}
	}
}
