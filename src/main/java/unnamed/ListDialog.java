/*
 * Builds its own ListView with the platform's one-line item layout, one row per string in items,
 * and uses it as the whole content.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * A dialog listing options; tapping one closes it and tells the listener which.
 */
public class ListDialog extends Dialog {

    public interface OnItemClickListener extends AdapterView.OnItemClickListener {
    }

    public ListDialog(Context context, String[] items, final OnItemClickListener listener) {
        super(context);
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog is dismissed before the listener runs, and the listener gets the tapped
            // index into items. The listener must not be null, or the tap throws.
            dismiss();
            listener.onItemClick(parent, view, position, id);
        });
        setContentView(listView);
    }
}
