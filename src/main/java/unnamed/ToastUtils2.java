package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Same toasts as ToastUtils, and a short toast on a given context.
 */
public class ToastUtils2 extends ToastUtils {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
