package com.torrilor.roundview;

import android.content.Context;
import android.util.AttributeSet;

public class RoundView extends net.torrilor.roundview.RoundView {

    public RoundView(Context context) {
        super(context);
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
