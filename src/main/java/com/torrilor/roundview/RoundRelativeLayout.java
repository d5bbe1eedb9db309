package com.torrilor.roundview;

import android.content.Context;
import android.util.AttributeSet;

public class RoundRelativeLayout extends net.torrilor.roundview.RoundRelativeLayout {

    public RoundRelativeLayout(Context context) {
        super(context);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
