/*
 * Makes the selected title 1.2 times larger and keeps the others at normal size. The scaling
 * happens after the base class recolours the titles, so it runs on every selection path: taps,
 * page changes and rebuilds.
 */
package net.torrilor.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * SlidingTabLayout whose selected title is drawn larger than the others.
 */
public class SlidingScaleTabLayout extends SlidingTabLayout {

    /**
     * The selected title is 1.2 times its normal size.
     */
    private static final float SELECTED_SCALE = 1.2f;

    public SlidingScaleTabLayout(Context context) {
        super(context);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateTabSelection(int position) {
        // The base call recolours and scrolls first; the scaling is applied on top.
        super.updateTabSelection(position);
        for (int i = 0; i < getTabCount(); i++) {
            float scale = i == position ? SELECTED_SCALE : 1f;
            getTitleView(i).setScaleX(scale);
            getTitleView(i).setScaleY(scale);
        }
    }
}
