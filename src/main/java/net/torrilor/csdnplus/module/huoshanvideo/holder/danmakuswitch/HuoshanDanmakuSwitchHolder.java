/*
 * Drives a danmaku on/off toggle and a send button beside it whose width animates between zero and
 * 64dp. The toggle state lives in the static HuoshanVideoPlayerLayout.danmakuEnabled, which is
 * shared with the player. setDanmakuSelected is the one place that updates that flag, both
 * selected flags and the button width together. A click on the toggle changes the state and
 * broadcasts it over EventBus, while a portrait switch event applies the state without
 * broadcasting it. Clicks do nothing until initListeners has been called.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.danmakuswitch;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.module.common.player.huoshanvideo.HuoshanVideoPlayerLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseHolder;
import unnamed.ClickUtils;
import unnamed.DanmakuEvent;
import unnamed.DanmakuInputEvent;
import unnamed.DensityUtils;
import unnamed.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.VideoDetailModel;

public class HuoshanDanmakuSwitchHolder extends BaseHolder {

    @BindView(R.id.tv_huoshan_video_detail_danmaku_switch_send)
    public TextView sendButton;
    @BindView(R.id.layout_huoshan_video_detail_danmaku_switch_button)
    public RelativeLayout switchLayout;
    @BindView(R.id.iv_huoshan_video_detail_danmaku_switch_image)
    public ImageView switchImage;

    private final VideoDetailModel repository;
    /**
     * Kept as one instance so collapseSendButton can cancel the delayed text set posted by
     * expandSendButton. A fresh method reference would not match the posted one in
     * removeCallbacks.
     */
    private final Runnable sendButtonTextRunnable = this::setSendButtonText;

    public HuoshanDanmakuSwitchHolder(BaseActivity activity, VideoDetailModel repository) {
        super(activity);
        this.repository = repository;
        // The views are read right after super returns, so they must be bound by then. The
        // constructor starts from the shared flag, and when it is off the button is set to zero
        // width at once rather than animated.
        switchLayout.setSelected(HuoshanVideoPlayerLayout.danmakuEnabled);
        if (!HuoshanVideoPlayerLayout.danmakuEnabled) {
            ((LinearLayout.LayoutParams) sendButton.getLayoutParams()).width = 0;
            sendButton.requestLayout();
        }
    }

    private void collapseSendButton() {
        // Drops any pending text set from a recent expand, otherwise the label would reappear on a
        // collapsed button. The text is cleared before the width starts to shrink.
        sendButton.removeCallbacks(sendButtonTextRunnable);
        sendButton.setText("");
        // Animates the width from 64dp down to 0 over 200 ms, and each frame goes through
        // onCollapseUpdate.
        ValueAnimator animator = ValueAnimator.ofInt(DensityUtils.dpToPx(activity, 64.0F), 0);
        animator.setDuration(200);
        animator.addUpdateListener(this::onCollapseUpdate);
        animator.start();
    }

    private void initSendListener() {
        sendButton.setOnClickListener(view -> {
            // Fast clicks and a missing video detail are ignored. Otherwise an input-show event is
            // posted carrying the detail's group_id.
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (repository.getVideoDetail() == null || repository.getVideoDetail().getDetail() == null) {
                return;
            }
            EventBus.getDefault().post(new DanmakuInputEvent("video.danmaku.input.show", false, repository.getVideoDetail().getDetail().group_id));
        });
    }

    private void initSwitchListener() {
        switchLayout.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // view is switchLayout, so after setDanmakuSelected its isSelected already holds the
            // new state that both events report. For the visibility event, true maps to VISIBLE
            // and false to GONE.
            setDanmakuSelected(!view.isSelected());
            EventBus.getDefault().post(new DanmakuEvent("video.danmaku.switch.land", view.isSelected()));
            EventBus.getDefault().post(new DanmakuEvent("video.danmaku.visible.change", view.isSelected() ? View.VISIBLE : View.GONE));
        });
    }

    public void initListeners() {
        initSendListener();
        initSwitchListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DanmakuEvent entity) {
        // Only the portrait switch key is handled. The state is applied without posting again, so
        // no switch event loops back.
        if ("video.danmaku.switch.portrait".equals(entity.getKey())) {
            setDanmakuSelected(entity.getBooleanValue());
        }
    }

    private void onCollapseUpdate(ValueAnimator animator) {
        ((LinearLayout.LayoutParams) sendButton.getLayoutParams()).width = (int) animator.getAnimatedValue();
        sendButton.requestLayout();
    }

    private void onExpandUpdate(ValueAnimator animator) {
        ((LinearLayout.LayoutParams) sendButton.getLayoutParams()).width = (int) animator.getAnimatedValue();
        sendButton.requestLayout();
    }

    private void setSendButtonText() {
        sendButton.setText(activity.getResources().getString(R.string.str_short_video_detail_danmaku));
    }

    private void expandSendButton() {
        // The width grows from 0 to 64dp over 200 ms, and the label is posted for 500 ms later,
        // after the animation has ended.
        ValueAnimator animator = ValueAnimator.ofInt(0, DensityUtils.dpToPx(activity, 64.0F));
        animator.setDuration(200);
        animator.addUpdateListener(this::onExpandUpdate);
        animator.start();

        sendButton.postDelayed(sendButtonTextRunnable, 500);
    }

    /**
     * Each call animates even when the state is unchanged. For example, a portrait event that
     * repeats the current true value re-runs the expand from width 0.
     */
    private void setDanmakuSelected(boolean isSelected) {
        switchLayout.setSelected(isSelected);
        switchImage.setSelected(isSelected);
        HuoshanVideoPlayerLayout.danmakuEnabled = isSelected;
        if (isSelected) {
            expandSendButton();
        } else {
            collapseSendButton();
        }
    }
}
