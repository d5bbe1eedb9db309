/*
 * Drives the landscape slide-in panel of extra live-room actions: it builds a horizontal button
 * list from the repository's room state, slides the panel in and out by animating its right
 * margin, and routes button clicks to EventBus posts, dialogs or a room exit. Socket link-control
 * messages and several bus events write link state into the shared repository and then rebuild the
 * list through refreshMoreButtons. initView must run after the views are bound, and initMoreList
 * must run before any refresh for the list to reach the adapter.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.landmorebutton;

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
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;
import net.torrilor.csdnplus.module.live.detail.holder.common.morebutton.adapter.LiveMoreButtonAdapter;
import net.torrilor.csdnplus.module.live.detail.holder.common.morebutton.entity.LiveMoreButtonEntity;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import unnamed.FastClickUtils;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.LiveBeanEvent;
import unnamed.LiveEvent;
import unnamed.LiveMoreButton;
import unnamed.LiveQuestionEvent;
import unnamed.LiveRoomExit;
import unnamed.LiveSocketMessage;
import unnamed.ReportUtil;
import unnamed.LiveNoticeDialog;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSession;

/**
 * 直播间横屏下的更多操作条
 */
public class LiveLandMoreButtonHolder extends BaseEventPresenter {

    /**
     * 更多点击的容器
     */
    @BindView(R.id.layout_live_detail_more_land)
    LinearLayout moreLayout;

    /**
     * 整体容器
     */
    @BindView(R.id.layout_live_detail_more_root_land)
    LinearLayout rootLayout;

    /**
     * 按钮列表
     */
    @BindView(R.id.list_live_detail_more_land)
    RecyclerView moreList;

    /**
     * 适配器
     */
    public LiveMoreButtonAdapter adapter;

    /**
     * Shared room state read by every refresh and click handler; the socket handler also writes
     * canCall and the link flags into it.
     */
    public LiveDetailRepository repository;

    public LiveLandMoreButtonHolder(OriginActivity activity, LiveDetailRepository repository) {
        super(activity);
        this.repository = repository;
    }

    /**
     * 外部点击区域处理
     */
    private void initOutClick() {
        // A tap on the dimmed area outside the panel slides the panel out.
        rootLayout.setOnClickListener(v -> {
            hideMorePanel();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // Consumes taps on the panel itself so they are not handled as outside taps that would
        // close it.
        moreLayout.setOnClickListener(v -> {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * 隐藏动画中更新更多容器的右边距
     */
    private void applyHideMargin(ValueAnimator animation) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) moreLayout.getLayoutParams();
        // The animated value is the current right margin in pixels, from 0 down to minus 375dp
        // when hiding; a negative margin pushes the panel past the right edge.
        params.rightMargin = (Integer) animation.getAnimatedValue();
        moreLayout.requestLayout();
    }

    private void postHideMargin(ValueAnimator animation) {
        // Defers the margin change to the panel's message queue instead of applying it inside the
        // animator callback.
        moreLayout.post(() -> applyHideMargin(animation));
    }

    /**
     * 显示动画中更新更多容器的右边距
     */
    private void applyShowMargin(ValueAnimator animation) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) moreLayout.getLayoutParams();
        // Same margin update as hiding, fed by the show animator running from minus 375dp up to 0.
        params.rightMargin = (Integer) animation.getAnimatedValue();
        moreLayout.requestLayout();
    }

    private void postShowMargin(ValueAnimator animation) {
        // Queued on the panel like postHideMargin, so each frame's margin is applied in the order
        // posted.
        moreLayout.post(() -> applyShowMargin(animation));
    }

    /**
     * 监听socket消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage event) {
        // Only command 8011 messages with a non-null body event id are handled. Each handled case
        // updates canCall and the link-button flag in the repository and then rebuilds the
        // buttons.
        if ("live.socket.message".equals(event.getType()) && event.getContent() != null && StringUtils.isNotEmpty(event.getContent().getCmdId()) && event.getContent().getCmdId().equals("8011")
                && null != event.getContent().getBody() && null != event.getContent().getBody().getEventId()) {
            switch (event.getContent().getBody().getEventId()) {
                // Link turned off: canCall becomes 0 and any pending request is cleared (only when
                // the room bean exists), and the link button is hidden.
                case "80161":
                    //关闭连麦，清除申请状态
                    if (repository.getLiveRoomBean() != null) {
                        repository.getLiveRoomBean().setCanCall(0);
                        repository.setHasRequestLink(false);
                    }
                    //不显示连麦按钮
                    repository.setLinkButtonShow(false);
                    refreshMoreButtons();
                    break;
                case "80162":
                    //开启连麦
                    if (repository.getLiveRoomBean() != null) {
                        repository.getLiveRoomBean().setCanCall(1);
                    }
                    repository.setLinkButtonShow(true);
                    refreshMoreButtons();
                    break;
                // The content entity's layout value becomes canCall, and the button shows for any
                // non-zero layout; layout 2 gives canCall 2 and a visible button, while layout 0
                // hides it.
                case "80181":
                    // Without a content entity the message is ignored and the buttons are left
                    // unchanged.
                    if (event.getContent() == null || event.getContent().getBody() == null || event.getContent().getBody().getContentEntity() == null) {
                        return;
                    }
                    //更新连麦状态
                    if (repository.getLiveRoomBean() != null) {
                        repository.getLiveRoomBean().setCanCall(event.getContent().getBody().getContentEntity().getLayout());
                    }
                    repository.setLinkButtonShow(event.getContent().getBody().getContentEntity().getLayout() != 0);
                    refreshMoreButtons();
                    break;
            }
        }
    }

    /**
     * 隐藏root
     */
    public void hideRoot() {
        // The null check lets this run when the views are not bound; unlike hideMorePanel it hides
        // at once, with no slide.
        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: the click handlers and the adapter must exist before the first refresh, since
     * refreshMoreButtons discards its list when the adapter is null.
     */
    public void initView() {
        initOutClick();
        initMoreList();
        refreshMoreButtons();
    }

    /**
     * 初始化更多列表
     */
    public final void initMoreList() {
        // Buttons sit in one horizontally scrolling row; the adapter is created empty here and
        // refreshMoreButtons fills it later.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        moreList.setLayoutManager(layoutManager);
        adapter = new LiveMoreButtonAdapter(activity);
        moreList.setAdapter(adapter);
    }

    /**
     * 隐藏更多面板
     */
    public final void hideMorePanel() {
        // Slides the panel from margin 0 to minus 375dp over 200 ms.
        ValueAnimator animator = ValueAnimator.ofInt(0, (int) -DisplayUtils.dp2pxSafe(activity, 375.0f));
        animator.setDuration(200);
        animator.addUpdateListener(this::postHideMargin);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The root becomes GONE only after the slide finishes, so the panel stays visible
                // while it moves out.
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
     * 展示更多面板
     */
    public final void showMorePanel() {
        // The root must be visible before the slide starts, or the margin animation from minus
        // 375dp to 0 could not be seen.
        rootLayout.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt((int) -DisplayUtils.dp2pxSafe(activity, 375.0f), 0);
        animator.setDuration(200);
        animator.addUpdateListener(this::postShowMargin);
        animator.start();
    }

    /**
     * Acts only when canCall is 1 or 2. With a request pending or a link ongoing it posts a
     * cancel; otherwise a logged-in user gets the order number reset to -1 and a link request, and
     * a guest leaves the room. Unlike the other buttons it does not close the panel. The
     * repository is read at click time, so this initializer running before the constructor assigns
     * it does not matter.
     */
    public View.OnClickListener linkClickListener = v -> {
        // A fast repeat click is only tracked and otherwise ignored; every exit path still reports
        // the click to the tracker.
        if (FastClickUtils.isFastClick()) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }

        if (null != repository.getLiveRoomBean() && (repository.getLiveRoomBean().getCanCall() == 1 || repository.getLiveRoomBean().getCanCall() == 2)) {
            if (repository.isHasRequestLink() || repository.isLinkOngoing()) {
                //已申请或连麦中：取消申请或挂断连麦
                EventBus.getDefault().post(new LiveEvent("live.link.cancel"));
            } else if (UserSession.isLoggedIn()) {
                //重置排队序号
                repository.setOrderNumber(-1);
                //发起连麦申请
                EventBus.getDefault().post(new LiveEvent("live.link.click"));
            } else {
                LiveRoomExit.exitLiveRoom(activity);
            }
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    };

    public View.OnClickListener questionClickListener = v -> {
        if (FastClickUtils.isFastClick()) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        // Closes the panel before posting the question-open event.
        hideMorePanel();
        EventBus.getDefault().post(new LiveQuestionEvent("live.question.open"));
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    };

    /**
     * 举报回调
     */
    public View.OnClickListener reportClickListener = v -> {
        if (FastClickUtils.isFastClick()) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        hideMorePanel();

        // The panel closes before the login check, so a guest leaves the room with the panel
        // already sliding out.
        if (!UserSession.isLoggedIn()) {
            LiveRoomExit.exitLiveRoom(activity);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        LivePopDialog.showTicklingReportDialog(activity, true, repository.getLiveId());
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    };

    /**
     * 更新公告
     */
    public View.OnClickListener noticeClickListener = v -> {
        if (FastClickUtils.isFastClick()) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        hideMorePanel();

        if (!UserSession.isLoggedIn()) {
            LiveRoomExit.exitLiveRoom(activity);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        // The notice dialog receives the whole repository rather than single values.
        LiveNoticeDialog.showNoticeDialog(activity, repository);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    };

    /**
     * Rebuilds the list on each call in a fixed order: link, question, report, notice. Report is
     * always added, so a non-null repository never yields an empty list. For example, a visible
     * link button with a pending request, asking disabled and no notice right gives two buttons:
     * 取消申请 and 举报.
     */
    public final void refreshMoreButtons() {
        if (repository == null) {
            return;
        }
        //判断显示哪些按钮
        List<LiveMoreButtonEntity> entities = new ArrayList<>();
        //先是连麦
        if (null != repository.getLiveRoomBean() && repository.isLinkButtonShow()) {
            LiveMoreButtonEntity button = new LiveMoreButtonEntity();
            // An ongoing link takes priority over a pending request; both use the success icon and
            // only the title differs.
            if (repository.isLinkOngoing()) {
                button.setTitle("断开连麦");
                button.setImageRes(R.drawable.icon_live_link_successed_more);
            } else if (repository.isHasRequestLink()) {
                button.setTitle("取消申请");
                button.setImageRes(R.drawable.icon_live_link_successed_more);
            } else {
                button.setTitle("连麦");
                button.setImageRes(R.drawable.icon_live_link_normal_more);
            }
            button.setOnClickListener(linkClickListener);
            entities.add(button);
        }
        //其次是问答
        if (null != repository.getLiveRoomBean() && repository.getLiveRoomBean().getAllowAsk() != 0) {
            LiveMoreButtonEntity button = new LiveMoreButtonEntity();
            button.setImageRes(R.drawable.icon_live_detail_question_button);
            button.setTitle("问答");
            button.setOnClickListener(questionClickListener);
            entities.add(button);
            // The exposure report is sent on every refresh that includes the question button, not
            // only the first.
            ReportUtil.reportQuestionShow(activity, repository);
        }
        //然后是举报
        LiveMoreButtonEntity button = new LiveMoreButtonEntity();
        button.setImageRes(R.drawable.icon_live_detail_bottom_report);
        button.setTitle("举报");
        button.setOnClickListener(reportClickListener);
        entities.add(button);

        //最后是公告
        if (repository.canUpdateNotice()) {
            LiveMoreButtonEntity noticeButton = new LiveMoreButtonEntity();
            noticeButton.setImageRes(R.drawable.icon_live_notice);
            noticeButton.setTitle("公告");
            noticeButton.setOnClickListener(noticeClickListener);
            entities.add(noticeButton);
        }
        // Before initMoreList runs, the adapter is null and the built list is discarded.
        if (adapter != null) {
            adapter.setDatas(entities);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveEvent event) {
        // Link-button and mute updates both only trigger a rebuild; other types are ignored.
        switch (event.getType()) {
            case "live.link.button.update":
            case "live.link.mute.update":
                refreshMoreButtons();
                break;
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveMoreButton event) {
        if ("live.more.button.show".equals(event.getType())) {
            showMorePanel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveBeanEvent event) {
        // A room bean update rebuilds the list, since the link and question buttons depend on that
        // bean.
        if (event.getType().equals("live.bean.update")) {
            refreshMoreButtons();
        }
    }
}
