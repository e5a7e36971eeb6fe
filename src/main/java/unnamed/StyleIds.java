package unnamed;

import com.lorsaza.gphone.aDataOnOff.pro.R;

/** Dialog styles used by the dialog fragments. */
public final class StyleIds {
    public static final int Theme_GAB_AlertDialog = R.style.Theme_GAB_AlertDialog;
    public static final int Theme_GAB_Dialog = R.style.Theme_GAB_Dialog;
}
