/*
 * A LinearLayout whose two standard constructors delegate unchanged; measuring and layout are
 * LinearLayout's own.
 */
package com.torrilor.bbscomponent.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FlowLinearLayout extends LinearLayout {

    public FlowLinearLayout(Context context) {
        super(context);
    }

    public FlowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
