/*
 * Manages the row of custom and video buttons under the live player. initButtons must be called to
 * wire the buttons, since the constructor does not. Taps post LiveButtonEvent requests on the
 * EventBus, with rapid repeat taps tracked but dropped. Incoming bus events show the video button,
 * and a socket message with command "702" and audit tab 1 hides the custom button.
 * setContainerVisible shows the whole row only in screen mode 1.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.custombutton;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import org.greenrobot.eventbus.EventBus;
import unnamed.FastClickUtils;
import unnamed.LiveButtonEvent;
import unnamed.LiveSocketMessage;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 自定义按钮，以及视频按钮
 */
public class LiveCustomButtonHolder extends BaseEventPresenter {

    public LiveDetailRepository repository;
    @BindView(R.id.layout_live_detail_custom_button_container)
    LinearLayout containerLayout;
    @BindView(R.id.layout_live_detail_custom_button)
    LinearLayout customButton;
    @BindView(R.id.layout_live_detail_video_button)
    LinearLayout videoButton;

    /**
     * Unlike the console and danmaku holders, this one is given its root view and passes it to the
     * super constructor.
     */
    public LiveCustomButtonHolder(OriginActivity activity, View view, LiveDetailRepository repository) {
        super(activity, view);
        this.repository = repository;
    }

    public void initButtons() {
        // 自定义按钮
        if (repository.isCustom()) {
            customButton.setVisibility(View.VISIBLE);
            customButton.setOnClickListener(view -> {
                // A fast repeat tap is still tracked for analytics but posts no event.
                if (FastClickUtils.isFastClick()) {
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    return;
                }
                EventBus.getDefault().post(new LiveButtonEvent("live.custom.show"));
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            });
        } else {
            customButton.setVisibility(View.GONE);
        }
        // 视频按钮
        videoButton.setOnClickListener(view -> {
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }
            EventBus.getDefault().post(new LiveButtonEvent("live.video.show"));
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    public void setContainerVisible(int screenMode) {
        // Only mode 1 shows the row; every other mode, including 2, hides it.
        if (screenMode == 1) {
            containerLayout.setVisibility(View.VISIBLE);
        } else {
            containerLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveButtonEvent event) {
        // Other button event types are ignored, and nothing in this class hides the video button
        // again.
        if ("live.video.button.show".equals(event.getType())) {
            videoButton.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage event) {
        if ("live.socket.message".equals(event.getType())) {
            LiveMediaContent liveMediaContent = event.getContent();
            if (liveMediaContent != null) {
                // 当tab等于1的时候隐藏自定义按钮
                if (StringUtils.isNotEmpty(liveMediaContent.getCmdId()) && "702".equals(liveMediaContent.getCmdId())) {
                    // Body and audit text are each checked for null before the tab is read.
                    if (liveMediaContent.getBody() != null && liveMediaContent.getBody().getAuditText() != null) {
                        if (liveMediaContent.getBody().getAuditText().getTab() == 1) {
                            customButton.setVisibility(View.GONE);
                        }
                    }
                }

            }

        }

    }
}
