/*
 * Drives the "more" button panel of a live-room detail screen: it builds the panel's button grid
 * from the state in LiveDetailRepository, reacts to button taps, and slides the panel in and out.
 * bindData must run after the three view fields are bound, because it sets click listeners and
 * creates the grid adapter before filling the grid. refreshMoreButtons rebuilds the whole list
 * from the repository each time it runs. The EventBus subscribers run on the main thread and call
 * it whenever link, room, rate or socket state changes. The click listeners either post EventBus
 * events or open dialogs, and the socket subscriber writes link state back into the repository.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.morebutton;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;
import net.torrilor.csdnplus.module.live.detail.holder.common.morebutton.adapter.LiveMoreButtonAdapter;
import net.torrilor.csdnplus.module.live.detail.holder.common.morebutton.entity.LiveMoreButtonEntity;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.LiveEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.LiveSocketMessage;
import unnamed.UserSession;
import unnamed.StringUtils;
import unnamed.LiveQuestionEvent;
import unnamed.ResolutionParser;
import unnamed.DisplayUtils;
import unnamed.LiveBeanEvent;
import unnamed.LivePagerClearEvent;
import unnamed.ReportUtil;
import unnamed.LiveNoticeDialog;
import unnamed.ToastUtils;
import unnamed.FastClickUtils;
import unnamed.LiveButtonConfig;
import unnamed.RateEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.LiveRoomExit;
import unnamed.BaseEventPresenter;

public class LiveMoreButtonHolder extends BaseEventPresenter {

    /**
     * Outer backdrop around the panel; tapping it hides the panel, and unbind sets all three view
     * fields back to null.
     */
    @BindView(R.id.layout_live_detail_more_root)
    LinearLayout rootLayout;
    @BindView(R.id.layout_live_detail_more)
    LinearLayout moreLayout;
    @BindView(R.id.list_live_detail_more)
    RecyclerView moreList;

    /**
     * Shared state read by every listener and by refreshMoreButtons; the socket subscriber also
     * writes canCall and the link flags into it.
     */
    public LiveDetailRepository repository;

    /**
     * Stays null until initMoreList runs, and refreshMoreButtons skips pushing data while it is
     * null.
     */
    public LiveMoreButtonAdapter adapter;

    /**
     * Icon for the clarity button, first taken from the room's default resolution and later
     * replaced on each rate change during a live broadcast.
     */
    @DrawableRes
    public int resolutionIcon;

    public LiveMoreButtonHolder(OriginActivity activity, LiveDetailRepository repository) {
        super(activity);
        this.repository = repository;
    }

    /**
     * The panel gets its own listener so that taps inside it are consumed there and never reach
     * rootLayout, which would hide the panel.
     */
    private void initOutClick() {
        rootLayout.setOnClickListener(v -> {
            hideWithAnimation();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        moreLayout.setOnClickListener(v -> {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * The null check lets this be called before binding or after unbind without a crash.
     */
    public void hideRootLayout() {
        if (null != rootLayout) {
            rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The order matters: resolutionIcon must be set before refreshMoreButtons reads it, and
     * initMoreList must create the adapter first, or the built list is discarded. The live room
     * bean must be non-null here, because it is dereferenced without a check.
     */
    public void bindData() {
        resolutionIcon = ResolutionParser.getResolutionIcon(repository.getLiveRoomBean().getDefaultResolution());
        initOutClick();
        initMoreList();
        refreshMoreButtons();
    }

    /**
     * Acts only when canCall is 1 or 2. A pending request or an ongoing link posts a cancel.
     * Otherwise a logged-in user gets orderNumber reset to -1 and a click event, and a user who is
     * not logged in is sent out of the room. Unlike the other buttons, this one leaves the panel
     * open.
     */
    public View.OnClickListener linkClickListener = v -> {
        // Every listener reports the tap to ASMProbeHelp exactly once on each exit path, including
        // this early return for rapid repeat taps.
        if (FastClickUtils.isFastClick()) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        if (repository.getLiveRoomBean() != null && (repository.getLiveRoomBean().getCanCall() == 1 || repository.getLiveRoomBean().getCanCall() == 2)) {
            if (repository.isHasRequestLink() || repository.isLinkOngoing()) {
                EventBus.getDefault().post(new LiveEvent("live.link.cancel"));
            } else {
                if (UserSession.isLoggedIn()) {
                    repository.setOrderNumber(-1);
                    EventBus.getDefault().post(new LiveEvent("live.link.click"));
                } else {
                    LiveRoomExit.exitLiveRoom(activity);
                }
            }
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    };

    public View.OnClickListener questionClickListener = v -> {
        if (FastClickUtils.isFastClick()) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        // The panel is hidden before the question event is posted, so it slides away while the
        // question view opens.
        hideWithAnimation();
        EventBus.getDefault().post(new LiveQuestionEvent("live.question.open"));
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    };

    public View.OnClickListener reportClickListener = v -> {
        if (FastClickUtils.isFastClick()) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        // The panel hides even when the user is not logged in and is then taken out of the room.
        hideWithAnimation();
        if (!UserSession.isLoggedIn()) {
            LiveRoomExit.exitLiveRoom(activity);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        LivePopDialog.showTicklingReportDialog(activity, false, repository.getLiveId());
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    };

    public View.OnClickListener clearScreenClickListener = v -> {
        if (FastClickUtils.isFastClick()) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        // The clear flag is stored in the repository, and the backdrop is hidden at once with no
        // animation.
        repository.setClear(true);
        rootLayout.setVisibility(View.GONE);
        EventBus.getDefault().post(new LivePagerClearEvent("live.pager.clear"));
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    };

    public View.OnClickListener clarityClickListener = v -> {
        if (FastClickUtils.isFastClick()) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        // Switching clarity is refused while a link is ongoing: a toast is shown and the panel
        // stays open.
        if (repository.isLinkOngoing()) {
            ToastUtils.show("连麦时不支持切换清晰度哦~");
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        // The panel hides without animation before the rate picker event is posted.
        rootLayout.setVisibility(View.GONE);
        EventBus.getDefault().post(new RateEvent("live.show.rate", 12016));
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    };

    public View.OnClickListener noticeClickListener = v -> {
        if (FastClickUtils.isFastClick()) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        // Same login gate as the report button, and the panel also hides first.
        hideWithAnimation();
        if (!UserSession.isLoggedIn()) {
            LiveRoomExit.exitLiveRoom(activity);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        LiveNoticeDialog.showNoticeDialog(activity, repository);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    };

    /**
     * Rebuilds the list in a fixed order: link, question, report, clear screen, clarity, notice.
     * Report is the only button that is always present. For example, with status 1, liveScreen 0,
     * allowAsk 0, the link button hidden and no notice permission, the grid holds report, clear
     * screen and clarity.
     */
    public final void refreshMoreButtons() {
        if (null == repository) {
            return;
        }
        List<LiveMoreButtonEntity> moreButtons = new ArrayList<>();
        if (repository.getLiveRoomBean() != null && repository.isLinkButtonShow()) {
            LiveMoreButtonEntity linkButtonEntity = new LiveMoreButtonEntity();
            // An ongoing link takes precedence over a pending request. Both show the same
            // "successed" icon with a different title, and only the idle state uses the normal
            // icon.
            if (repository.isLinkOngoing()) {
                linkButtonEntity.setTitle("断开连麦");
                linkButtonEntity.setImageRes(R.drawable.icon_live_link_successed_more);
            } else {
                if (repository.isHasRequestLink()) {
                    linkButtonEntity.setTitle("取消申请");
                    linkButtonEntity.setImageRes(R.drawable.icon_live_link_successed_more);
                } else {
                    linkButtonEntity.setTitle("连麦");
                    linkButtonEntity.setImageRes(R.drawable.icon_live_link_normal_more);
                }
            }
            linkButtonEntity.setOnClickListener(linkClickListener);
            moreButtons.add(linkButtonEntity);
        }
        if (repository.getLiveRoomBean() != null && repository.getLiveRoomBean().getAllowAsk() != 0) {
            LiveMoreButtonEntity question = new LiveMoreButtonEntity();
            question.setImageRes(R.drawable.icon_live_detail_question_button);
            question.setTitle("问答");
            question.setOnClickListener(questionClickListener);
            moreButtons.add(question);
            // This report fires on every refresh that includes the question button, so frequent
            // refresh events repeat it.
            ReportUtil.reportQuestionShow(activity, repository);
        }
        LiveMoreButtonEntity report = new LiveMoreButtonEntity();
        report.setImageRes(R.drawable.icon_live_detail_bottom_report);
        report.setTitle("举报");
        report.setOnClickListener(reportClickListener);
        moreButtons.add(report);

        // Clear screen is offered only when the live status is 1.
        if (repository.getLiveStatus() == 1) {
            LiveMoreButtonEntity clearScreen = new LiveMoreButtonEntity();
            clearScreen.setImageRes(R.drawable.icon_live_detail_bottom_clear);
            clearScreen.setTitle("清屏");
            clearScreen.setOnClickListener(clearScreenClickListener);
            moreButtons.add(clearScreen);
        }

        // Clarity additionally needs liveScreen 0, and it uses the current resolutionIcon, so a
        // rate change shows up after the next refresh.
        if (repository.getLiveStatus() == 1 && repository.getLiveScreen() == 0) {
            LiveMoreButtonEntity clarity = new LiveMoreButtonEntity();
            clarity.setImageRes(resolutionIcon);
            clarity.setTitle("清晰度");
            clarity.setOnClickListener(clarityClickListener);
            moreButtons.add(clarity);
        }

        if (repository.canUpdateNotice()) {
            LiveMoreButtonEntity notice = new LiveMoreButtonEntity();
            notice.setImageRes(R.drawable.icon_live_notice);
            notice.setTitle("公告");
            notice.setOnClickListener(noticeClickListener);
            moreButtons.add(notice);
        }

        // Before initMoreList has run, the built list is simply dropped.
        if (adapter != null) {
            adapter.setDatas(moreButtons);
        }
    }


    /**
     * A four-column grid; each call replaces the adapter, so the old adapter's data is lost until
     * the next refresh.
     */
    public final void initMoreList() {
        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        moreList.setLayoutManager(manager);
        adapter = new LiveMoreButtonAdapter(activity);
        moreList.setAdapter(adapter);
    }


    /**
     * Slides the panel down by animating its bottom margin from 0 to minus 200 dp over 200 ms. For
     * example, if dp2px returns 600, the margin runs 0 → −600. The backdrop is hidden only when
     * the animation ends.
     */
    public final void hideWithAnimation() {
        float MORE_HEIGHT_DP = 200F;

        int startMargin = 0;
        int endMargin = -(int) DisplayUtils.dp2px(activity, MORE_HEIGHT_DP);

        ValueAnimator animator = ValueAnimator.ofInt(startMargin, endMargin);
        animator.setDuration(200);
        // Each frame's value is written through moreLayout's message queue rather than directly.
        animator.addUpdateListener(animation -> {
            postHideMargin(animation);

        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding only at the end keeps the backdrop visible while the panel slides out.
                rootLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * The posted runnable reads getAnimatedValue when it executes, not when it is posted, so it
     * applies the animator's value at that later moment.
     */
    private  void postHideMargin(ValueAnimator animation) {
        moreLayout.post(() -> applyHideMargin(animation));
    }

    /**
     * The cast requires moreLayout's parent to be a LinearLayout. The params are changed in place,
     * and requestLayout makes the new margin take effect.
     */
    private void applyHideMargin(ValueAnimator animation) {
        LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) moreLayout.getLayoutParams();

        int margin = (int) animation.getAnimatedValue();
        lp.bottomMargin = margin;

        moreLayout.requestLayout();
    }


    /**
     * Makes the backdrop visible first, then animates the bottom margin from minus 200 dp up to 0
     * over 200 ms; no end listener is needed because nothing changes visibility afterwards.
     */
    public final void showWithAnimation() {
        rootLayout.setVisibility(View.VISIBLE);
        float MORE_HEIGHT_DP = 200F;

        // 起始和终点 margin
        int startMargin = -(int) DisplayUtils.dp2px(activity, MORE_HEIGHT_DP);
        int endMargin   = 0;

        ValueAnimator animator = ValueAnimator.ofInt(startMargin, endMargin);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            postShowMargin(animation);
        });

        animator.start();
    }

    private void postShowMargin(ValueAnimator animation) {
        moreLayout.post(() -> applyShowMargin(animation));
    }

    private void applyShowMargin(ValueAnimator animation) {
        LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) moreLayout.getLayoutParams();

        int margin = (int) animation.getAnimatedValue();
        lp.bottomMargin = margin;

        moreLayout.requestLayout();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveEvent event) {
        // Both link update types only rebuild the buttons; all other event types are ignored.
        switch (event.getType()) {
            case "live.link.mute.update":
            case "live.link.button.update":
                refreshMoreButtons();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveButtonConfig event) {
        if ("live.more.button.show".equals(event.getType())) {
            showWithAnimation();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RateEvent rateEvent) {
        // Limited to status 1, the only status under which the clarity button exists.
        if (1 == repository.getLiveStatus() && "live.rate.change".equals(rateEvent.getType())) {
            resolutionIcon = ResolutionParser.getResolutionIcon(rateEvent.getRate());
            refreshMoreButtons();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveBeanEvent event) {
        // Rebuilds the buttons so that changed room data, such as allowAsk or canCall, is
        // reflected.
        if (event.getType().equals("live.bean.update")) {
            refreshMoreButtons();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage event) {
        if ("live.socket.message".equals(event.getType())) {
            // Only command "8011" with a non-null body and event id gets through; any other
            // message is ignored.
            if (null != event.getContent() && StringUtils.isNotEmpty(event.getContent().getCmdId()) && event.getContent().getCmdId().equals("8011")
                    && null != event.getContent().getBody() && null != event.getContent().getBody().getEventId()) {
                switch (event.getContent().getBody().getEventId()) {
                    // The layout value is copied into canCall, and the link button is shown for
                    // any nonzero layout. For example, layout 2 sets canCall 2 and shows the
                    // button, which the link listener accepts.
                    case "80181":
                        if (event.getContent() == null || event.getContent().getBody() == null || event.getContent().getBody().getContentEntity() == null) {
                            return;
                        }
                        if (repository.getLiveRoomBean() != null) {
                            repository.getLiveRoomBean().setCanCall(event.getContent().getBody().getContentEntity().getLayout());
                        }
                        if (0 == event.getContent().getBody().getContentEntity().getLayout()) {
                            repository.setLinkButtonShow(false);
                        } else {
                            repository.setLinkButtonShow(true);
                        }
                        refreshMoreButtons();
                        break;
                    // Sets canCall to 0 and clears the pending request, but only when the room
                    // bean exists; the link button is hidden either way.
                    case "80161":
                        if (repository.getLiveRoomBean() != null) {
                            repository.getLiveRoomBean().setCanCall(0);
                            repository.setHasRequestLink(false);
                        }
                        repository.setLinkButtonShow(false);
                        refreshMoreButtons();
                        break;
                    // Sets canCall to 1 when the room bean exists and shows the link button.
                    case "80162":
                        if (repository.getLiveRoomBean() != null) {
                            repository.getLiveRoomBean().setCanCall(1);
                        }
                        repository.setLinkButtonShow(true);
                        refreshMoreButtons();
                        break;
                }
            }
        }
    }
}
