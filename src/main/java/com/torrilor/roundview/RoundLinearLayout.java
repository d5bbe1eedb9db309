package com.torrilor.roundview;

import android.content.Context;
import android.util.AttributeSet;

public class RoundLinearLayout extends net.torrilor.roundview.RoundLinearLayout {

    public RoundLinearLayout(Context context) {
        super(context);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
