package com.torrilor.roundview;

import android.content.Context;
import android.util.AttributeSet;

public class RoundTextView extends net.torrilor.roundview.RoundTextView {

    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
