/*
 * Click listener that opens the background colour picker dialog for a WidgetQuickButtonsConfWnd,
 * starting from that window's current background colour.
 */
package unnamed;

import android.view.View;

import com.lorsaza.gphone.aDataOnOff.widget41.WidgetQuickButtonsConfWnd;

public final class BgColorPickClickListener implements View.OnClickListener {
    final WidgetQuickButtonsConfWnd wnd;

    public BgColorPickClickListener(WidgetQuickButtonsConfWnd wnd) {
        this.wnd = wnd;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is shown while the window reports itself invalid.
        if (false == wnd.IsWndInvalid()) {
            ColorPickerDialogFragment.show(wnd, "bg_color_picker", WidgetQuickButtonsConfWnd.getBgColor(wnd), true);
        }
    }
}
