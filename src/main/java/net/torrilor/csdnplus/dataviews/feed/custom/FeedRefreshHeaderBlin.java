/*
 * Builds a pull-to-refresh header in code, stacking a hint TextView above a 60dp frame-animation
 * image, bottom-centered. The day-mode flag picks both the background colour and the frame
 * drawable. The frames run from onStartAnimator until onFinish, and setHintText fills the text. It
 * reports SpinnerStyle.e, while the other headers in this package report SpinnerStyle.d.
 */
package net.torrilor.csdnplus.dataviews.feed.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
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

public class FeedRefreshHeaderBlin extends LinearLayout implements RefreshHeader {

    public TextView textView;
    public ImageView imageView;
    public AnimationDrawable animationDrawable;

    public FeedRefreshHeaderBlin(Context context) {
        super(context);
        initView(context);
    }

    public FeedRefreshHeaderBlin(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedRefreshHeaderBlin(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // The mode is read once, at construction, so switching between day and night later does
        // not recolour a header that already exists.
        if (CSDNApp.isDayMode) {
            setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            setBackgroundColor(Color.parseColor("#2A2D33"));
        }

        setGravity(Gravity.BOTTOM | Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);

        // 显示文案
        textView = new TextView(context);
        // 48dp tall and full width. The text stays empty until setHintText is called.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils4.dp2px(48)));
        textView.setGravity(Gravity.CENTER);
        // A fully opaque ARGB colour used in both day and night mode.
        textView.setTextColor(0xfffc5531);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addView(textView);

        // 显示动画
        imageView = new ImageView(context);

        //动态改变图片来显示动画
        imageView.setImageResource(CSDNApp.isDayMode ? R.drawable.drawable_pull_loading_anim : R.drawable.drawable_pull_loading_night_anim);
        // The cast requires both drawable resources to be AnimationDrawables; any other drawable
        // type would throw ClassCastException while the header is being constructed.
        animationDrawable = ((AnimationDrawable)imageView.getDrawable());
        addView(imageView, DensityUtils4.dp2px(60), DensityUtils4.dp2px(60));

        // The minimum covers only the image's 60dp; with the 48dp text row stacked above it, the
        // measured content is 108dp.
        setMinimumHeight(DensityUtils4.dp2px(60));
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public FeedRefreshHeaderBlin setHintText(CharSequence text) {
        textView.setText(text);
        return this;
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
        return SpinnerStyle.e;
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
        // The frame animation is started only in onStartAnimator and stopped only in onFinish. State
        // changes passed to onStateChanged do not touch it.
        animationDrawable.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Stopped on every finish, whether success is true or false.
        animationDrawable.stop();
        return 0;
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
