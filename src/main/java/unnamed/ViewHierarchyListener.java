package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Watches the views an ad network adds to a media view, so its images fill the view cropped.
 */
final class ViewHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    ViewHierarchyListener(byte unused) {
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ((ImageView) child).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
    }
}
