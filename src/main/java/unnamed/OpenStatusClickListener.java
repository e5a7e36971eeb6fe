/*
 * Dialog button listener that opens StatusWnd from the stored context, whichever button was
 * pressed.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.lorsaza.gphone.aDataOnOff.st.StatusWnd;

public final class OpenStatusClickListener implements DialogInterface.OnClickListener {
    final Context context;

    public OpenStatusClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(context, StatusWnd.class);
        // Passes 1 under SplashWnd.EXTRA_SWITCH; the which argument is not used.
        intent.putExtra(SplashWnd.EXTRA_SWITCH, 1);
        context.startActivity(intent);
    }
}
