package unnamed;

import android.content.DialogInterface;

import com.lorsaza.gphone.aDataOnOff.st.StatusWnd;

final class ResetUnpluggedClickListener implements DialogInterface.OnClickListener {
    final ResetUnplugDialog owner;

	ResetUnpluggedClickListener(ResetUnplugDialog owner) {
		this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The host activity must be a StatusWnd or the cast throws. When the host is null, nothing
        // is reset.
        StatusWnd wnd = (StatusWnd) owner.getActivity();
        if (wnd != null) {
            Logger2.log(wnd, "reset unplugged time");

            // Records a reset (history event 0x30) at the current level, where the "since
            // unplugged" walk stops, then refreshes so the status shows it.
            AppContext.getInstance().getBatteryHistory().recordEvent(48, BatteryInfo.getBatteryLevel());
            StatusWnd.refreshStatus(wnd);
        }
    }
}
