package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.Map;

public final class ShowcaseHelper {
    /**
     * The radius comes from the larger side. That side is multiplied by 0.7, converted with
     * pxToDpRounded, then clamped to 44..72. For example, 35 becomes 44, 90 becomes 72, and 60
     * stays 60.
     */
    private static int computeIconSize(int width, int height) {
        int maxWidth = Math.max(width, height);
        float floatResult = maxWidth * .7F;
        int intResult = DisplayUtils.pxToDpRounded(floatResult);
        int mininum = Math.min(72, intResult);
        return Math.max(mininum, 44);
    }

    /**
     * Shows showcase.
     *
     * @param activity      activity.
     * @param showcaseLite  show only if not stored as shown before.
     * @param showcaseId    showcase ID.
     * @param view          focus target.
     * @param title         target title.
     * @param desc          description.
     * @param gravity       gravity constant.
     * @param consumer      consumer handed to the showcase listener.
     * @return whether showcase is presented.
     * @see Gravity
     */
    public static boolean showShowcase(Activity activity, boolean showcaseLite, String showcaseId,
                                       View view, String title, String desc,
                                       int gravity, Refreshable consumer) {
        // Defaults tintTarget to true.
        return showShowcase(activity, showcaseLite, showcaseId, view, title, desc, true,
                gravity, consumer);
    }

    /**
     * Shows showcase.
     *
     * @param activity      activity.
     * @param showcaseLite  show only if not stored as shown before.
     * @param showcaseId    showcase ID.
     * @param view          focus target.
     * @param title         target title.
     * @param desc          description.
     * @param consumer      consumer handed to the showcase listener.
     * @return whether showcase is presented.
     * @see Gravity
     */
    public static boolean showShowcase(Activity activity, boolean showcaseLite, String showcaseId,
                                       View view, String title, String desc,
                                       Refreshable consumer) {
        // Defaults gravity to CENTER, so the whole view becomes the target.
        return showShowcase(activity, showcaseLite, showcaseId, view, title, desc,
                Gravity.CENTER, consumer);
    }

    /**
     * Shows showcase.
     *
     * @param activity      activity.
     * @param showcaseLite  show only if not stored as shown before.
     * @param showcaseId    showcase ID.
     * @param view          focus target.
     * @param title         target title.
     * @param desc          description.
     * @param tintTarget    whether tint target.
     * @param gravity       gravity constant.
     * @param consumer      consumer handed to the showcase listener.
     * @return whether showcase is presented.
     * @see Gravity
     */
    public static boolean showShowcase(Activity activity, boolean showcaseLite, String showcaseId,
                                       View view, String title, String desc,
                                       boolean tintTarget,
                                       int gravity, Refreshable consumer) {
        // A null or hidden view returns false before any preference is read or written.
        if (view == null) {
            return false;
        }
        if (!view.isShown()) {
            return false;
        }

        if (showcaseLite) {
            PrefsEditor liteShowcases = PreferenceCache.getPreferences(activity, "widgetShowcaseLite");
            // At version 0, entries are copied once from a platform SharedPreferences file of the
            // same name. The file is first checked under shared_prefs beside filesDir, so that
            // file is only opened when it exists.
            if (liteShowcases.getVersion() == 0) {
                // read old lite showcase info
                boolean hasOld;
                File filesDir = activity.getFilesDir();
                if (filesDir != null) {
                    File parentFile = filesDir.getParentFile();
                    if (parentFile != null) {
                        File prefsDir = new File(parentFile, "shared_prefs");
                        if (!prefsDir.exists()) {
                            hasOld = false;
                        } else if (prefsDir.isDirectory()) {
                            hasOld = new File(prefsDir, "widgetShowcaseLite" + ".xml").isFile();
                        } else {
                            hasOld = false;
                        }
                    } else {
                        hasOld = false;
                    }
                } else {
                    hasOld = false;
                }
                if (hasOld) {
                    SharedPreferences oldPrefs = activity.getSharedPreferences("widgetShowcaseLite", Activity.MODE_PRIVATE);
                    Map<String, ?> map = oldPrefs.getAll();
                    // Copies only when the old file has entries. It is then cleared, so a later
                    // pass still at version 0 copies nothing.
                    if (map.size() > 0) {
                        for (Map.Entry<String, ?> entry : map.entrySet()) {
                            liteShowcases.put(entry.getKey(), entry.getValue());
                        }
                        liteShowcases.apply();

                        // delete old prefs
                        SharedPreferences.Editor editor = oldPrefs.edit();
                        editor.clear();
                        PrefsUtil.commitPrefs(editor);
                    }
                }
            }

            // A stored "s" + showcaseId key means the showcase was already shown, so it returns
            // false. This method never writes that key; the listener receives showcaseId.
            boolean litePresented = !liteShowcases.isStored("s" + showcaseId);
            if (!litePresented) {
                return false;
            }
        }

        int width = view.getWidth();
        int height = view.getHeight();
        int iconSize = computeIconSize(width, height);
        int targetTintColor = ThemeColors2.getAccentColor(activity);
        boolean dark = ColorUtil.isDarkColor(targetTintColor);
        // Only both-center gravity targets the view itself. A side left unset (0) keeps the view's
        // full extent on that axis.
        int horizontalGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        try {
            TapTargetConfig tapTargetConfig;
            if (horizontalGravity == Gravity.CENTER_HORIZONTAL &&
                    verticalGravity == Gravity.CENTER_VERTICAL) {
                tapTargetConfig = new ViewTapTargetConfig(view, title, desc);
            } else {
                // Builds a screen-space rect cut to at most 144sp on the chosen side, never larger
                // than the view. Example: a 400x100 px view, 288 px for 144sp, LEFT|TOP. That
                // gives 288 wide; the height of 288 exceeds 100, so it falls back to 100.
                int viewWidth = view.getWidth();
                int viewHeight = view.getHeight();
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int adjustSize = DisplayUtils.spToPxRounded(144.0F);
                Rect rect = new Rect(location[0], location[1], location[0] + viewWidth, location[1] + viewHeight);
                if (horizontalGravity == Gravity.LEFT) {
                    rect.right = rect.left + adjustSize;
                    if (rect.width() > viewWidth) {
                        rect.right = rect.left + viewWidth;
                    }
                } else if (horizontalGravity == Gravity.RIGHT) {
                    rect.left = rect.right - adjustSize;
                    if (rect.width() > viewWidth) {
                        rect.left = rect.right - viewWidth;
                    }
                }
                if (verticalGravity == Gravity.TOP) {
                    rect.bottom = rect.top + adjustSize;
                    if (rect.height() > viewHeight) {
                        rect.bottom = rect.top + viewHeight;
                    }
                } else if (verticalGravity == Gravity.BOTTOM) {
                    rect.top = rect.bottom - adjustSize;
                    if (rect.height() > viewHeight) {
                        rect.top = rect.bottom - viewHeight;
                    }
                }
                tapTargetConfig = new TapTargetConfig(rect, title, desc);
                // The radius is recomputed from the reduced rect.
                iconSize = computeIconSize(rect.width(), rect.height());
            }
            tapTargetConfig.cancelable = true;
            tapTargetConfig.outerCircleVisible = true;
            tapTargetConfig.targetTintColor = targetTintColor;
            // The title is white on a dark accent and black on a light one.
            tapTargetConfig.titleTextColorOverride = dark ? Color.WHITE : Color.BLACK;
            tapTargetConfig.targetAlpha = .9f;
            tapTargetConfig.tintTarget = tintTarget;
            tapTargetConfig.targetRadius = iconSize;
            ShowcaseLiteListener listener = new ShowcaseLiteListener(showcaseId, consumer);
            // Thrown inside the try, so a null activity here makes the method return false.
            if (activity == null) {
                throw new IllegalArgumentException("Activity is null");
            }
            // overlay the showcase on top of the whole window
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // The overlay is added to the decor view at full size, covering the whole window.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup content = (ViewGroup) decorView.findViewById(android.R.id.content);
            decorView.addView(new ShowcaseOverlayView(activity, decorView, content, tapTargetConfig, listener),
                    layoutParams);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
