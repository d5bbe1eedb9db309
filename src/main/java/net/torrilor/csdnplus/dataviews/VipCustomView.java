/*
 * A LinearLayout subclass that adds nothing, offering the three standard view constructors so it
 * can be built from code or inflated from XML.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class VipCustomView extends LinearLayout {
    public VipCustomView(Context context) {
        super(context);
    }

    public VipCustomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VipCustomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
