/*
 * A FrameLayout that adds no children or behaviour; both constructors only delegate to the parent.
 */
package com.gallelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
