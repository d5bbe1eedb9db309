package unnamed;

import android.view.View;

public interface OnLongClickListener {

    /**
     * Callback for any text long click event
     */
    void onLongClick(View textView, CharSequence link);
}
