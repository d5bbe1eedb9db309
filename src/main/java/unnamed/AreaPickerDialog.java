package unnamed;

import android.app.Activity;

/**
 * The area chooser under the name the newer profile editor uses.
 */
public class AreaPickerDialog extends AreaPicker {

    public AreaPickerDialog(Activity activity) {
        super(activity);
    }

    public void setOnAreaSelectedListener(Listener listener) {
        setListener(listener);
    }
}
