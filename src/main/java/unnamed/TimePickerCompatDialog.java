/*
 * TimePickerDialog that, on API 16 to 20, reports the time only when OK is pressed. There the base
 * dialog gets no listener, the private mTimePicker is fetched by reflection, and OK and Cancel are
 * rebound to this dialog's onClick, which calls the listener with the picker's current hour and
 * minute on OK only; on other versions the base dialog behaves as usual.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.TimePicker;

import java.lang.reflect.Field;

public final class TimePickerCompatDialog extends TimePickerDialog {
    private TimePicker timePicker;
    private OnTimeSetListener timeSetListener;

    public TimePickerCompatDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean show24Hr) {
        super(context, needsButtonWorkaround() ? null : listener, hourOfDay, minute, show24Hr);
        this.timeSetListener = listener;
        if (needsButtonWorkaround()) {
            try {
                Field field = TimePickerDialog.class.getDeclaredField("mTimePicker");
                field.setAccessible(true);
                this.timePicker = (TimePicker) field.get(this);
            } catch (Exception e) {
            }
            // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
            setButton(-1, getContext().getString(android.R.string.ok), (OnClickListener) this);
            setButton(-2, getContext().getString(android.R.string.cancel), (OnClickListener) this);
        }
    }

    private static boolean needsButtonWorkaround() {
        return Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 21;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.timePicker != null) {
            if (which == -1 && this.timeSetListener != null) {
                this.timeSetListener.onTimeSet(this.timePicker, this.timePicker.getCurrentHour(), this.timePicker.getCurrentMinute());
                return;
            }
            return;
        }
        // Reached when no picker was fetched, including every version outside 16 to 20.
        super.onClick(dialog, which);
    }
}
