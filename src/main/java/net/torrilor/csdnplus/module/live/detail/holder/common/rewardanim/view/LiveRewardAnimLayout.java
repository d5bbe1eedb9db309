/*
 * Draws one reward banner and animates it in and out. show fills in the avatar, nickname and a
 * count image from the message body, then startSlideIn animates the inner layout's left margin
 * from a negative offset to 16dp over 500 ms. At the same moment, a post delayed by 1500 ms
 * schedules startFadeOut, which lowers alpha from 1 to 0 over 300 ms, hides the layout and calls
 * the CompletionListener.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.rewardanim.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaExt;
import net.torrilor.roundview.CircleImageView;

import unnamed.DisplayUtils;
import unnamed.ImageLoader2;
import unnamed.StringUtils;

public class LiveRewardAnimLayout extends LinearLayout {

    /**
     * 水平方向的滑动效果（进入）
     */
    private void updateSlideIn(ValueAnimator valueAnimator) {
        // Each frame sets the left margin to the animator's current int. requestLayout is needed
        // because changing LayoutParams in place does not re-lay out the view.
        animLayout.setVisibility(VISIBLE);
        ((LinearLayout.LayoutParams) animLayout.getLayoutParams()).leftMargin = (int) valueAnimator.getAnimatedValue();
        animLayout.requestLayout();
    }

    /**
     * 水平方向的滑动效果（进入）
     */
    private void onSlideUpdate(ValueAnimator valueAnimator) {
        // The posted lambda reads getAnimatedValue when it runs, not when it was posted, so it
        // applies the latest value.
        animLayout.post(() -> {
            updateSlideIn(valueAnimator);
        });
    }

    /**
     * 透明度渐隐效果（隐藏）
     */
    private void onFadeUpdate(ValueAnimator valueAnimator) {
        // The value falls from 1f to 0f over the fade.
        animLayout.setAlpha((float) valueAnimator.getAnimatedValue());
    }

    /**
     * 礼物动画执行回调类
     */
    public interface CompletionListener {
        /**
         * onCompleted is called once the fade-out has ended and the layout is GONE.
         */
        void onCompleted();
    }

    @BindView(R.id.layout_item_live_detail_reward_anim)
    RelativeLayout animLayout;
    @BindView(R.id.iv_item_live_detail_reward_avatar)
    CircleImageView avatarImage;

    @BindView(R.id.tv_item_live_detail_reward_nick)
    TextView nickText;

    @BindView(R.id.iv_item_live_detail_reward_number)
    ImageView numberImage;

    @BindView(R.id.iv_item_live_detail_icon)
    ImageView iconImage;

    /**
     * Kept from init for dp conversion and image loading.
     */
    public Context context;


    public LiveRewardAnimLayout(Context context) {
        super(context);
        init(context);
    }

    public LiveRewardAnimLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveRewardAnimLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        // Because this is passed as the root, the inflated layout becomes this LinearLayout's
        // child and ButterKnife binds the fields inside it.
        ButterKnife.bind(this, View.inflate(context, R.layout.layout_live_detail_reward, this));
    }

    public final void startSlideIn(CompletionListener listener) {
        // The values are truncated to int because ofInt animates whole pixels. For example, if
        // dp2pxSafe returns 528.0 and 32.0, the margin runs from -528 to 32.
        float start = -DisplayUtils.dp2pxSafe(context, 264.0f);
        float end = DisplayUtils.dp2pxSafe(context, 16.0f);
        ValueAnimator valueAnimator = ValueAnimator.ofInt((int) start, (int) end);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(this::onSlideUpdate);
        // 停留 1.5 秒后开始渐隐
        animLayout.postDelayed(() -> onDisplayFinished(listener), 1500);
        valueAnimator.start();
    }

    private void onDisplayFinished(CompletionListener listener) {
        startFadeOut(listener);
    }

    public final void startFadeOut(CompletionListener listener) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(this::onFadeUpdate);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Alpha stays at 0 and the view is hidden; the holder removes this view from its
                // parent in the callback.
                animLayout.setVisibility(GONE);
                if (listener != null) {
                    listener.onCompleted();
                }
            }
        });
        valueAnimator.start();
    }

    public void show(LiveMediaContent content, CompletionListener listener) {
        // With no body, nothing is drawn and the listener is never called.
        if (content.getBody() == null) {
            return;
        }
        // The avatar is loaded only when a style with a non-empty headImg exists.
        if (content.getBody().getStyle() != null && !StringUtils.isEmpty(content.getBody().getStyle().getHeadImg())) {
            ImageLoader2.getInstance().loadImage(context, avatarImage, content.getBody().getStyle().getHeadImg(), false);
        }
        nickText.setText(content.getBody().getNickname());

        // ext is a JSON string parsed with Gson into LiveMediaExt. Only totals of 1, 5 and 10 have
        // a count image; any other total leaves numberImage as the layout set it.
        if (!TextUtils.isEmpty(content.getBody().getExt())) {
            Gson gson = new Gson();
            LiveMediaExt mediaExt = gson.fromJson(content.getBody().getExt(), LiveMediaExt.class);
            switch (mediaExt.getTotal()) {
                case 1:
                    numberImage.setImageResource(R.drawable.live_reward_one);
                    break;
                case 5:
                    numberImage.setImageResource(R.drawable.live_reward_five);
                    break;
                case 10:
                    numberImage.setImageResource(R.drawable.live_reward_ten);
                    break;
                default:
                    break;
            }
        }
        // The slide starts even when ext is empty.
        startSlideIn(listener);
    }
}
