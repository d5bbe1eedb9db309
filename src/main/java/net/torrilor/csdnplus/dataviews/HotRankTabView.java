/*
 * A two-tab hot rank header made of a small unselected-tab image and a wide selected-tab frame
 * that trade sides when the image is tapped. onUnTabClick starts slideUnTab and slideSlTab
 * together, and the selected frame's ValueAnimator is kept in the animator field. While that
 * animator runs, further taps and the more-link are ignored. During the switch, SlideEvaluator
 * swaps the background early in the slide and animateContentAlpha fades the content out.
 * AlphaEndListener then restyles the content and DelayedShowRunnable fades it back in.
 * SlideEndListener clears the animating flag and the animator field when the slide ends.
 */
package net.torrilor.csdnplus.dataviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.roundview.RoundImageView;

import unnamed.DeepLinkRouter;
import unnamed.DensityUtils;
import unnamed.Logger;

/**
 * 分榜Tab View
 *
 */
public class HotRankTabView extends FrameLayout {
    public static final String TAG = "HotRankTabView_TAG";

    /**
     * 滑动动画
     */
    public ValueAnimator animator;

    /**
     * 动画时长
     */
    public long animDuration = 500;


    /**
     * 默认状态layout
     */
    public RoundImageView rankUnTabImage;

    /**
     * 选中状态layout
     */
    public FrameLayout slTabFrame;


    /**
     * slTab 描述layout
     */
    public LinearLayout descLayout;

    /**
     * slTab 排行榜icon
     */
    public ImageView rankIcon;

    /**
     * slTab 更新时间文字
     */
    public TextView updateTimeText;

    /**
     * slTab 更多layout
     */
    public LinearLayout moreLayout;

    /*
    * slTab 背景
    * */
    public ImageView slBgImage;

    /*
    * 选中状态和未选中状态 内容布局
    * */
    public RelativeLayout contentLayout;


    /*
    * 装饰背景
    * */
    public ImageView slOtherBgImage;

    /**
     * Filled in initViews from DensityUtils.getScreenWidth and used both for the selected-frame
     * width and for the unselected-tab target.
     */
    public int screenWidth;

    public int iconWidth = DensityUtils.dp2px(64);

    /**
     * The selected frame rests at x = -overlapOffset when it is on the left, and the same amount
     * is added to its width so it still overlaps the unselected image.
     */
    public int overlapOffset = DensityUtils.dp2px(24);

    public int horizontalPadding = DensityUtils.dp2px(16);

    public Context viewContext;

    public View inflatedView;

    //0:全部榜 1：用户榜
    public int selectedIndex = 0;

    public ScrollListener scrollListener;

    /**
     * Set true by setRankBackground so SlideEvaluator swaps the background only once per slide;
     * cleared by SlideEndListener.
     */
    public boolean animating = false;

    public HotRankTabView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public HotRankTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HotRankTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    // 供外部监听器访问内部控件和方法
    public static ImageView getRankIcon(HotRankTabView view) {
        return view.rankIcon;
    }

    public static ImageView getSlOtherBgImage(HotRankTabView view) {
        return view.slOtherBgImage;
    }

    public static RoundImageView getRankUnTabImage(HotRankTabView view) {
        return view.rankUnTabImage;
    }

    public static LinearLayout getDescLayout(HotRankTabView view) {
        return view.descLayout;
    }

    public static LinearLayout getMoreLayout(HotRankTabView view) {
        return view.moreLayout;
    }

    public static ValueAnimator getAnimator(HotRankTabView view) {
        return view.animator;
    }

    public static RelativeLayout getContentLayout(HotRankTabView view) {
        return view.contentLayout;
    }

    public static TextView getUpdateTimeText(HotRankTabView view) {
        return view.updateTimeText;
    }

    public static void setAnimator(HotRankTabView view, ValueAnimator animator) {
        view.animator = animator;
    }

    public static void applyRankBackground(HotRankTabView view, boolean expand) {
        view.setRankBackground(expand);
    }

    public static void startAlphaAnimation(HotRankTabView view, int start, int end, boolean fixAnim, boolean weekly) {
        view.animateContentAlpha(start, end, fixAnim, weekly);
    }

    /**
     * 设置背景图
     */
    public final void setRankBackground(boolean expand) {
        animating = true;
        slBgImage.setBackgroundResource(expand ? R.drawable.nine_p_rank_user_bg : R.drawable.nine_p_rank_all_bg);
    }

    public final void initViews(Context context) {
        this.viewContext = context;
        inflatedView = LayoutInflater.from(context).inflate(R.layout.view_hot_rank_tab, this);
        rankUnTabImage = findViewById(R.id.iv_rank_un_tab);
        slTabFrame = findViewById(R.id.frag_rank_sl_tab);
        descLayout = findViewById(R.id.ll_rank_desc);
        rankIcon = findViewById(R.id.iv_rank_icon);
        updateTimeText = findViewById(R.id.tv_rank_update_time);
        moreLayout = findViewById(R.id.ll_rank_more);
        slBgImage = findViewById(R.id.iv_rank_sl_bg);
        contentLayout = findViewById(R.id.rl_rank_tab_content);
        slOtherBgImage = findViewById(R.id.iv_rank_sl_other_bg);
        screenWidth = DensityUtils.getScreenWidth(context);
        // Width fills the row minus the unselected image and both paddings, plus the overlap. For
        // example, at 3x density on a 1080 px screen: 1080 - 192 - 96 + 72 = 864 px.
        slTabFrame.getLayoutParams().width = screenWidth - iconWidth - 2 * horizontalPadding + overlapOffset;
        initListeners();
    }

    public final void initListeners() {

        rankUnTabImage.setOnClickListener(v -> {
            onUnTabClick();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        moreLayout.setOnClickListener(v -> {
            // A tap during a slide is recorded for tracking but opens nothing.
            if (animator != null && animator.isRunning()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // The target page is one of two rank list pages, chosen by selectedIndex.
            DeepLinkRouter.openUrl((Activity) moreLayout.getContext(), selectedIndex == 0 ? "https://blog.example/rank/list?utm_souce=mobile_app" : "https://blog.example/rank/list/weekly?utm_souce=mobile_app", null);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public void setOnHotRankScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * 控制左侧icon和更新时间透明度
     *
     * @param start   开始透明度
     * @param end     结束透明度
     * @param fixAnim 结束后是否更新样式并重新显示
     * @param weekly  是否显示用户榜
     */
    public final void animateContentAlpha(int start, int end, boolean fixAnim, boolean weekly) {
        // Each call creates a new animator that is not stored in the animator field, so the click
        // guards do not see it; its AlphaEndListener decides whether a restyle and fade-in follow.
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "alpha", start, end);
        animator.addListener(new AlphaEndListener(this, fixAnim, weekly));
        animator.setDuration(250);
        animator.start();
    }

    /**
     * 未选中Tab点击
     */
    public final void onUnTabClick() {
        // Ignores taps while the previous selected-frame slide is still running, so the two slides
        // are always started together.
        if (animator != null && animator.isRunning()) {
            return;
        }
        slideUnTab();
        slideSlTab();
    }


    /**
     * Interpolates linearly, as LinearEvaluator does, and also swaps the background. Once fraction
     * passes 0.1 while animating is still false, a rightward slide (diff > 0) sets the user
     * background and a leftward slide sets the overall background.
     */
    public class SlideEvaluator implements TypeEvaluator<Float> {

        @Override
        public Float evaluate(float fraction, Float startValue, Float endValue) {
            float diff = endValue - startValue;
            float sign = fraction;
            float _fraction = startValue + diff * sign;
            if (!animating) {
                if (diff > 0) {
                    if (fraction > 0.1) {
                        setRankBackground(true);
                    }
                } else {
                    if (fraction > 0.1) {
                        setRankBackground(false);
                    }
                }
            }
            Logger.debug(TAG, "fraction:" + fraction);
            return _fraction;
        }
    }

    public class LinearEvaluator implements TypeEvaluator<Float> {

        @Override
        public Float evaluate(float fraction, Float startValue, Float endValue) {
            float diff = endValue - startValue;
            return startValue + diff * fraction;
        }
    }

    private void updateSlTabX(ValueAnimator animation) {
        Float per = (Float) animation.getAnimatedValue();
        slTabFrame.setX(per);
    }

    private void updateUnTabX(ValueAnimator animation) {
        Float per = (Float) animation.getAnimatedValue();
        rankUnTabImage.setX(per);
    }

    /**
     * SlTab 滑动
     */
    public final void slideSlTab() {
        // A negative x means the frame is on the left at -overlapOffset. It then slides right to
        // iconWidth and selects the user tab (index 1); otherwise it slides back to -overlapOffset
        // and selects index 0.
        float origin = slTabFrame.getX();
        float target = origin < 0 ? iconWidth : -overlapOffset;
        boolean weekly = origin < 0;
        animator = ValueAnimator.ofObject(new SlideEvaluator(), origin, target);
        animator.setDuration(animDuration);
        // SlideEndListener clears animating and the animator field when this slide ends, which
        // lets the click guards accept taps again.
        animator.addListener(new SlideEndListener(origin < 0));
        animator.addUpdateListener(animation -> updateSlTabX(animation));
        animator.start();
        // selectedIndex changes only inside this check, so without a registered listener it keeps
        // its previous value.
        if (scrollListener != null) {
            selectedIndex = origin < 0 ? 1 : 0;
            scrollListener.onTabSwitched(selectedIndex);
        }
        // Starts the 250 ms fade-out at the same moment as the 500 ms slide, passing the new
        // weekly flag so AlphaEndListener restyles for the destination tab.
        animateContentAlpha(1, 0, true, weekly);
    }

    /**
     * unTab 滑动
     */
    public final void slideUnTab() {
        float origin = rankUnTabImage.getX();
        // Right-side resting position, e.g. 1080 - 192 - 96 = 792 px for a 192 px image at 3x
        // density. An image already to the right of 0 returns to x = 0 instead.
        float target = screenWidth - rankUnTabImage.getMeasuredWidth() - 2 * horizontalPadding;
        if (origin > 0) {
            target = 0;
        }
        ValueAnimator _animator = ValueAnimator.ofObject(new LinearEvaluator(), origin, target);
        _animator.setDuration(animDuration);
        _animator.addUpdateListener(animation -> updateUnTabX(animation));
        _animator.start();
    }

    public class SlideEndListener extends AnimatorListenerAdapter {

        public boolean expanded;

        public SlideEndListener(boolean expanded) {
            this.expanded = expanded;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Runs once per selected-frame slide; clearing animator lets onUnTabClick and the
            // more-link accept taps again.
            animating = false;
            if (animator != null) {
                animator = null;
            }
        }
    }

    /**
     * Receives the new selectedIndex (0 or 1) as soon as a switch starts, before the slide
     * finishes.
     */
    public interface ScrollListener {
        void onTabSwitched(int index);
    }
}
