package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts on the given context.
 */
public class ToastHelper {

    public final Context context;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
