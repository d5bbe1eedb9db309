/*
 * Drives a slide-in panel of action buttons (camera flip, mute, notice) shown over the publishing
 * screen in landscape. setupViews wires outside-tap closing, creates the horizontal list's adapter
 * and fills it, and refreshButtons rebuilds the three entries whenever the mute state changes. The
 * panel opens from a LivePublishEvent only while mode is 2, and it closes by animating the inner
 * layout's right margin off screen before hiding the root. Button taps are debounced and forwarded
 * as EventBus events, so the flip, mute and rotate work happens in subscribers elsewhere, and
 * muted changes only when a "live.publish.mute.changed" event comes back.
 */
package net.torrilor.csdnplus.module.live.publish.holder.landmorebutton;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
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

import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSession;
import unnamed.DisplayUtils;
import unnamed.LiveNoticeDialog;
import unnamed.LiveRtcEvent;
import unnamed.LiveMuteEvent;
import unnamed.LivePublishEvent;
import unnamed.FastClickUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.LiveRoomExit;
import unnamed.BaseEventPresenter;

/**
 * <p>
 * 横屏更多按钮
 */
public class LivePublishLandMoreButtonHolder extends BaseEventPresenter {

    /**
     * Outer layout whose visibility shows or hides the whole panel; a tap on it closes the panel.
     */
    @BindView(R.id.layout_live_publish_more_root_land)
    LinearLayout rootLayout;
    /**
     * Inner panel whose right margin is animated between a negative offset and 0 to slide it in
     * and out.
     */
    @BindView(R.id.layout_live_publish_more_land)
    LinearLayout moreLayout;
    @BindView(R.id.list_live_publish_more_land)
    RecyclerView moreList;

    public LivePublishRepository repository;
    public LiveMoreButtonAdapter adapter;
    /**
     * Mirrors the last mute state reported by a "live.publish.mute.changed" event and picks the
     * mute icon; tapping mute does not change it directly.
     */
    public boolean muted = false;
    /**
     * Only value 2 lets the show event open the panel; it starts at 1, so the panel stays closed
     * until setMode(2) is called.
     */
    public int mode = 1;

    public LivePublishLandMoreButtonHolder(BaseActivity activity, LivePublishRepository repository) {
        super(activity);
        this.repository = repository;
    }

    /**
     * Giving moreLayout its own click listener makes it consume taps, so taps on the panel's
     * background don't reach rootLayout and close it; only taps outside the panel do.
     */
    private void initOutClick() {
        rootLayout.setOnClickListener(v -> {
            hideMorePanel();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        moreLayout.setOnClickListener(v -> {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * Posts the margin change to the view's queue; requestLayout is needed because editing the
     * LayoutParams in place does not lay the view out again on its own.
     */
    private void onHideAnimationUpdate(ValueAnimator valueAnimator) {
        moreLayout.post(() -> {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) moreLayout.getLayoutParams();
            layoutParams.rightMargin = (int) valueAnimator.getAnimatedValue();
            moreLayout.requestLayout();
        });
    }

    /**
     * Same margin update as the hide path, driven by the show animator running from the negative
     * offset up to 0.
     */
    private void onShowAnimationUpdate(ValueAnimator valueAnimator) {
        moreLayout.post(() -> {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) moreLayout.getLayoutParams();
            layoutParams.rightMargin = (int) valueAnimator.getAnimatedValue();
            moreLayout.requestLayout();
        });
    }

    /**
     * Passes 2000 to FastClickUtils, unlike the other buttons, which use its no-argument form; the
     * tracking call runs on both the rejected and the accepted path.
     */
    public View.OnClickListener rotateClickListener = v -> {
        if (FastClickUtils.isFastClick(2000)) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;

        }
        refreshButtons();
        EventBus.getDefault().post(new LiveRtcEvent("live.rotate.click", ScreenMode.Port));
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);

    };


    public View.OnClickListener reverseClickListener = v -> {
        if (FastClickUtils.isFastClick()) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;

        }
        EventBus.getDefault().post(new LivePublishEvent("live.publish.reverse.click"));
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);

    };

    /**
     * Only posts a request with flag false; the icon flips later, when the mute.changed event
     * updates muted and refreshButtons runs.
     */
    public View.OnClickListener muteClickListener = v -> {
        if (FastClickUtils.isFastClick()) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;

        }
        EventBus.getDefault().post(new LiveMuteEvent("live.publish.mute.click", false));
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);

    };

    public View.OnClickListener noticeClickListener = v -> {
        if (FastClickUtils.isFastClick()) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;

        }
        // The panel closes before the login check, so it closes whether the user goes on to the
        // dialog or leaves the room.
        hideMorePanel();
        if (!UserSession.isLoggedIn()) {
            //未登录
            LiveRoomExit.exitLiveRoom(activity);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;

        }
        LiveNoticeDialog.showNoticeDialog(activity, repository);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);

    };


    /**
     * Runs on the main thread because both branches touch views: showMorePanel starts an animation
     * and refreshButtons replaces the adapter's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final LivePublishEvent event) {
        switch (event.getType()) {
            case "live.publish.more.button.show":
                // Show requests are ignored in any other mode; with the default mode 1 nothing
                // opens.
                if (mode == 2) {
                    showMorePanel();
                }
                break;
            case "live.publish.mute.changed":
                muted = event.getFlag();
                refreshButtons();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the root at once, without the slide animation; the null check covers a call made
     * before the views are bound.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);

        }

    }

    /**
     * Order matters: refreshButtons writes to the adapter that setupMoreList creates, so calling
     * it first would hit a null adapter.
     */
    public void setupViews() {
        initOutClick();
        setupMoreList();
        refreshButtons();
    }

    /**
     * 初始化更多列表
     */
    public final void setupMoreList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        moreList.setLayoutManager(layoutManager);
        adapter = new LiveMoreButtonAdapter(activity);
        moreList.setAdapter(adapter);
    }

    /**
     * Slides from margin 0 to minus the pixel value DisplayUtils.dp2pxSafe returns for 375. If
     * that is 1125, the margin runs from 0 to -1125 over 200 ms. The root is hidden only when the
     * animation ends, so the slide stays visible.
     */
    public final void hideMorePanel() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (int) -DisplayUtils.dp2pxSafe(activity, 375.0F));
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(this::onHideAnimationUpdate);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                rootLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.start();
    }

    /**
     * The root becomes visible before the animation starts, so the panel can be seen sliding from
     * the negative margin to 0. No end listener is needed because the root already shows.
     */
    public final void showMorePanel() {
        rootLayout.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt((int) -DisplayUtils.dp2pxSafe(activity, 375.0F), 0);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(this::onShowAnimationUpdate);
        valueAnimator.start();
    }

    /**
     * Builds a fresh list each time in the fixed order flip, mute, notice and replaces the
     * adapter's data; with no repository nothing is rebuilt.
     */
    public final void refreshButtons() {
        if (repository == null) {
            return;
        }
        List<LiveMoreButtonEntity> datas = new ArrayList<>();

        LiveMoreButtonEntity reverseButton = new LiveMoreButtonEntity();
        reverseButton.setImageRes(R.drawable.icon_live_publish_reverse_more);
        reverseButton.setTitle("镜头翻转");
        reverseButton.setOnClickListener(reverseClickListener);
        datas.add(reverseButton);

        LiveMoreButtonEntity muteButton = new LiveMoreButtonEntity();
        // Only the icon follows muted; the title stays the same in both states.
        if (muted) {
            muteButton.setImageRes(R.drawable.icon_live_publish_mute_cancel_more);

        } else {
            muteButton.setImageRes(R.drawable.icon_live_publish_mute_more);

        }
        muteButton.setTitle("静音");
        muteButton.setOnClickListener(muteClickListener);
        datas.add(muteButton);

        LiveMoreButtonEntity noticeButton = new LiveMoreButtonEntity();
        noticeButton.setImageRes(R.drawable.icon_live_notice);
        noticeButton.setTitle("公告");
        noticeButton.setOnClickListener(noticeClickListener);
        datas.add(noticeButton);

        adapter.setDatas(datas);
    }
}
