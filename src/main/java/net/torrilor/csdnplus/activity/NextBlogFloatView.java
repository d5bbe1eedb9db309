package net.torrilor.csdnplus.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.DensityUtils4;

public class NextBlogFloatView extends FrameLayout {

    public NextBlogFloatView(Context context) {
        super(context);
    }

    public NextBlogFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The layout gives this view no close button or shadow child; the two flags are kept for
    // whatever content is placed in it.
    public boolean closeVisible;
    public boolean shadowVisible;

    public void setCloseVisible(boolean visible) {
        closeVisible = visible;
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
    }

    /**
     * Padding of the content, in dp.
     */
    public void setContentPadding(int left, int top, int right, int bottom) {
        setPadding(DensityUtils4.dp2px(left), DensityUtils4.dp2px(top), DensityUtils4.dp2px(right), DensityUtils4.dp2px(bottom));
    }

    /**
     * The guide inside the next-article entry was removed; the float view lays itself out again.
     */
    public void onGuideRemoved() {
        requestLayout();
    }
}
