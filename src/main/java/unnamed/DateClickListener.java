/*
 * Callback that receives a selected Date together with a View.
 */
package unnamed;

import android.view.View;

import java.util.Date;

public interface DateClickListener {
    void onDateSelected(Date selectDate, View view);
}
