/*
 * Code-block view that can cap its own height, set in dp and applied while measuring.
 */
package net.torrilor.csdnplus.module.im.common;

import android.content.Context;
import android.util.AttributeSet;

import thereisnospon.codeview.CodeView;

/**
 * 私信中的代码块视图，可限制最大高度（dp）
 */
public class MyWebView extends CodeView {

    private int maxHeight;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeightDp) {
        // Converts dp to pixels with the screen density, e.g. 150 dp at density 2 gives 300 px;
        // zero or less turns the cap off.
        this.maxHeight = (int) (maxHeightDp * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            // Replaces whatever height the parent offered with an at-most limit of maxHeight.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
