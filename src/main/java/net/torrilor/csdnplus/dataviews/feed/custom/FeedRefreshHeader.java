/*
 * Shows a looping Lottie animation as a pull-to-refresh header. onStateChanged starts it when the
 * state goes from None to PullDownToRefresh and stops it on PullDownCanceled, and onFinish stops
 * it when a refresh completes. The animation view is created in code, 60dp square and
 * bottom-centered, and reloads refresh.json with images from the images assets folder on every
 * start. The other layout callbacks are no-ops.
 */
package net.torrilor.csdnplus.dataviews.feed.custom;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import net.torrilor.view.refreshlayout.constant.RefreshState;

import unnamed.DensityUtils4;
import unnamed.RefreshController;
import unnamed.RefreshHeader;
import unnamed.RefreshLayout;
import unnamed.SpinnerStyle;

/**
 * FEED流的 header view 样式
 * 1. 展示loading
 */

public class FeedRefreshHeader extends LinearLayout implements RefreshHeader {

    public LottieAnimationView lottieView;

    public FeedRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public FeedRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        setGravity(Gravity.BOTTOM | Gravity.CENTER);

        // 显示Lottie回弹动画
        lottieView = new LottieAnimationView(context);
        // 60dp square; the minimum height set below is the same 60dp, so the header never measures
        // shorter than the animation.
        addView(lottieView, DensityUtils4.dp2px(60), DensityUtils4.dp2px(60));

        setMinimumHeight(DensityUtils4.dp2px(60));
    }

    /**
     * Reloads the composition on every call, plays it at half speed and loops it. Listeners are
     * cleared before the new one is added, so repeated starts leave only one listener attached,
     * and each of its callbacks is empty.
     */
    public final void startAnimation() {
        lottieView.setVisibility(VISIBLE);

        lottieView.setImageAssetsFolder("images");
        lottieView.setAnimation("refresh.json");
        lottieView.setSpeed(0.5f);
        lottieView.playAnimation();
        lottieView.loop(true);
        lottieView.removeAllAnimatorListeners();
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * The null check covers a call before initView has assigned the view. Visibility is not
     * changed here, so the setVisibility(VISIBLE) in startAnimation is never undone.
     */
    public final void stopAnimation() {
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }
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
        // Stopping here covers the completed-refresh path, because onStateChanged stops the
        // animation only on PullDownCanceled.
        stopAnimation();
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // 开始下拉，开启动画
        if (oldState == RefreshState.None && newState == RefreshState.PullDownToRefresh) {
            startAnimation();
        }

        // 取消下拉，结束动画。
        if (newState == RefreshState.PullDownCanceled) {
            stopAnimation();
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

}
