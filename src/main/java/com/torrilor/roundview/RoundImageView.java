package com.torrilor.roundview;

import android.content.Context;
import android.util.AttributeSet;

public class RoundImageView extends net.torrilor.roundview.RoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
