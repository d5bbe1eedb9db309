package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * Builds a date picker on the platform's DatePickerDialog: the range and the preset date limit and
 * start it, and the chosen day goes to the listener (with no clicked view). The type flags name the
 * fields to pick (year, month, day, hour, minute, second); the dialog always shows year, month and
 * day, and a day not asked for is set to the first of the month.
 */
public class DatePickerBuilder {
    private final Context context;
    private final DateClickListener listener;
    private boolean[] type = {true, true, true, false, false, false};
    private Calendar startDate;
    private Calendar endDate;
    private Calendar date;

    public DatePickerBuilder(Context context, DateClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public DatePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public DatePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public DatePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public DatePickerDialog build() {
        Calendar initial = date != null ? date : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(year, month, type.length > 2 && type[2] ? dayOfMonth : 1);
            listener.onDateSelected(chosen.getTime(), null);
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        if (startDate != null) {
            dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        }
        return dialog;
    }
}
