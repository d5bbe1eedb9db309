/*
 * Fixed-height loading view for the refresh layout, built from an inflated load layout at 50 dp.
 * It implements the RefreshHeader callbacks with empty drag, move, release and state handlers. It
 * returns a fixed translate style, a fixed 500 from onFinish, no horizontal drag and false from
 * setNoMoreData, so its look never changes with refresh progress.
 */
package net.torrilor.csdnplus.module.blinkVideo.adapter;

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

import unnamed.DensityUtils;
import unnamed.RefreshController;
import unnamed.RefreshHeader;
import unnamed.RefreshLayout;
import unnamed.SpinnerStyle;

public class BlinkVideoRefreshFooter extends LinearLayout implements RefreshHeader {

    public BlinkVideoRefreshFooter(Context context) {
        super(context);
        // All three constructors run the same setup, whether the view comes from code or from XML.
        setupView(context);
    }

    public BlinkVideoRefreshFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public BlinkVideoRefreshFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    public final void setupView(Context context){
        setGravity(Gravity.CENTER);
        LayoutInflater mInflater = LayoutInflater.from(context);
        // The layout is inflated without a parent, so addView() below gives it its params: full
        // width and 50 dp high.
        View view = mInflater.inflate(R.layout.layout_blink_video_recommend_load_footer, null);
        this.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(50));
        // The minimum height matches the child's 50 dp, so the footer keeps that height even when
        // measured smaller.
        setMinimumHeight(DensityUtils.dp2px(50));
    }

    @NonNull
    @Override
    public View getView() {
        // The footer itself is the view the refresh layout places.
        return this;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate style is reported to the refresh layout for how the footer moves with the
        // content.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(@NonNull RefreshController kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The same 500 is returned whether the load succeeded or failed.
        return 500;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Always returns false and keeps no no-more-data state, so the footer looks the same when
        // loading ends.
        return false;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }

}
