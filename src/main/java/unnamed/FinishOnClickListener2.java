/*
 * A dialog button listener that finishes the MainWnd activity whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.lorsaza.gphone.aDataOnOff.pro.MainWnd;

public final class FinishOnClickListener2 implements DialogInterface.OnClickListener {
    final MainWnd owner;

    public FinishOnClickListener2(MainWnd mainWnd) {
        owner = mainWnd;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        owner.finish();
    }
}
