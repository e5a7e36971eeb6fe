/*
 * Holds mutable defaults for a notice and turns them into a NoticeStyle through build(). The
 * fields are package-private, so code in the same package sets them before building.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Defaults for a NoticeStyle. Unset fields start at zero, e.g. layoutHeight and scaleX; maxLines and
 * maxHeight use -1 instead.
 */
public final class DisplayOptions {
    int durationMs = 3000;
    int repeatCount = 10;
    /**
     * Colors are stored as android.R.color resource ids, not as packed color values.
     */
    int backgroundColor = android.R.color.holo_blue_light;
    int elevation = 0;
    int maxLines = -1;
    boolean dismissible = false;
    int textColor = android.R.color.white;
    int layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    int layoutHeight;
    int maxHeight = -1;
    int gravity = Gravity.CENTER;
    Drawable icon = null;
    int paddingLeft = 0;
    int paddingTop = 0;
    float scaleX;
    float scaleY;
    int marginLeft;
    int marginTop;
    int offsetX;
    int offsetY;
    int paddingRight = 0;
    int animRes;
    float alpha;
    ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;

    public final NoticeStyle build() {
        return new NoticeStyle(this, (byte) 0);
    }
}
