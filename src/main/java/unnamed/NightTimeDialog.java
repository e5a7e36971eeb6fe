/*
 * Edits a start and a stop time of day, each held as milliseconds since midnight and shown on its
 * own button. A tap on either button opens a time picker seeded with that time's hour and minute.
 * Confirm accepts the pair only when the two times are more than five minutes apart on the 24-hour
 * clock. It then dismisses the dialog and hands both values to the listener.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.text.DateFormat;
import java.util.Calendar;

public final class NightTimeDialog extends BaseDialog implements View.OnClickListener
{
    Context context;
    OnNightTimeSetListener listener;
    /**
     * Milliseconds since midnight; hours are value/1000/3600 and minutes are value/1000%3600/60,
     * the split used by both formatTime and onClick.
     */
    long startTime;
    Button startTimeButton;
    long stopTime;
    Button stopTimeButton;

    NightTimeDialog(Context context, long startTime, long stopTime, OnNightTimeSetListener listener)
    {
        super(context, ThemeResolver.getDialogTheme(context));
        this.context = context;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.listener = listener;
    }

    // Rejects start and stop times within five minutes of each other (also across midnight),
    // otherwise closes the dialog and reports both times.
    static void confirm(NightTimeDialog dialog)
    {
        long startTime = dialog.startTime;
        long stopTime = dialog.stopTime;
        long diff = Math.abs(startTime - stopTime);
        // Example: start 23:58 is 86280000 and stop 00:01 is 60000, so diff is 86220000. The wrap
        // distance 86400000 - 86220000 is 180000, which is at most 300000, so the pair is
        // rejected.
        if(Math.min(diff, 86400000L - diff) <= 300000L)
        {
            // The night dialog stays open; the alert offers only an OK button with no listener.
            new AlertDialog.Builder(dialog.context).setMessage(R.string.night_times_too_close).setPositiveButton(android.R.string.ok, null).show();
        }
        else
        {
            // Dismissed before the listener runs, so the listener sees a closed dialog.
            dialog.dismiss();
            dialog.listener.onNightTimeSet(startTime, stopTime);
        }
    }

    static String formatTime(Context context, long timeInMillis)
    {
        // The calendar starts at the current moment, and only hour of day (field 11) and minute
        // (field 12) are overwritten. Example: 27000000 ms gives 27000 s, hour 7, minute 30.
        Calendar calendar = Calendar.getInstance();
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        long seconds = timeInMillis / 1000L;
        calendar.set(11, (int)(seconds / 3600L));
        calendar.set(12, (int)(seconds % 3600L / 60L));
        return timeFormat.format(calendar.getTime());
    }

    @Override
    public final void onClick(View view)
    {
        Context context = this.context;
        boolean is24HourFormat = android.text.format.DateFormat.is24HourFormat(context);
        // Only the two time buttons register this listener, so any view other than the start
        // button is the stop button.
        if(view == this.startTimeButton)
        {
            // Each picker gets its own callback object holding this dialog, and the picker follows
            // the device's 12- or 24-hour setting.
            new TimePickerCompatDialog(context, new TimeSetHandler(this), (int)(startTime / 1000L / 3600L), (int)(startTime / 1000L % 3600L / 60L), is24HourFormat).show();
        }
        else
        {
            new TimePickerCompatDialog(context, new TimeSetListener(this), (int)(stopTime / 1000L / 3600L), (int)(stopTime / 1000L % 3600L / 60L), is24HourFormat).show();
        }
    }

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareWindow();
        setContentView(R.layout.set_night_time_dlg);
        Window window = getWindow();
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans the screen
        // width.
        window.setLayout(-1, -2);
        window.setAttributes(window.getAttributes());
        Context context = NightTimeDialog.this.context;
        startTimeButton = (Button)findViewById(R.id.start_time_btn);
        stopTimeButton = (Button)findViewById(R.id.stop_time_btn);
        startTimeButton.setOnClickListener(NightTimeDialog.this);
        stopTimeButton.setOnClickListener(NightTimeDialog.this);
        // Button labels come from the times passed to the constructor.
        startTimeButton.setText(formatTime(context, startTime));
        stopTimeButton.setText(formatTime(context, stopTime));
        findViewById(R.id.btnConfirm).setOnClickListener(new RefreshClickListener(this));
        findViewById(R.id.btnCancel).setOnClickListener(new DismissOnClickListener(this));
	}
}
