/*
 * Runs the player control bar shown while a live is ongoing: a full-screen button and a resolution
 * button. The constructor stores the repository and listener, then wires the clicks. Each show
 * decision goes through repository.isShowOngoingConsole(), combined with the screen mode, player
 * show/hide events or taps on the picture. The resolution label comes from the room's default
 * resolution on refresh and follows later rate-change events from the EventBus.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.console;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.LivePlayerShowControl;
import net.torrilor.csdnplus.module.common.player.LivePlayerLayout;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.csdnplus.utils.ScreenMode;
import net.torrilor.roundview.RoundTextView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.LogReportUtils;
import unnamed.RateEvent;
import unnamed.ResolutionParser;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播进行中的控制台
 */
public class LiveOngoingConsoleHolder extends BaseEventPresenter {

    public LiveDetailRepository repository;
    /**
     * Receives the request to switch to full screen after the click has been logged.
     */
    public FullScreenListener listener;
    @BindView(R.id.layout_live_detail_ongoing_console)
    View consoleLayout;
    @BindView(R.id.iv_live_detail_full)
    ImageView fullButton;
    @BindView(R.id.tv_live_detail_rate)
    RoundTextView rateButton;

    public LiveOngoingConsoleHolder(OriginActivity activity, LiveDetailRepository repository, FullScreenListener listener) {
        super(activity);
        this.repository = repository;
        this.listener = listener;
        // The click listeners use the bound views, so the super constructor must have bound them
        // before this call.
        initClickListeners();
    }

    public final void initClickListeners() {
        fullButton.setOnClickListener(v -> {
            onFullScreenClick();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        rateButton.setOnClickListener(v -> {
            // Only asks for the resolution picker through the bus; this class reacts only to
            // "live.rate.change" events, so showing the picker is left to other subscribers.
            EventBus.getDefault().post(new RateEvent("live.show.rate", 12015));
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * 点击全屏按钮
     */
    public void onFullScreenClick() {
        Map<String, Object> params = repository.getAliMapParams();
        // The analytics params may be null, in which case the flag is skipped but the event is
        // still uploaded.
        if (params != null) {
            // Records the mode at click time, so true means the tap is leaving portrait.
            params.put("isFullScreen", LivePlayerLayout.currentScreenMode == ScreenMode.Port);
        }
        // The report is sent before requestFullScreen, so the screen mode read above is still the
        // pre-switch one.
        LogReportUtils.uploadEvent("live_full_screen", repository.getLiveId(),
                repository.getAnchorId(), params, activity.getCurrent(), activity.getReferer());
        listener.requestFullScreen();
    }

    public void refreshConsole() {
        if (repository.isShowOngoingConsole()) {
            consoleLayout.setVisibility(View.VISIBLE);
            // getLiveRoomBean() must be non-null whenever the repository allows the console.
            rateButton.setText(ResolutionParser.getResolutionName(repository.getLiveRoomBean().getDefaultResolution()));
        } else {
            consoleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是屏幕模式，划分控制条展现形态
     */
    public void updateConsoleVisibility(int screenMode) {
        // Mode 1 follows the repository flag, mode 2 always hides; any other value leaves the
        // current visibility unchanged.
        if (screenMode == 1) {
            if (repository.isShowOngoingConsole()) {
                consoleLayout.setVisibility(View.VISIBLE);
            } else {
                consoleLayout.setVisibility(View.GONE);
            }
        } else if (screenMode == 2) {
            consoleLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivePlayerShowControl event) {
        // In landscape the show/hide event is ignored, so this bar is driven only in portrait.
        if (DisplayUtils.isPortrait(activity)) {
            if (event.isShow && repository.isShowOngoingConsole()) {
                consoleLayout.setVisibility(View.VISIBLE);
            } else {
                consoleLayout.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RateEvent event) {
        // Resolution changes update the label only while the live status is 1.
        if (repository.getLiveStatus() == 1) {
            if ("live.rate.change".equals(event.getType())) {
                rateButton.setText(event.getResolution().getName());
            }
        }
    }

    public interface FullScreenListener {
        void requestFullScreen();
    }

    /**
     * 点击直播画面：显示或隐藏控制条
     */
    public void onPagerClick() {
        // When the repository disallows the console, taps do nothing, so it stays hidden.
        if (repository.isShowOngoingConsole()) {
            consoleLayout.setVisibility(consoleLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
