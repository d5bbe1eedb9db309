package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.AdapterView;

import net.torrilor.csdnplus.R;

/**
 * Asks where a picture comes from: position 0 is the camera, 1 the gallery.
 */
public class ChoiceDialog {

    public static void show(Activity activity, AdapterView.OnItemClickListener listener) {
        String[] items = {activity.getString(R.string.camera), activity.getString(R.string.gallery)};
        new AlertDialog.Builder(activity)
                .setItems(items, (d, which) -> listener.onItemClick(null, null, which, which))
                .show();
    }
}
