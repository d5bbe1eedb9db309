/*
 * A RelativeLayout subclass with the two usual view constructors, one for code and one for XML
 * inflation, and no behaviour of its own.
 */
package net.torrilor.codeview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class InterceptRelativeLayout extends RelativeLayout {

    public InterceptRelativeLayout(Context context) {
        super(context);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
