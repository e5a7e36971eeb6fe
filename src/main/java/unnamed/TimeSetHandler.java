/*
 * Stores the chosen time of day in a NightTimeDialog as milliseconds from midnight and shows it
 * formatted on the start button.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class TimeSetHandler implements TimePickerDialog.OnTimeSetListener {

    final NightTimeDialog host;

    TimeSetHandler(NightTimeDialog activity) {
        host = activity;
    }

    @Override
    public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        // Reads hour and minute from the picker rather than the arguments; e.g. 7:30 gives (7*3600
        // + 30*60) * 1000 = 27,000,000.
        host.startTime = (picker.getCurrentHour() * 3600L + picker.getCurrentMinute() * 60) * 1000L;
        host.startTimeButton.setText(NightTimeDialog.formatTime(picker.getContext(), host.startTime));
    }
}
