/*
 * Only the code and XML constructors are defined, each delegating unchanged; paging behaviour and
 * touch handling are ViewPager's own.
 */
package com.gallelio.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The reader's page pager; pages turn horizontally.
 */
public class DirectionalViewpager extends ViewPager {

    public DirectionalViewpager(Context context) {
        super(context);
    }

    public DirectionalViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
