/*
 * Immutable display settings for a notice, copied field by field from a DisplayOptions. Three
 * presets are built in the static block. They differ only in duration and background color, all
 * use wrap-content width, and every other field keeps whatever a new DisplayOptions holds.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class NoticeStyle {
    public static final NoticeStyle LONG;
    public static final NoticeStyle MEDIUM;
    public static final NoticeStyle SHORT;

    /**
     * In milliseconds: 5000 for LONG, 3000 for MEDIUM and SHORT.
     */
    final int     durationMs;
    final int     backgroundColor;
    final int     textColor;
    final int     layoutWidth;
    final int     layoutHeight;
    final int     marginLeft;
    final int     marginTop;
    final int     offsetX;
    final int     offsetY;
    final int     paddingLeft;
    final int     paddingRight;
    final int     paddingTop;
    final int     gravity;
    final boolean dismissible;
    final int     maxHeight;
    final int     maxLines;
    final Drawable   icon;
    final ImageView.ScaleType scaleType;
    final int        animRes;
    final float      alpha;
    final float      scaleX;
    final float      scaleY;
    final int        elevation;
    final int        repeatCount;

    static {
        DisplayOptions longOptions = new DisplayOptions();
        longOptions.durationMs = 5000;
        longOptions.backgroundColor = -48060;
        longOptions.layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        LONG = longOptions.build();
        DisplayOptions mediumOptions = new DisplayOptions();
        mediumOptions.durationMs = 3000;
        mediumOptions.backgroundColor = -6697984;
        mediumOptions.layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        MEDIUM = mediumOptions.build();
        // SHORT has the same duration as MEDIUM, so only the background color tells them apart.
        DisplayOptions shortOptions = new DisplayOptions();
        shortOptions.durationMs = 3000;
        shortOptions.backgroundColor = -13388315;
        shortOptions.layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        SHORT = shortOptions.build();
    }

    /**
     * Private, so instances come only from the presets or from the package-level constructor
     * below.
     */
    private NoticeStyle(DisplayOptions options) {
        durationMs = options.durationMs;
        backgroundColor = options.backgroundColor;
        elevation = options.elevation;
        dismissible = options.dismissible;
        textColor = options.textColor;
        layoutWidth = options.layoutWidth;
        offsetY = options.offsetY;
        maxHeight = options.maxHeight;
        layoutHeight = options.layoutHeight;
        gravity = options.gravity;
        icon = options.icon;
        offsetX = options.offsetX;
        marginLeft = options.marginLeft;
        scaleY = options.scaleY;
        scaleX = options.scaleX;
        alpha = options.alpha;
        animRes = options.animRes;
        paddingLeft = options.paddingLeft;
        paddingTop = options.paddingTop;
        paddingRight = options.paddingRight;
        scaleType = options.scaleType;
        repeatCount = options.repeatCount;
        marginTop = options.marginTop;
        maxLines = options.maxLines;
    }

    /**
     * The byte argument is ignored; it only gives a separate signature that code in this package
     * can call.
     */
    NoticeStyle(DisplayOptions options, byte unused) {
        this(options);
    }
}
