package unnamed;

import android.app.Activity;
import android.app.TimePickerDialog;

import java.util.Locale;

/**
 * Picks a time of day, starting at the given hour and minute, and hands it on as "HH:mm".
 */
public class TimePickerPopup {

    public interface OnTimeSelectedListener {
        void onTimeSelected(String time);
    }

    public static void showTimePicker(Activity activity, int hour, int minute, final OnTimeSelectedListener listener) {
        new TimePickerDialog(activity, (view, hourOfDay, minuteOfHour) ->
                listener.onTimeSelected(String.format(Locale.US, "%02d:%02d", hourOfDay, minuteOfHour)),
                hour, minute, true).show();
    }
}
