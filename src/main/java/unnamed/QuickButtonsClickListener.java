/*
 * Click handler that saves the WidgetQuickButtonsConfWnd configuration through its static save
 * method, passing the window it was created with.
 */
package unnamed;

import android.view.View;

import com.lorsaza.gphone.aDataOnOff.widget41.WidgetQuickButtonsConfWnd;

public final class QuickButtonsClickListener implements View.OnClickListener {

    final WidgetQuickButtonsConfWnd wnd;

    public QuickButtonsClickListener(WidgetQuickButtonsConfWnd wnd) {
        this.wnd = wnd;
    }

    @Override
    public final void onClick(View view) {
        WidgetQuickButtonsConfWnd.save(wnd);
    }
}
