/*
 * Click handler that asks the status window to get its advice ready and then opens the advice
 * screen from that window.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lorsaza.gphone.aDataOnOff.st.AdviseWnd;
import com.lorsaza.gphone.aDataOnOff.st.StatusWnd;

public final class AdviseClickListener implements View.OnClickListener {
    public AdviseClickListener(StatusWnd wnd) {
        this.wnd = wnd;
    }

    @Override
    public final void onClick(View v) {
        // prepareAdvise runs before the new activity is started, and the window itself serves as
        // the Context for the intent.
        wnd.prepareAdvise();

        Intent intent = new Intent(wnd, AdviseWnd.class);
        wnd.startActivity(intent);
    }

    final StatusWnd wnd;
}
