package com.torrilor.bbscomponent.dataviews;

import android.content.Context;
import android.util.AttributeSet;

public class CircleImageView extends net.torrilor.roundview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
