/*
 * A GridView that, as shown here, adds nothing: both constructors pass straight through to
 * GridView.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
