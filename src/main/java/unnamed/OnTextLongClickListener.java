package unnamed;

import android.view.View;

/**
 * Told of a long press on a text, with the text that can be copied.
 */
public interface OnTextLongClickListener {

    void onLongClick(View view, CharSequence text);
}
