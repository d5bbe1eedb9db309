/*
 * Provides a refresh header with two panels inflated from view_feed_two_level_header: a refresh
 * panel with a Lottie animation and hint text, and a second-level panel with a background image
 * and a title that setConfig fills from an AdContentBean. onStateChanged drives both panels: it
 * starts the animation on a None-to-PullDownToRefresh transition and stops it on PullDownCanceled.
 * For each pull or release state it shows one panel, hides the other and sets the hint. onFinish
 * stops the animation, and the remaining callbacks are no-ops.
 */
package net.torrilor.csdnplus.dataviews.feed.custom;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.AdContentBean;
import net.torrilor.view.refreshlayout.constant.RefreshState;

import unnamed.RefreshController;
import unnamed.RefreshHeader;
import unnamed.RefreshLayout;
import unnamed.SpinnerStyle;
import unnamed.StringUtils2;

/**
 * FEED流的 header view 样式
 * 1. 展示loading
 */

public class FeedTwoLevelHeader extends LinearLayout implements RefreshHeader {

    /**
     * Kept from initView so setConfig can hand it to Glide later.
     */
    public Context context;
    public LinearLayout refreshLayout;
    public LottieAnimationView lottieView;
    public TextView refreshHint;
    public LinearLayout twoLevelLayout;
    public ImageView secondBgView;
    public TextView secondHint;
    /**
     * The last value given to setConfig, null included; getConfig returns it unchanged.
     */
    public AdContentBean config;
    /**
     * Held so startAnimation can remove the listener it added last time before adding a new one.
     * It is null until the first start.
     */
    private Animator.AnimatorListener animatorListener;

    public FeedTwoLevelHeader(Context context) {
        super(context);
        initView(context);
    }

    public FeedTwoLevelHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedTwoLevelHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        // Inflated with this header as the root, so the layout's views become the header's
        // children and contentView is the header itself.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_feed_two_level_header, this);
        refreshLayout = contentView.findViewById(R.id.ll_refresh);
        lottieView = contentView.findViewById(R.id.view_lottie);
        refreshHint = contentView.findViewById(R.id.tv_refresh_hint);
        twoLevelLayout = contentView.findViewById(R.id.ll_two_level);

        ImageView arrowDown = contentView.findViewById(R.id.img_down);
        secondBgView = contentView.findViewById(R.id.img_second_bg);
        secondHint = contentView.findViewById(R.id.tv_second_hint);

        // The arrow is set once here and never referenced again, so it gets no field.
        Glide.with(context).load(R.drawable.second_down).into(arrowDown);
    }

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

        // States not listed here, such as None or PullDownCanceled, leave both panels and the hint
        // as they were, so a cancelled pull keeps the last text until the next listed state.
        switch (newState) {
            case PullDownToRefresh:
                refreshLayout.setVisibility(View.VISIBLE);
                twoLevelLayout.setVisibility(View.GONE);
                refreshHint.setText("下拉刷新");
                break;
            case Loading:
            case Refreshing:
            case RefreshReleased:
                refreshLayout.setVisibility(View.VISIBLE);
                twoLevelLayout.setVisibility(View.GONE);
                refreshHint.setText("正在刷新");
                break;
            case ReleaseToRefresh:
                refreshLayout.setVisibility(View.VISIBLE);
                twoLevelLayout.setVisibility(View.GONE);
                refreshHint.setText("松开刷新");
                break;
            // Only visibility flips here; the image and title come from setConfig. The Lottie
            // animation keeps running behind the hidden refresh panel until a finish or cancel
            // stops it.
            case ReleaseToTwoLevel:
                refreshLayout.setVisibility(View.GONE);
                twoLevelLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

    }

    /**
     * Returns early while the animation is already playing, so a second start does not reload or
     * restart it. Otherwise it reloads refresh.json from the images assets folder, plays at half
     * speed and loops.
     */
    public final void startAnimation() {
        if (lottieView.isAnimating()) {
            return;
        }

        lottieView.setImageAssetsFolder("images");
        lottieView.setAnimation("refresh.json");
        lottieView.setSpeed(0.5f);
        lottieView.playAnimation();
        lottieView.loop(true);
        // Replaces the previously added listener, so at most one listener from this method is
        // attached at a time.
        lottieView.removeAnimatorListener(animatorListener);
        lottieView.addAnimatorListener(animatorListener = new Animator.AnimatorListener() {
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
     * A null config is stored but leaves the image and title untouched. With a config, a non-empty
     * image URL is loaded through Glide and an empty one falls back to icon_two_level_bg. An empty
     * title keeps whatever text secondHint already shows.
     */
    public void setConfig(AdContentBean config) {
        this.config = config;
        if (config != null){
            String imgUrl = config.getImgUrl();
            if (StringUtils2.isNotEmpty(imgUrl)){
                // Uses the context saved in initView. Glide loads asynchronously, so the previous
                // image stays visible until the new one arrives.
                Glide.with(context).load(imgUrl).into(secondBgView);
            }else {
                secondBgView.setImageResource(R.drawable.icon_two_level_bg);
            }

            if (StringUtils2.isNotEmpty(config.getTitle())){
                secondHint.setText(config.getTitle());
            }
        }
    }

    public AdContentBean getConfig() {
        return config;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

}
