/*
 * Opens the icon colour picker, tagged "icon_color_picker" and preset to the window's current icon
 * colour, unless the window reports itself invalid.
 */
package unnamed;

import android.view.View;

import com.lorsaza.gphone.aDataOnOff.widget41.WidgetQuickButtonsConfWnd;

public final class IconColorClickListener implements View.OnClickListener {
    final WidgetQuickButtonsConfWnd wnd;

    public IconColorClickListener(WidgetQuickButtonsConfWnd wnd) {
        this.wnd = wnd;
    }

    @Override
    public final void onClick(View v) {
        if (!wnd.IsWndInvalid()) {
            ColorPickerDialogFragment.show(wnd, "icon_color_picker", WidgetQuickButtonsConfWnd.getIconColor(wnd), true);
        }
    }
}
