/*
 * Drives the slide-up "more" panel of the live publish screen. setup wires outside-tap dismissal,
 * builds a four-column grid and fills it with three buttons: lens flip, mute and notice. Event-bus
 * messages handled on the main thread open the panel, gated by panelState, and refresh the mute
 * icon from the muted flag. The buttons post their own events instead of acting directly, so the
 * muted flag changes only when a mute-changed event comes back. showPanel and hidePanel animate
 * moreLayout's bottom margin between a negative offset and zero, and hidePanel also hides
 * rootLayout when its animation ends.
 */
package net.torrilor.csdnplus.module.live.publish.holder.morebutton;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.detail.holder.common.morebutton.adapter.LiveMoreButtonAdapter;
import net.torrilor.csdnplus.module.live.detail.holder.common.morebutton.entity.LiveMoreButtonEntity;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;
import net.torrilor.csdnplus.utils.ScreenMode;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.FastClickUtils;
import unnamed.LiveNoticeDialog;
import unnamed.LiveMuteEvent;
import unnamed.LivePublishEvent;
import unnamed.LiveRoomExit;
import unnamed.LiveRtcEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSession;

/**
 * 更多按钮
 */
public class LivePublishMoreButtonHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_publish_more_root)
    LinearLayout rootLayout;
    @BindView(R.id.layout_live_publish_more)
    LinearLayout moreLayout;
    @BindView(R.id.list_live_publish_more)
    RecyclerView moreList;
    /**
     * Created by initRecyclerView, and refreshMoreButtons calls setDatas on it, so it must exist
     * before the first rebuild.
     */
    public LiveMoreButtonAdapter adapter;
    /**
     * A null repository makes refreshMoreButtons return without touching the grid.
     */
    public LivePublishRepository repository;

    // 当前是否静音
    public boolean muted = false;

    // 面板当前状态
    public int panelState = 1;

    /**
     * Stores the repository only; the views and the button grid are wired later by setup.
     */
    public LivePublishMoreButtonHolder(BaseActivity activity, LivePublishRepository repository) {
        super(activity);
        this.repository = repository;

    }


    private void initOutClick() {

        // Tapping the area outside the panel slides it away, and every click is also reported to
        // ASMProbeHelp.
        rootLayout.setOnClickListener(v -> {
            hidePanel();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        // Giving the panel its own click listener makes it clickable, so taps inside it are
        // consumed there and do not reach rootLayout's hide handler.
        moreLayout.setOnClickListener(v -> {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivePublishEvent event) {
        switch (event.getType()) {
            case "live.publish.more.button.show":
                // 仅在面板状态为 1 时展示
                if (panelState == 1) {
                    showPanel();
                }
                break;
            // The mute button never flips muted itself; this event carries the new state, and the
            // grid is rebuilt so the icon matches it.
            case "live.publish.mute.changed":
                // 静音状态刷新
                this.muted = event.isMuted();
                refreshMoreButtons();
                break;
        }
    }

    /**
     * Stores the gate checked by the show event, and any call also hides rootLayout at once,
     * without animation; the null check covers calls while the views are not bound.
     */
    public void setPanelState(int panelState) {

        this.panelState = panelState;

        if (this.rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: refreshMoreButtons needs the adapter that initRecyclerView creates.
     */
    public void setup() {
        // 点击外部退出
        initOutClick();

        // 初始化按钮
        initRecyclerView();

        // 更新按钮
        refreshMoreButtons();

    }

    public final void initRecyclerView() {
        // Four columns, so the three buttons fit in a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        moreList.setLayoutManager(gridLayoutManager);

        adapter = new LiveMoreButtonAdapter(activity);
        moreList.setAdapter(adapter);

    }

    public final void hidePanel() {

        // Animates the bottom margin from 0 down to the negative of dp2pxSafe(activity, 164) over
        // 200 ms; if that call returns 492, the margin runs from 0 to -492.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (int) -(float) DisplayUtils.dp2pxSafe(activity, 164.0F));
        valueAnimator.setDuration(200L);
        valueAnimator.addUpdateListener(this::onHideAnimationUpdate);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rootLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    private void onHideAnimationUpdate(ValueAnimator animator) {
        // Each frame is applied through post, so the margin change and requestLayout run from the
        // view's message queue after the update callback returns.
        moreLayout.post(() -> {

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) moreLayout.getLayoutParams();
            layoutParams.bottomMargin = (int) animator.getAnimatedValue();
            moreLayout.requestLayout();
        });
    }

    public final void showPanel() {
        // rootLayout is made visible before the animation starts, so the panel is seen moving from
        // the negative offset back to margin 0.
        rootLayout.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt((int) -(float) DisplayUtils.dp2pxSafe(activity, 164.0F), 0);
        valueAnimator.setDuration(200L);
        valueAnimator.addUpdateListener(this::onShowAnimationUpdate);
        valueAnimator.start();
    }


    private void onShowAnimationUpdate(ValueAnimator animator) {

        // Mirrors onHideAnimationUpdate; both read the animator's value inside the posted
        // runnable, so they see the value current when the runnable runs, not when the update
        // fired.
        moreLayout.post(() -> {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) moreLayout.getLayoutParams();
            layoutParams.bottomMargin = (int) animator.getAnimatedValue();
            moreLayout.requestLayout();
        });
    }

    /**
     * 刷新按钮
     */
    public final void refreshMoreButtons() {
        // Without a repository nothing is rebuilt, and the adapter keeps its previous list.
        if (repository == null) {
            return;
        }

        // The list is rebuilt from scratch on each call, always in the order lens flip, mute,
        // notice.
        List<LiveMoreButtonEntity> buttonEntities = new ArrayList<>();
        LiveMoreButtonEntity reverseButton = new LiveMoreButtonEntity();
        reverseButton.setImageRes(R.drawable.icon_live_publish_reverse_more);
        reverseButton.setTitle("镜头翻转");
        reverseButton.setOnClickListener(this.reverseClickListener);
        buttonEntities.add(reverseButton);

        LiveMoreButtonEntity muteButton = new LiveMoreButtonEntity();
        // Only the icon follows muted; the title is the same in both states.
        if (muted) {
            muteButton.setImageRes(R.drawable.icon_live_publish_mute_cancel_more);
        } else {
            muteButton.setImageRes(R.drawable.icon_live_publish_mute_more);
        }
        muteButton.setTitle("静音");
        muteButton.setOnClickListener(this.muteClickListener);
        buttonEntities.add(muteButton);

        LiveMoreButtonEntity liveNotice = new LiveMoreButtonEntity();
        liveNotice.setImageRes(R.drawable.icon_live_notice);
        liveNotice.setTitle("公告");
        liveNotice.setOnClickListener(this.noticeClickListener);
        buttonEntities.add(liveNotice);

        adapter.setDatas(buttonEntities);

    }

    /**
     * 镜头翻转
     */
    public View.OnClickListener reverseClickListener = v -> {
        // Each listener is a field initializer, so it is assigned during construction, before
        // setup reads it. Every branch reports the click to ASMProbeHelp, and a click flagged by
        // isFastClick is only reported and otherwise ignored.
        if (FastClickUtils.isFastClick()) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        EventBus.getDefault().post(new LivePublishEvent("live.publish.reverse.click"));
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    };

    /**
     * 静音
     */
    public View.OnClickListener muteClickListener = v -> {
        if (FastClickUtils.isFastClick()) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        // Posts a request with false as its second argument; muted changes only when the resulting
        // mute-changed event arrives.
        EventBus.getDefault().post(new LiveMuteEvent("live.publish.mute.click", false));
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    };


    /**
     * 屏幕翻转点击事件
     */
    public View.OnClickListener rotateClickListener = v -> {
        // Calls isFastClick with an argument of 2000 instead of the no-argument form the other
        // buttons use.
        if (FastClickUtils.isFastClick(2000)) {
            // 屏幕翻转需要防抖处理
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        // The grid is rebuilt before the rotate event is posted, and that event requests
        // ScreenMode.Lands.
        refreshMoreButtons();
        EventBus.getDefault().post(new LiveRtcEvent("live.rotate.click", ScreenMode.Lands));
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    };

    /**
     * 公告点击按钮
     */
    public View.OnClickListener noticeClickListener = v -> {
        if (FastClickUtils.isFastClick()) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        // The panel slides away before either branch, so it also closes when a logged-out user is
        // sent out of the room.
        hidePanel();

        if (!UserSession.isLogin()) {
            LiveRoomExit.exitLiveRoom(activity);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }

        LiveNoticeDialog.showNoticeDialog(activity, repository);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    };


}
