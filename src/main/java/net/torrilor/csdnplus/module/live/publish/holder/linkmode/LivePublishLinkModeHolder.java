/*
 * Lets the publisher pick a link mode from an overlay panel and spreads the choice over EventBus.
 * Each option's click handler stores the mode, 1 or 2, in the shared LivePublishRepository. It
 * then posts LivePublishEvent and LiveMultiLinkEvent messages, hides the panel and reports the
 * choice. refreshLinkMode restores a mode from the room data and posts the same open events. The
 * panel reopens through showRootLayout, either called directly or on a
 * "live.publish.link.mode.show" event.
 */
package net.torrilor.csdnplus.module.live.publish.holder.linkmode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import org.greenrobot.eventbus.EventBus;
import unnamed.LiveLinkAnalytics;
import unnamed.LiveMultiLinkEvent;
import unnamed.LivePublishEvent;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择连麦模式的Presenter
 */
public class LivePublishLinkModeHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_publish_link_mode_root)
    FrameLayout rootLayout;
    @BindView(R.id.layout_live_publish_link_mode_content)
    LinearLayout contentLayout;
    @BindView(R.id.layout_live_publish_link_mode_single)
    LinearLayout singleLayout;
    @BindView(R.id.layout_live_publish_link_mode_multi)
    LinearLayout multiLayout;

    /**
     * Holds the current link mode; the click handlers and refreshLinkMode both read and write it.
     */
    public final LivePublishRepository repository;

    public LivePublishLinkModeHolder(BaseActivity baseActivity, View itemView, LivePublishRepository repository) {
        super(baseActivity, itemView);
        this.repository = repository;
        // The bound view fields must already be set here, since a listener is attached to each of
        // them at once.
        initLinkModeLayout();
    }

    public final void initLinkModeLayout() {
        // 根布局的点击事件
        rootLayout.setOnClickListener(v -> {
            // Tapping the root area closes the panel without changing the mode or posting any
            // event.
            rootLayout.setVisibility(View.GONE);
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
        // 内部布局的点击事件：防止穿透内部布局
        contentLayout.setOnClickListener(v -> ASMProbeHelp.getInstance().trackViewOnClick(v,false));
        // 单人模式
        singleLayout.setOnClickListener(v -> {
            // 先取出之前的状态
            int beforeMode = repository.getLinkMode();
            // 设置单人模式
            repository.setLinkMode(1);
            // 通知打开连麦
            EventBus.getDefault().post(new LivePublishEvent("live.publish.link.open"));
            // 通知显示连麦控制
            EventBus.getDefault().post(new LivePublishEvent("live.publish.link.show"));
            // 如果之前是多人模式，隐藏邀请布局
            if (beforeMode == 2) {
                // Posted only when leaving mode 2. Going from 2 to 1 posts open, show and this
                // hide; going from 1 to 1 posts just open and show.
                EventBus.getDefault().post(new LiveMultiLinkEvent("live.publish.multi.link.hide"));
            }
            // 隐藏模式选择布局
            rootLayout.setVisibility(View.GONE);
            // 上报选择的连麦模式
            LiveLinkAnalytics.trackChangeLinkMode(1, activity, repository);
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
        // 多人模式
        multiLayout.setOnClickListener(v -> {
            // The previous mode is not checked here, and no "live.publish.link.show" event is
            // posted, unlike the single-mode path.
            repository.setLinkMode(2);
            // 通知打开连麦
            EventBus.getDefault().post(new LivePublishEvent("live.publish.link.open"));
            // 显示多人连麦直播间选择的布局
            EventBus.getDefault().post(new LiveMultiLinkEvent("live.publish.multi.link.show"));
            // 隐藏模式选择布局
            rootLayout.setVisibility(View.GONE);
            // 上报选择的连麦模式
            LiveLinkAnalytics.trackChangeLinkMode(2, activity, repository);
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
    }

    /**
     * 刷新当前的连麦模式，恢复之前的选择
     */
    public void refreshLinkMode() {
        // Overwrites the stored mode with the room's getCanCall value before any check, so a value
        // such as 0 is still saved even though the method then returns early.
        repository.setLinkMode(repository.getLiveRoomBean().getCanCall());
        int linkMode = repository.getLinkMode();
        // 只处理单人和多人模式
        if (linkMode != 1
                && linkMode != 2) {
            return;
        }
        // 打开连麦操作布局
        EventBus.getDefault().post(new LivePublishEvent("live.publish.link.open"));
        // 注意多人连麦需要主动显示直播间选择布局
        if (linkMode == 2) {
            // Mode 1 gets only the open event. Mode 2 gets open followed by the multi-link show
            // event, the same pair a tap on the multi option posts.
            EventBus.getDefault().post(new LiveMultiLinkEvent("live.publish.multi.link.show"));
        }
    }

    /**
     * 展示连麦模式选择弹窗
     */
    public void showRootLayout() {
        // 显示布局
        rootLayout.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivePublishEvent event) {
        // 显示模式选择
        if ("live.publish.link.mode.show".equals(event.getType())) {
            // EventBus delivers this on the main thread; other event types are ignored.
            showRootLayout();
        }
    }

}
