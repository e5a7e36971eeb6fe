/*
 * Time picker callback that turns the picked time into milliseconds since midnight, stores it as
 * the dialog's stop time and shows it formatted on the stop time button.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final NightTimeDialog owner;

    TimeSetListener(NightTimeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The hour and minute are read back from the picker, not from the callback arguments.
        int hh = view.getCurrentHour();
        int mm = view.getCurrentMinute();
        // For 7:30, (7 * 60 + 30) * 60 * 1000 gives 27,000,000 ms.
        long tt = (hh * 60L + mm) * 60L * 1000L;
        owner.stopTime = tt;
        owner.stopTimeButton.setText(NightTimeDialog.formatTime(view.getContext(), tt));
    }
}
