package net.torrilor.csdnplus.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NextBlogFloatView extends FrameLayout {

    public NextBlogFloatView(Context context) {
        super(context);
    }

    public NextBlogFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
