package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** A themed dialog that draws its own title inside its layout. */
public abstract class BaseDialog extends Dialog {
    protected BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    /** Call before setContentView. */
    protected final void prepareWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
