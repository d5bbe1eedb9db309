/*
 * A LinearLayout with no behaviour of its own; its three constructors pass straight through, so it
 * lays out children exactly as LinearLayout does.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class ExpoView extends LinearLayout {

    public ExpoView(Context context) {
        super(context);
    }

    public ExpoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpoView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
