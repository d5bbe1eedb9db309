/*
 * Drives the danmaku toggle and the send button beside it on the short video detail screen. A tap
 * on the toggle flips its selected state, then broadcasts the new state on the EventBus so other
 * views can show or hide danmaku. A matching portrait event received here sets the same state
 * without rebroadcasting it. Each state change animates the send button's width between zero and
 * 150 dp, so the button slides open when danmaku is on and collapses when it is off.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.danmakuswitch;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DanmakuEvent;
import unnamed.DanmakuInputEvent;
import unnamed.DanmakuTracker;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.FastClickUtils;
import unnamed.BaseEventPresenter;
import org.greenrobot.eventbus.Subscribe;
import unnamed.VideoCommentState;

public class VideoDanmakuSwitchHolder extends BaseEventPresenter {



    @BindView(R.id.tv_video_detail_danmaku_switch_send)
    TextView sendButton;

    @BindView(R.id.layout_video_detail_danmaku_switch_button)
    RelativeLayout switchLayout;

    @BindView(R.id.iv_video_detail_danmaku_switch_image)
    ImageView switchImage;

    /**
     * Passed to the danmaku click tracker on every toggle tap.
     */
    public VideoCommentState videoInfo;

    public VideoDanmakuSwitchHolder(OriginActivity activity, VideoCommentState videoInfo) {
        super(activity);
        this.videoInfo = videoInfo;
        // Relies on the superclass constructor having already bound the views; otherwise this
        // throws a NullPointerException. Only the layout is marked on here: the image and send
        // button keep their initial state until setDanmakuSwitchState runs.
        switchLayout.setSelected(true);
    }

    /**
     * 设置宽度
     */
    private void setSendWidthCollapse(ValueAnimator valueAnimator) {
        // The cast requires the send button's parent to be a LinearLayout; any other parent throws
        // ClassCastException on the first animation frame.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sendButton.getLayoutParams();
        layoutParams.width = (int) valueAnimator.getAnimatedValue();
        sendButton.requestLayout();
    }

    /**
     * 设置宽度
     */
    private void setSendWidthExpand(ValueAnimator valueAnimator) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sendButton.getLayoutParams();
        layoutParams.width = (int) valueAnimator.getAnimatedValue();
        sendButton.requestLayout();
    }

    private void setSendText(){
        sendButton.setText(activity.getResources().getString(R.string.str_live_detail_danmaku));
    }

    public final void hideSendButton(){
        // Text is cleared before the width starts shrinking so the label does not squeeze or wrap
        // while the button collapses.
        sendButton.setText("");
        // Animates from the pixel value for 150 dp down to 0 over 500 ms, setting the width on
        // every frame.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(DisplayUtils.dp2pxSafe(activity,150.0F), 0);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener((anim)-> this.setSendWidthCollapse(anim));
        valueAnimator.start();
    }

    public final void initSendListener() {
        sendButton.setOnClickListener((Context) -> {
            // 点击太频繁
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(Context,false);
                return;
            }
            EventBus.getDefault().post(new DanmakuInputEvent("video.danmaku.input.show"));
            ASMProbeHelp.getInstance().trackViewOnClick(Context,false);
        });
    }


    public void initListeners() {
        initSendListener();
        initSwitchListener();
    }

    public final void initSwitchListener() {
        switchLayout.setOnClickListener((Context) -> {
            // 点击太频繁
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(Context,false);
                return;
            }
            // The tapped view is switchLayout, so after this toggle isSelected() gives the new
            // state, which the next three lines use.
            setDanmakuSwitchState(!Context.isSelected());
            DanmakuTracker.uploadDanmakuClick(Context.isSelected(),activity,videoInfo);
            //其他页面设置弹幕显示/关闭事件
            EventBus.getDefault().post(new DanmakuEvent("video.danmaku.switch.land", Context.isSelected()));
            EventBus.getDefault().post(new DanmakuEvent("video.danmaku.visible.change", Context.isSelected() ? View.VISIBLE : View.GONE));
            ASMProbeHelp.getInstance().trackViewOnClick(Context,false);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DanmakuEvent danmakuEvent) {
        // Other event types are ignored.
        if ("video.danmaku.switch.portrait".equals(danmakuEvent.getType())) {
            setDanmakuSwitchState(danmakuEvent.isFlag());
        }
    }

    public final void showSendButton(){
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, DisplayUtils.dp2pxSafe(activity,150.0F));
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener((anim)-> setSendWidthExpand(anim));
        valueAnimator.start();
        // The label is set after the same 500 ms as the animation, so the text appears only once
        // the button is fully expanded.
        sendButton.postDelayed(this::setSendText,500);
    }


    /**
     * 设置弹幕显示状态
     */
    public final void setDanmakuSwitchState(boolean isView) {
        switchLayout.setSelected(isView);
        switchImage.setSelected(isView);
        if(isView){
            showSendButton();
        }else{
            hideSendButton();
        }
    }

}
