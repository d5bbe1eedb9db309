/*
 * Supplies a load-more footer for a refresh layout that only shows the view_footer content: each
 * constructor inflates it and adds it at full width and 50dp tall. The footer returns itself as
 * its view, reports SpinnerStyle.d, refuses horizontal drag and answers setNoMoreData with false.
 * Every other layout callback is a no-op, so the footer never changes its content during drag,
 * load or finish.
 */
package net.torrilor.csdnplus.dataviews.feed.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;
import net.torrilor.view.refreshlayout.constant.RefreshState;

import unnamed.DensityUtils4;
import unnamed.RefreshController;
import unnamed.RefreshFooter;
import unnamed.RefreshLayout;
import unnamed.SpinnerStyle;

/**
 * FEED流的 footer view 样式
 * 1. 展示loading
 */

public class FeedRefreshFooter extends LinearLayout implements RefreshFooter {

    public FeedRefreshFooter(Context context) {
        super(context);
        initView(context);
    }

    public FeedRefreshFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedRefreshFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        setGravity(Gravity.CENTER);

        // Inflated with a null parent, so the root's own layout params are dropped; addView then
        // applies MATCH_PARENT width and the 50dp height instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_footer, null);

        addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils4.dp2px(50));

        // The minimum height equals the child's 50dp, so the footer is never measured shorter than
        // its content.
        setMinimumHeight(DensityUtils4.dp2px(50));
    }

    @Override
    public boolean setNoMoreData(boolean success) {
        return false;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.d;
    }

    @Override
    public void onInitialized(@NonNull RefreshController layout, int headerHeight, int extendHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int headerHeight, int extendHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Returns 100 from onFinish, while the headers in this package return 0.
        return 100;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

}
