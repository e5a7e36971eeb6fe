/*
 * Wraps a PopupWindow tied to an anchor view. The constructor takes the context, window manager
 * and screen density from the anchor and routes every touch through a DismissOnTouchListener.
 * setContentView must be called before show, or show throws IllegalStateException. show then
 * applies the content, a background, wrap-content size and the touch and focus flags; dismiss
 * closes the window.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopup {

    private Drawable background = null;
    protected final View anchor;
    protected final PopupWindow popupWindow;
    private View contentView;
    protected final Context context;
    protected final WindowManager windowManager;
    protected float density = 1.0f;

    public BasePopup(View anchor) {
        context = anchor.getContext();
        this.anchor = anchor;

        popupWindow = new PopupWindow(context);
        // Touches reach a DismissOnTouchListener holding this popup before the window handles
        // them.
        popupWindow.setTouchInterceptor(new DismissOnTouchListener(this));
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        final Resources res = anchor.getResources();
        density = res.getDisplayMetrics().density;
    }

    protected final void show() {
        if (contentView == null) {
            throw new IllegalStateException(
                    "setContentView was not called with a view to display.");
        }

        popupWindow.setContentView(contentView);

        // With no background set, an empty BitmapDrawable is used, so the window never gets a null
        // drawable.
        if (background == null) {
            popupWindow.setBackgroundDrawable(new BitmapDrawable(context
                    .getResources()));
        } else {
            popupWindow.setBackgroundDrawable(background);
        }

        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Stores the view for show's null check and also gives it to the window at once.
     */
    public final void setContentView(View root) {
        contentView = root;
        popupWindow.setContentView(root);
    }

    public final void dismiss() {
        popupWindow.dismiss();
    }
}
