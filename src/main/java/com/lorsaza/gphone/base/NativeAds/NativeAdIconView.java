/*
 * An image view that derives a background color from the bitmap it shows and paints it onto
 * targetView, with a circular reveal growing from the icon's center when a new color is picked.
 * Each setImage call records the source bitmap and calls updateBackgroundWhenReady, which applies
 * at once if the view is laid out and otherwise registers a single pre-draw listener.
 * applyBackground gets the color from pickColor, remembers it in lastColor and drops the bitmap
 * reference, so later calls without a new bitmap reuse the last color. fallbackColor,
 * preferLightText and targetView are set from outside the class.
 */
package com.lorsaza.gphone.base.NativeAds;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;

import unnamed.ColorUtil;
import unnamed.DisplayUtils;
import unnamed.NativeAdIconTask;
import unnamed.PreDrawListener;

public class NativeAdIconView extends AppCompatImageView {
    /**
     * Used when no swatch fits, when palette generation throws, and when no color has been picked
     * yet.
     */
    public int fallbackColor;
    /**
     * Zero counts as no color picked yet.
     */
    private int lastColor;
    private Bitmap sourceBitmap;
    /**
     * Steers pickColor toward lightened rather than darkened swatches.
     */
    public boolean preferLightText;
    private boolean preDrawPending;
    /**
     * View whose background is painted; applyBackground does nothing while it is null.
     */
    public View targetView;

    public NativeAdIconView(Context context) {
        super(context);
    }

    public NativeAdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void applyBackgroundOf(NativeAdIconView view) {
        view.applyBackground();
    }

    /**
     * Resets the pending flag so the next update before layout can register a listener again;
     * returns false in every case.
     */
    public static boolean clearPreDrawPending(NativeAdIconView view) {
        view.preDrawPending = false;
        return false;
    }

    /**
     * Builds a palette of at most 10 colors and gathers the light vibrant, dark vibrant and
     * vibrant swatches in that order, skipping any that are missing.
     */
    private int pickColor(Bitmap bm, boolean preferLight) {
        int color;
        try {
            Palette.Builder pb = new Palette.Builder(bm);
            pb.maximumColorCount(10);
            Palette pal = pb.generate();
            ArrayList<Palette.Swatch> sws = new ArrayList<>();
            Palette.Swatch sw = pal.getSwatchForTarget(Target.LIGHT_VIBRANT);
            if (sw != null) {
                sws.add(sw);
            }
            sw = pal.getSwatchForTarget(Target.DARK_VIBRANT);
            if (sw != null) {
                sws.add(sw);
            }
            sw = pal.getSwatchForTarget(Target.VIBRANT);
            if (sw != null) {
                sws.add(sw);
            }

            // First pass: with preferLight the first dark swatch is lightened, otherwise the first
            // light swatch is darkened.
            for (Palette.Swatch sw0 : sws) {
                final boolean darkColor = ColorUtil.isDarkColor(sw0.getRgb());
                if (preferLight) {
                    if (darkColor) {
                        return ColorUtil.lightenColor(sw0.getRgb());
                    }
                } else if (!darkColor) {
                    return ColorUtil.darkenColor(sw0.getRgb());
                }
            }
            // Second pass takes the first swatch of the other kind, still lightened or darkened by
            // preferLight; with no swatches at all the fallback color is returned.
            for (Palette.Swatch sw0 : sws) {
                final boolean darkColor = ColorUtil.isDarkColor(sw0.getRgb());
                if (preferLight) {
                    if (!darkColor) {
                        return ColorUtil.lightenColor(sw0.getRgb());
                    }
                } else if (darkColor) {
                    return ColorUtil.darkenColor(sw0.getRgb());
                }
            }
            color = fallbackColor;
        } catch (Throwable ignored) {
            color = fallbackColor;
        }
        return color;
    }

    private void applyBackground() {
        if (targetView != null) {
            int color;
            boolean colorChanged;
            // Without a new bitmap the previous color is reapplied, or the fallback if none was
            // picked yet, and no animation runs.
            if (null == sourceBitmap) {
                colorChanged = false;
                if (0 != lastColor) {
                    color = lastColor;
                } else {
                    color = fallbackColor;
                }
            } else {
                colorChanged = true;
                color = pickColor(sourceBitmap, preferLightText);
            }
            lastColor = color;
            // Dropping the reference makes the next call without a new image reuse lastColor.
            sourceBitmap = null; // release bitmap
            targetView.setBackgroundColor(color);

            if (colorChanged) {
                // Animates only on API 21 or later, for a non-transparent color, when the target
                // is an attached ViewGroup whose larger side is at least 100sp in pixels.
                boolean anim = Build.VERSION.SDK_INT >= 21 && Color.alpha(lastColor) != 0 &&
                        targetView instanceof ViewGroup && ViewCompat.isAttachedToWindow(targetView) &&
                            Math.max(targetView.getWidth(), targetView.getHeight()) >= DisplayUtils.spToPxRounded(100.0f);
                if (anim && Build.VERSION.SDK_INT >= 21) {
                    try {
                        ViewGroup vg = (ViewGroup)targetView;
                        if (targetView != null) {
                            int rw = vg.getWidth(); // right
                            int bh = vg.getHeight(); // bottom
                            Rect offsetViewBounds = new Rect();
                            getDrawingRect(offsetViewBounds);
                            // calculate the center of the View.iv relative to its parent.
                            try {
                                // Maps this icon's bounds into the target's coordinates; the call
                                // throws IllegalArgumentException when this view is not a
                                // descendant of the target.
                                vg.offsetDescendantRectToMyCoords(this, offsetViewBounds);
                            } catch (IllegalArgumentException e) {
                                // fall back to the difference of both window locations
                                int[] loc2 = new int[2];
                                getLocationInWindow(loc2);
                                int[] loc3 = new int[2];
                                vg.getLocationInWindow(loc3);
                                offsetViewBounds.left = loc2[0] - loc3[0];
                                offsetViewBounds.top = loc2[1] - loc3[1];
                                offsetViewBounds.right = offsetViewBounds.left + getWidth();
                                offsetViewBounds.bottom = offsetViewBounds.top + getHeight();
                            }

                            int cx = offsetViewBounds.centerX();
                            int cy = offsetViewBounds.centerY();
                            // The reveal starts at a third of the icon's smaller side, e.g. 16 for
                            // a 48 by 48 icon.
                            int radius = (int) Math.floor((float) Math.min(offsetViewBounds.width(), offsetViewBounds.height()) / 3.f);

                            // create the animator for this View
                            double farthestCornerRadius = Math.hypot(
                                    cx > rw / 2 ? cx : (rw - cx),
                                    cy > bh / 2 ? cy : (bh - cy));
                            // The end radius reaches the farthest corner: with a 400 by 200 target
                            // and center (100, 150), dx is 400 - 100 = 300 and dy is 150, giving
                            // about 335.
                            Animator revealAnim = ViewAnimationUtils.createCircularReveal(
                                    vg, cx, cy, radius, (float) farthestCornerRadius);

                            // start the animation
                            revealAnim.setDuration(getResources().getInteger(
                                    android.R.integer.config_mediumAnimTime));
                            revealAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                            revealAnim.start();
                        }
                    } catch (Exception ignored) {}
                }

            }
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The bitmap is recorded before the superclass call so the background update already sees
        // it.
        sourceBitmap = bm;
        updateBackgroundWhenReady();
        try {
            super.setImageBitmap(bm);
        } catch (Exception ex) {
            //ignore
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Only bitmap drawables feed the palette; any other drawable clears the source, so the
        // last or fallback color is reused.
        if (drawable instanceof BitmapDrawable) {
            sourceBitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            sourceBitmap = null;
        }
        updateBackgroundWhenReady();
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        sourceBitmap = null;
        // Resource id 0 leaves no source bitmap; otherwise the drawable is loaded here only to
        // find a bitmap for the palette.
        if (resId != 0) {
            Drawable drawable = AppCompatResources.getDrawable(getContext(), resId);
            if (drawable instanceof BitmapDrawable) {
                sourceBitmap = ((BitmapDrawable) drawable).getBitmap();
            }
        }
        updateBackgroundWhenReady();
        super.setImageResource(resId);
    }

    /**
     * Applies the background now once this view is laid out. Otherwise it defers to one pre-draw
     * listener; preDrawPending keeps repeated calls from stacking listeners.
     */
    public final void updateBackgroundWhenReady() {
        if (ViewCompat.isLaidOut(this)) {
            applyBackground();
        } else {
            // otherwise defer to a single pre-draw pass
            if (!preDrawPending) {
                preDrawPending = true;
                NativeAdIconTask task = new NativeAdIconTask(this);
                getViewTreeObserver().addOnPreDrawListener(
                        new PreDrawListener(this, task));
            }
        }
    }
}
