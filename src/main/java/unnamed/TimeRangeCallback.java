package unnamed;

/** Puts the range picked for one row back into the weekday dialog's list. */
final class TimeRangeCallback implements OnNightTimeSetListener {
    final NightTimeDialog2 dialog;
    final int position;

    TimeRangeCallback(NightTimeDialog2 dialog, int position) {
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onNightTimeSet(long startTime, long stopTime) {
        dialog.times[position * 2] = startTime;
        dialog.times[position * 2 + 1] = stopTime;
        NightTimeDialog2.refreshList(dialog, !dialog.weekdayMode.isChecked());
    }
}
