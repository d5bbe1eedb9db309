package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of options; tapping one closes the list and runs its action (an option without an
 * action only closes it).
 */
public class OptionsDialog {

    private final Context context;
    private final List<String> labels = new ArrayList<>();
    private final List<Runnable> actions = new ArrayList<>();

    public OptionsDialog(Context context) {
        this.context = context;
    }

    public void addItem(String label, Runnable action) {
        labels.add(label);
        actions.add(action);
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    dialog.dismiss();
                    if (actions.get(which) != null) {
                        actions.get(which).run();
                    }
                })
                .show();
    }
}
