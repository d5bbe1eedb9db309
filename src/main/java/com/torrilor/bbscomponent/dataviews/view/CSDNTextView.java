package com.torrilor.bbscomponent.dataviews.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The community module's name for net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView.
 */
public class CSDNTextView extends net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView {

    public CSDNTextView(Context context) {
        super(context);
    }

    public CSDNTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
