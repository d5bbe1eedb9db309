/*
 * A ViewPager subclass whose code and XML constructors delegate unchanged to ViewPager.
 */
package com.gallelio.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

public class WebViewPager extends ViewPager {

    public WebViewPager(Context context) {
        super(context);
    }

    public WebViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
