/*
 * Drives the host-side link panel of a live publish screen, which lets the host open or close
 * audience links, switch between single-link (mode 1) and multi-link (mode 2), and take linked
 * viewers off. The panel exists twice, as a portrait copy and a landscape copy, each with its own
 * list and invite holders; all four holders share one LivePublishRepository and one linkUserList.
 * A Timer polls the waiting users once a second and merges them with the users already linked,
 * held in the repository. Mode switches, opening and closing go through updateLiveRoom requests.
 * Other screens are told of each change by EventBus events, and this class also subscribes to
 * LivePublishEvent to be driven from outside.
 */
package net.torrilor.csdnplus.module.live.publish.holder.link;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.adapter.LiveContentAdatper;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomUpdateRequest;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;
import net.torrilor.csdnplus.module.live.publish.holder.link.holder.invite.LivePublishLinkInviteHolder;
import net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.LivePublishLinkListHolder;
import net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.adapter.LivePublishListenerLinkHolder;
import net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.entity.LiveLinkUserEntity;
import net.torrilor.view.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BaseEventPresenter;
import unnamed.ChatUserMatcher;
import unnamed.ConfirmDialogHelper;
import unnamed.DialogUtils;
import unnamed.EventBus;
import unnamed.IndexListener;
import unnamed.LiveLinkAnalytics;
import unnamed.LiveLinkErrorReporter;
import unnamed.LiveLinkType;
import unnamed.LiveMultiLinkEvent;
import unnamed.LivePublishEvent;
import unnamed.LivePublishListenerEvent;
import unnamed.LiveStatsReporter;
import androidx.annotation.NonNull;
import unnamed.StringUtils2;
import unnamed.StatusBarUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSession;

public class LivePublishLinkHolder extends BaseEventPresenter {

    /**
     * Portrait panel root; tapping it outside the inner content hides the panel (see
     * initLinkLayout).
     */
    @BindView(R.id.layout_live_publish_link_root)
    FrameLayout rootLayout;

    /**
     * Landscape counterpart of rootLayout, shown by showLandLinkPanel.
     */
    @BindView(R.id.layout_live_publish_land_link_root)
    FrameLayout landRootLayout;

    /**
     * Landscape status-bar spacer whose height is set to the status bar height in
     * initStatusHeight.
     */
    @BindView(R.id.view_live_publish_land_link_status)
    View landStatusView;

    /**
     * Portrait open/close toggle; selected with the "开启连线" text means linking is closed,
     * unselected with "关闭连线" means it is open.
     */
    @BindView(R.id.tv_live_publish_link_switch)
    TextView switchButton;

    @BindView(R.id.tv_live_publish_land_link_switch)
    TextView landSwitchButton;

    /**
     * Mode switch button; its click asks for confirmation and then calls switchToMultiLink or
     * switchToSingleLink depending on the current mode.
     */
    @BindView(R.id.tv_live_publish_link_mode)
    TextView modeButton;

    //模式切换相关
    private void switchToMultiLink() {
        // The single linked user must be taken off before the mode changes, because endSingleLink
        // reads the repository while it still holds that user.
        endSingleLink();
        repository.setLinkMode(2);
        // This class subscribes to LivePublishEvent itself, so "link.open" ends in
        // openLinkRequest, which now sends canCall 2 to the server.
        EventBus.getDefault().post(new LivePublishEvent("live.publish.link.open"));
        EventBus.getDefault().post(new LiveMultiLinkEvent("live.publish.multi.link.show"));
        rootLayout.setVisibility(View.GONE);
    }

    private void switchToSingleLink() {
        // closeAllLinks runs while the repository still reports mode 2, so it empties the
        // multi-link map rather than the single slot.
        closeAllLinks();
        // Read after closeAllLinks, which does not change the mode, so lastMode is the mode being
        // left; the multi panel is hidden only when that mode was 2.
        int lastMode = repository.getLinkMode();
        repository.setLinkMode(1);
        EventBus.getDefault().post(new LivePublishEvent("live.publish.link.open"));
        // Handled by onEventMainThread, which reopens the portrait panel through showLinkPanel.
        EventBus.getDefault().post(new LivePublishEvent("live.publish.link.show"));
        if (lastMode == 2) {
            EventBus.getDefault().post(new LiveMultiLinkEvent("live.publish.multi.link.hide"));
        }
    }

    //Tab切换相关
    @BindView(R.id.tab_live_publish_link)
    SlidingTabLayout tabLayout;
    @BindView(R.id.pager_live_publish_link)
    ViewPager viewPager;
    @BindView(R.id.tab_live_publish_land_link)
    SlidingTabLayout landTabLayout;
    @BindView(R.id.pager_live_publish_land_link)
    ViewPager landViewPager;

    /**
     * One tab only, matching the single page that initViewPagers puts into each pager.
     */
    private static final String tabTitles[] = new String[]{"等待连线"};

    /**
     * Binds each tab strip to its pager in both directions: a tab tap moves the pager here, and a
     * page change moves the tab in initViewPagers.
     */
    private void initTabLayout() {
        tabLayout.setViewPager(viewPager, tabTitles);
        tabLayout.setOnTabSelectListener(new IndexListener() {

            @Override
            public void onSpanStart(int selectId) {
                viewPager.setCurrentItem(selectId);
            }

            @Override
            public void onSpanEnd(int selectId) {
            }
        });
        tabLayout.setCurrentTab(0);
        landTabLayout.setViewPager(landViewPager, tabTitles);
        landTabLayout.setOnTabSelectListener(new IndexListener() {

            @Override
            public void onSpanStart(int selectId) {
                landViewPager.setCurrentItem(selectId);
            }

            @Override
            public void onSpanEnd(int selectId) {
            }
        });
        landTabLayout.setCurrentTab(0);
    }

    private View inviteView;
    private View listenerView;
    private View landInviteView;
    private View landListenerView;

    //各类Holder
    private LivePublishLinkListHolder listHolder;
    private LivePublishLinkInviteHolder inviteHolder;
    private LivePublishLinkInviteHolder landInviteHolder;
    private LivePublishLinkListHolder landListHolder;

    /**
     * The call order matters: the pages must be inflated by initViewPagers before
     * initActivityHolders hands them to the holders, and the holders must exist before
     * registerLifecycleObservers and before the timer's first poll, which uses listHolder.
     */
    public LivePublishLinkHolder(BaseActivity activity, View root, LivePublishRepository repository) {
        super(activity, root);
        this.repository = repository;
        initStatusHeight();
        initLinkLayout();
        initSwitchButton();
        initViewPagers();
        initTabLayout();
        initActivityHolders();
        registerLifecycleObservers();
        initTimer();
    }

    /**
     * Each holder is added to the activity lifecycle so it gets the host screen's lifecycle
     * callbacks; this must follow initActivityHolders, or null would be registered.
     */
    private void registerLifecycleObservers() {
        activity.addLifecycleObserver(listHolder);
        activity.addLifecycleObserver(inviteHolder);
        activity.addLifecycleObserver(landListHolder);
        activity.addLifecycleObserver(landInviteHolder);
    }

    /**
     * Users shown in both list holders: linked users first, then waiting users. The same object is
     * given to the portrait and landscape list holders and is only changed in place (clear/addAll)
     * in this class, never reassigned.
     */
    private List<LiveLinkUserEntity> linkUserList = new ArrayList<>();

    /**
     * Callback given to the portrait list holder; it redraws both orientations and tells the
     * multi-link view to refresh.
     */
    private void refreshMultiLinkLists() {
        listHolder.notifyAdapterChanged();
        landListHolder.notifyAdapterChanged();
        EventBus.getDefault().post(new LiveMultiLinkEvent("live.publish.multi.link.refresh"));
    }

    /**
     * 初始化各类Holder
     */
    private void initActivityHolders() {
        // In the StopListener, the no-argument onStop is the single-link path and onStop(position)
        // removes the user at one multi-link seat; both ask for confirmation first.
        listHolder = new LivePublishLinkListHolder(activity, false, listenerView, repository, linkUserList, new LivePublishListenerLinkHolder.StopListener() {
            @Override
            public void onStop() {
                showStopLinkConfirm();
            }

            @Override
            public void onStop(int position) {
                showStopPositionConfirm(position);
            }
        }, view -> {
            rootLayout.setVisibility(View.GONE);
            EventBus.getDefault().post(new LivePublishEvent("live.publish.link.mode.show"));
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        }, this::refreshMultiLinkLists);
        inviteHolder = new LivePublishLinkInviteHolder(activity, false, inviteView, repository, view -> {
            rootLayout.setVisibility(View.GONE);
            EventBus.getDefault().post(new LivePublishEvent("live.publish.link.mode.show"));
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        // Landscape list holder gets the same shared linkUserList, so a poll updates both
        // orientations together.
        landListHolder = new LivePublishLinkListHolder(activity, true, landListenerView, repository, linkUserList, new LivePublishListenerLinkHolder.StopListener() {
            @Override
            public void onStop() {
                showStopLinkConfirm();
            }

            @Override
            public void onStop(int position) {
                showStopPositionConfirm(position);
            }
        }, view -> {
            rootLayout.setVisibility(View.GONE);
            EventBus.getDefault().post(new LivePublishEvent("live.publish.link.mode.show"));
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        }, this::refreshLandMultiLinkLists);
        landInviteHolder = new LivePublishLinkInviteHolder(activity, true, landInviteView, repository, view -> {
            rootLayout.setVisibility(View.GONE);
            EventBus.getDefault().post(new LivePublishEvent("live.publish.link.mode.show"));
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    /**
     * 多人连线更新
     */
    private void refreshLandMultiLinkLists() {
        listHolder.notifyAdapterChanged();
        landListHolder.notifyAdapterChanged();
        EventBus.getDefault().post(new LiveMultiLinkEvent("live.publish.multi.link.refresh"));
    }

    private void initLinkLayout() {
        rootLayout.setOnClickListener(view -> {
            rootLayout.setVisibility(View.GONE);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        landRootLayout.setOnClickListener(view -> {
            landRootLayout.setVisibility(View.GONE);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        // Modes other than 1 and 2 (such as 0 after closing) fall through the switch, so only the
        // click is tracked.
        modeButton.setOnClickListener(view -> {
            switch (repository.getLinkMode()) {
                case 1: {
                    // The first callback is the cancel action and does nothing; the second runs
                    // when the host confirms.
                    DialogUtils.showConfirm(activity, R.drawable.icon_live_warning, null, null, "切换到多人连线模式会断开当前所有连线中的观众，是否切换？", "取消", "确定", () -> {

                    }, () -> {
                        switchToMultiLink();
                    });
                }
                break;
                case 2: {
                    DialogUtils.showConfirm(activity, R.drawable.icon_live_warning, null, null, "切换到单人连线模式会断开当前所有连线中的观众，是否切换？", "取消", "确定", () -> {

                    }, () -> {
                        switchToSingleLink();
                    });
                }
                break;
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    /**
     * Polling timer and its task; both are cancelled and cleared in onDestroy.
     */
    private Timer timer;

    private TimerTask timerTask;

    /**
     * Number of coming non-empty poll results to drop. openLinkRequest sets it to 3, so the next
     * three results that carry data are discarded before the list is rebuilt.
     */
    private int skipCount = 0;

    /**
     * Schedules fetchLinkUsers with no delay and then every 1000 ms on the Timer's own thread.
     * fetchLinkUsers returns at once unless the room's canCall is 1 or 2.
     */
    private void initTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                fetchLinkUsers();
            }
        };
        timer.schedule(timerTask, 0, 1000L);
    }

    private void initStatusHeight() {
        // The cast assumes the spacer's parent is a LinearLayout; any other parent type would
        // throw a ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) landStatusView.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarHeight(activity);
    }

    private void initSwitchButton() {
        switchButton.setOnClickListener(view -> {
            // A missing room bean or any canCall other than 0 counts as linking open, so the tap
            // asks to close. A canCall of 0 means linking is closed, so the tap hides the panel
            // and asks the host to pick a mode instead.
            if (null == repository.getLiveRoomBean() || repository.getLiveRoomBean().getCanCall() != 0) {
                DialogUtils.showConfirm(activity, R.drawable.icon_live_warning, null, null, "关闭连接将断开当前所有连线，并关闭连线申请入口", "取消", "确定", () -> {

                }, () -> {
                    closeLinkForPortrait();
                });
            } else {
                rootLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new LivePublishEvent("live.publish.link.mode.show"));
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        landSwitchButton.setOnClickListener(view -> {
            if (null == repository.getLiveRoomBean() || repository.getLiveRoomBean().getCanCall() != 0) {
                DialogUtils.showConfirm(activity, R.drawable.icon_live_warning, null, null, "关闭连接将断开当前所有连线，并关闭连线申请入口", "取消", "确定", () -> {

                }, () -> {
                    closeLinkForLandscape();
                });
            } else {
                landRootLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new LivePublishEvent("live.publish.link.mode.show"));
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    @Override
    public void onDestroy() {
        // The polling timer and its task are stopped here, along with the static timer in
        // LivePublishListenerLinkHolder, so no poll or countdown keeps running after the screen is
        // gone.
        super.onDestroy();
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        LivePublishListenerLinkHolder.cancelTimer();
    }

    /**
     * Pages are inflated with a null parent because the pager attaches them itself; that is the
     * reason for the lint suppression.
     */
    @SuppressLint("InflateParams")
    private void initViewPagers() {
        listenerView = LayoutInflater.from(activity).inflate(R.layout.layout_live_publish_link_listener, null);
        inviteView = LayoutInflater.from(activity).inflate(R.layout.layout_live_publish_link_invite, null);
        List<View> views = new ArrayList<>();
        // Only the listener page goes into the pager. The invite page is inflated but only passed
        // to the invite holder, which matches the single tab title.
        views.add(listenerView);
        viewPager.setAdapter(new LiveContentAdatper(views));
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the page changes by swiping.
                tabLayout.setCurrentTab(position);
                tabLayout.updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        landListenerView = LayoutInflater.from(activity).inflate(R.layout.layout_live_publish_link_listener, null);
        landInviteView = LayoutInflater.from(activity).inflate(R.layout.layout_live_publish_link_invite, null);
        List<View> landViews = new ArrayList<>();
        landViews.add(landListenerView);
        landViewPager.setAdapter(new LiveContentAdatper(landViews));
        landViewPager.setOffscreenPageLimit(2);
        landViewPager.setCurrentItem(0);
        landViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                landTabLayout.setCurrentTab(position);
                landTabLayout.updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Asks both list holders to refresh; called from outside this class.
     */
    public void resetLinkLists() {
        listHolder.refresh();
        landListHolder.refresh();
    }

    /**
     * Turns linking on with the repository's current mode. The request sends canCall equal to that
     * mode, 1 for single or 2 for multi, and nothing is sent when there is no live id.
     */
    private void openLinkRequest() {
        if (StringUtils2.isEmpty(repository.getLiveId())) {
            return;
        }
        // In multi mode the multi-link view is shown before the request, whatever its result.
        if (repository.isMultiLink()) {
            EventBus.getDefault().post(new LiveMultiLinkEvent("live.publish.multi.link.show"));
        }
        LiveRoomUpdateRequest request = new LiveRoomUpdateRequest();
        request.setLiveId(this.repository.getLiveId());
        request.setUsername(UserSession.getUserName());
        request.setCanCall(repository.getLinkMode());
        ApiClient.getInstance().updateLiveRoom(request).enqueue(new ApiCallback<ResponseResult<LiveRoomBean>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<LiveRoomBean>> call, @NonNull ApiResponse<ResponseResult<LiveRoomBean>> response) {
                if (null != response.body() && response.body().getCode() == 200) {
                    // On success the mode is mirrored into the local room bean. fetchLinkUsers and
                    // the switch-button checks read that field, so the poll starts working from
                    // the next tick.
                    repository.getLiveRoomBean().setCanCall(repository.getLinkMode());
                    switchButton.setSelected(false);
                    switchButton.setText("关闭连线");
                    landSwitchButton.setSelected(false);
                    landSwitchButton.setText("关闭连线");
                    listHolder.updateVisibility();
                    inviteHolder.updateLayoutVisibility();
                    landListHolder.updateVisibility();
                    landInviteHolder.updateLayoutVisibility();
                    // Stat 80181 is reported with the mode as its value: 1 for single, 2 for
                    // multi. sendCloseLinkRequest reports 0 for closed.
                    if (repository.isSingleLink()) {
                        LiveStatsReporter.reportStat(repository.getLiveId(), "80181", 1);
                    }
                    if (repository.isMultiLink()) {
                        LiveStatsReporter.reportStat(repository.getLiveId(), "80181", 2);
                    }
                    // Users left from the previous session are cleared right away, and skipCount
                    // then holds back the next three poll results.
                    linkUserList.clear();
                    listHolder.updateVisibility();
                    landListHolder.updateVisibility();
                    // 忽略接下来的几次轮询结果
                    skipCount = 3;
                    LiveLinkAnalytics.trackOpenLink(repository.getLinkMode(), activity, repository);
                } else if (null != response.body() && StringUtils2.isNotEmpty(response.body().getMessage())) {
                    showError(response.body().getMessage());
                } else {
                    showError("开启连麦失败，原因未知");
                }
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<LiveRoomBean>> call, @NonNull Throwable t) {
                if (StringUtils2.isNotEmpty(t.getMessage())) {
                    showError(t.getMessage());
                } else {
                    showError("开启连麦失败，原因未知");
                }
            }

            private void showError(String message) {
                LiveLinkErrorReporter.reportOpenLinkError(repository.getLinkMode(), message, activity, repository);
            }
        });
    }

    /**
     * Order-sensitive, element-by-element equality check. If either list is null the result is
     * false, and lists of different sizes are never equal. Example: [A,B] against [A,B] gives
     * true, and [A,B] against [B,A] gives false at index 0. An exception while comparing is
     * printed and the method falls through to true.
     */
    public static <T> boolean isSameList(final List<T> list1, final List<T> list2) {
        if (list1 != null && list2 != null) {
            try {
                if (list1.size() != list2.size())
                    return false;
                for (int i = 0; i < list1.size(); i++) {
                    if (!list1.get(i).equals(list2.get(i)))
                        return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    private LivePublishRepository repository;

    /**
     * Polls the users waiting to link and rebuilds linkUserList. Linked users go first, then
     * waiting users that are not already linked. The result is written only when it differs from
     * the current list, so an unchanged poll does not update the list holders.
     */
    private void fetchLinkUsers() {
        // Nothing is polled without a repository, a live id or a room bean, or when canCall is not
        // 1 or 2, that is, while linking is closed.
        if (null == repository || StringUtils2.isEmpty(repository.getLiveId()) || null == repository.getLiveRoomBean() || (repository.getLiveRoomBean().getCanCall() != 1 && repository.getLiveRoomBean().getCanCall() != 2)) {
            return;
        }
        ApiClient.getInstance().queryLinkUsers(repository.getLiveId(), UserSession.getUserName())
                .enqueue(new ApiCallback<ResponseResult<List<LiveLinkUserEntity>>>() {
                    @Override
                    public void onResponse(@NonNull ApiCall<ResponseResult<List<LiveLinkUserEntity>>> call, @NonNull ApiResponse<ResponseResult<List<LiveLinkUserEntity>>> response) {
                        // A body without data is ignored and does not use up skipCount.
                        if (null != response.body() && response.body().getData() != null) {
                            if (skipCount > 0) {
                                skipCount--;
                                return;
                            }
                            List<LiveLinkUserEntity> userEntityListen = new ArrayList<>();
                            // First pass: users returned by the server are dropped when
                            // ChatUserMatcher matches them to a user already linked, either the
                            // single linked user or any filled multi-link seat.
                            for (LiveLinkUserEntity entity : response.body().getData()) {
                                boolean hasSame = false;
                                if (repository.isMultiLink()) {
                                    for (LiveLinkUserEntity userEntity : repository.getLinkUserEntityMap().values()) {
                                        if (null != userEntity && null != entity) {
                                            if (ChatUserMatcher.match(userEntity.getUserName(), entity.getUserName())) {
                                                hasSame = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (repository.isSingleLink()
                                        && null != entity
                                        && (null != repository.getLinkUserEntity())
                                        && ChatUserMatcher.match(repository.getLinkUserEntity().getUserName(), entity.getUserName())) {
                                    hasSame = true;
                                }
                                if (!hasSame) {
                                    userEntityListen.add(entity);
                                }
                            }
                            //当前存在连线中的观众
                            repository.setUserEntities(userEntityListen);
                            EventBus.getDefault().post(new LivePublishListenerEvent("live.publish.listener.update"));
                            // In single mode the linked user is put at the front only when the
                            // server list does not contain them. Example: with response [B] and
                            // linked A, the list becomes [A, B]; with response [A, B] and linked
                            // A, the first pass drops A and it is not added back, which gives [B].
                            if (repository.isSingleLink()
                                    && repository.getLinkUserEntity() != null) {
                                boolean hasSame = false;
                                for (LiveLinkUserEntity entity : response.body().getData()) {
                                    if (repository.getLinkUserEntity() != null && ChatUserMatcher.match(entity.getUserName(), repository.getLinkUserEntity().getUserName())) {
                                        hasSame = true;
                                        break;
                                    }
                                }
                                if (!hasSame) {
                                    userEntityListen.add(0, repository.getLinkUserEntity());
                                }
                            }
                            // Each filled multi-link seat that is not yet in the list is inserted
                            // at index 0. Because of this, the later seats in the map's iteration
                            // order end up nearer the front.
                            if (repository.isMultiLink()) {
                                for (LiveLinkUserEntity userEntity : repository.getLinkUserEntityMap().values()) {
                                    if (userEntity != null) {
                                        boolean hasSame = false;
                                        for (LiveLinkUserEntity entity : userEntityListen) {
                                            if (ChatUserMatcher.match(entity.getUserName(), userEntity.getUserName())) {
                                                hasSame = true;
                                                break;
                                            }
                                        }
                                        if (!hasSame) {
                                            userEntityListen.add(0, userEntity);
                                        }
                                    }
                                }
                            }
                            // When nothing changed, the shared list and both holders are left as
                            // they are.
                            if (isSameList(linkUserList, userEntityListen)) {
                                return;
                            }
                            // The list is changed in place so that both list holders, which were
                            // given this same object, see the new content.
                            linkUserList.clear();
                            linkUserList.addAll(userEntityListen);
                            listHolder.updateVisibility();
                            landListHolder.updateVisibility();
                        }
                    }

                    // Failures are ignored; the next timer tick tries again.
                    @Override
                    public void onFailure(@NonNull ApiCall<ResponseResult<List<LiveLinkUserEntity>>> call, @NonNull Throwable t) {

                    }
                });
    }

    //连线的事件监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivePublishEvent event) {
        // Dispatches LivePublishEvent by type on the main thread; unknown types are ignored. Some
        // of these events are posted by this class itself, such as "link.open" from the mode
        // switches.
        switch (event.getType()) {
            case "live.publish.link.show": {
                showLinkPanel();
            }
            break;

            case "live.publish.link.open": {
                openLinkRequest();
            }
            break;

            case "live.publish.dialog.stop.link": {
                showStopLinkConfirm();
            }
            break;

            // When a listener session ends, the lists are refreshed at once rather than waiting
            // for the next tick.
            case "live.publish.listener.ended": {
                fetchLinkUsers();
            }
            break;

            case "live.publish.stop.position.link": {
                int position = event.getPosition();
                endMultiLinkAt(position);
            }
            break;
        }
    }

    /**
     * Sends the server request that takes one user off the link. Success is logged as a stop by
     * the host, and any failure is reported with the user's name, nickname and order number. The
     * local state is not changed here; callers clear it themselves.
     */
    private void agreeToLink(LiveLinkUserEntity entity) {
        ApiClient.getInstance().agreeLinkRequest(repository.getLiveId(), entity.getUserName())
                .enqueue(new ApiCallback<ResponseResult<Object>>() {
                    @Override
                    public void onResponse(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull ApiResponse<ResponseResult<Object>> response) {

                        if (null != response.body() && response.body().getCode() == 200) {
                            LiveLinkAnalytics.trackStopLinkBySelf(entity.getUserName(), entity.getNickName(), entity.getOrderNumber(), activity, repository);
                        } else if (null != response.body() && StringUtils2.isNotEmpty(response.body().getMessage())) {
                            showError(response.body().getMessage());
                        } else {
                            showError("同意下麦失败，原因未知");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull Throwable t) {
                        if (StringUtils2.isNotEmpty(t.getMessage())) {
                            showError(t.getMessage());
                        } else {
                            showError("同意下麦失败，原因未知");
                        }
                    }

                    private void showError(String message) {
                        LiveLinkErrorReporter.reportStopLinkError(message, entity.getUserName(), entity.getNickName(), entity.getOrderNumber(), activity, repository);
                    }
                });
    }

    /**
     * Shows the landscape panel and polls at once instead of waiting up to a second, clears any
     * earlier invite input, and sets the switch from canCall in the same way as initSwitchButton.
     */
    public void showLandLinkPanel() {
        landRootLayout.setVisibility(View.VISIBLE);
        fetchLinkUsers();
        landInviteHolder.clearInvite();
        if (null == repository.getLiveRoomBean() || repository.getLiveRoomBean().getCanCall() != 0) {
            landSwitchButton.setSelected(false);
            landSwitchButton.setText("关闭连线");
        } else {
            landSwitchButton.setSelected(true);
            landSwitchButton.setText("开启连线");
        }
    }

    /**
     * Portrait counterpart of showLandLinkPanel. It also handles the "link.show" event.
     */
    public void showLinkPanel() {
        rootLayout.setVisibility(View.VISIBLE);
        fetchLinkUsers();
        inviteHolder.clearInvite();
        if (null == repository.getLiveRoomBean() || repository.getLiveRoomBean().getCanCall() != 0) {
            switchButton.setSelected(false);
            switchButton.setText("关闭连线");
        } else {
            switchButton.setSelected(true);
            switchButton.setText("开启连线");
        }
    }

    private void showStopLinkConfirm() {
        // In this listener, onResume is the confirm action; cancel does nothing.
        ConfirmDialogHelper.showConfirmDialog(this.activity, "是否将用户下麦?", "取消", "确认", new ConfirmDialogHelper.ConfirmDialogListener() {
            @Override
            public void onResume() {
                endSingleLink();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Confirms before removing the user at one multi-link seat; position is the seat key used in
     * the repository map.
     */
    private void showStopPositionConfirm(int position) {
        ConfirmDialogHelper.showConfirmDialog(this.activity, "是否将用户下麦?", "取消", "确认", new ConfirmDialogHelper.ConfirmDialogListener() {
            @Override
            public void onResume() {
                endMultiLinkAt(position);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * The close request is async, so closeAllLinks runs straight away while the repository still
     * reports the old mode; the mode becomes 0 only when the server agrees.
     */
    private void closeLinkForPortrait() {
        sendCloseLinkRequest();
        closeAllLinks();
    }

    private void closeLinkForLandscape() {
        sendCloseLinkRequest();
        closeAllLinks();
    }

    /**
     * Takes every linked user off in the current mode. Single mode ends the one linked user, and
     * multi mode sends a stop request for each filled seat and then empties the map. It then
     * clears the local flags, updates the views, polls again and tells the host with
     * "anchor.stop.all".
     */
    private void closeAllLinks() {
        if (repository.isSingleLink() && repository.getLinkUserEntity() != null) {
            agreeToLink(repository.getLinkUserEntity());
            repository.setLinkUserEntity(null);
        }
        if (repository.isMultiLink() && (repository.getLinkUserEntityMap().size() != 0)) {
            for (LiveLinkUserEntity entity : repository.getLinkUserEntityMap().values()) {
                if (entity != null) {
                    agreeToLink(entity);
                }
            }
            // The map is emptied only after every stop request has been sent, because the loop
            // iterates over its values.
            repository.getLinkUserEntityMap().clear();
        }
        repository.setHasAllowLink(false);
        repository.setLinkUserEntity( null);
        if (repository.isSingleLink()) {
            EventBus.getDefault().post(new LiveLinkType("live.publish.link.user.hide"));
        }
        if (repository.isMultiLink()) {
            EventBus.getDefault().post(new LiveMultiLinkEvent("live.publish.multi.link.refresh"));
        }
        fetchLinkUsers();
        EventBus.getDefault().post(new LivePublishEvent("live.publish.anchor.stop.all"));
    }

    /**
     * Takes off the single linked user, if any, and resets the single-link state. The
     * "link.user.hide" event is posted whatever the mode.
     */
    private void endSingleLink() {
        if (repository.getLinkUserEntity() != null) {
            agreeToLink(repository.getLinkUserEntity());
        }
        repository.setHasAllowLink(false);
        repository.setLinkUserEntity( null);
        EventBus.getDefault().post(new LiveLinkType("live.publish.link.user.hide"));
        fetchLinkUsers();
        EventBus.getDefault().post(new LivePublishEvent("live.publish.anchor.stop.single"));
    }

    /**
     * Takes off the user at one multi-link seat. The seat is kept in the map with a null value
     * rather than removed, so it stays as an empty slot that the poll and closeAllLinks skip over.
     */
    private void endMultiLinkAt(int position) {
        if ((repository.getLinkUserEntityMap() != null) && (repository.getLinkUserEntityMap().get(position) != null)) {
            agreeToLink(repository.getLinkUserEntityMap().get(position));
        }
        repository.setHasAllowLink(false);
        repository.getLinkUserEntityMap().put(position, null);
        EventBus.getDefault().post(new LiveMultiLinkEvent("live.publish.multi.link.refresh"));
        fetchLinkUsers();
        // The position is sent along so that other listeners know which seat was freed.
        EventBus.getDefault().post(new LivePublishEvent("live.publish.anchor.stop.position", position));
    }

    /**
     * Asks the server to set canCall to 0. The multi-link view is hidden before the request is
     * sent, whatever its result, and local state is reset only on a 200 reply.
     */
    private void sendCloseLinkRequest() {
        if (StringUtils2.isEmpty(repository.getLiveId())) {
            return;
        }
        EventBus.getDefault().post(new LiveMultiLinkEvent("live.publish.multi.link.hide"));
        LiveRoomUpdateRequest request = new LiveRoomUpdateRequest();
        request.setLiveId(this.repository.getLiveId());
        request.setUsername(UserSession.getUserName());
        request.setCanCall(0);
        ApiClient.getInstance().updateLiveRoom(request).enqueue(new ApiCallback<ResponseResult<LiveRoomBean>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<LiveRoomBean>> call, @NonNull ApiResponse<ResponseResult<LiveRoomBean>> response) {
                if (null != response.body() && response.body().getCode() == 200) {
                    // The mode is reset before the stat calls below, so
                    // LiveStatsReporter.sendCloseEvent receives 0 as the mode.
                    repository.setLinkMode(0);
                    repository.getLiveRoomBean().setCanCall(0);
                    switchButton.setSelected(true);
                    switchButton.setText("开启连线");
                    landSwitchButton.setSelected(true);
                    landSwitchButton.setText("开启连线");
                    listHolder.updateVisibility();
                    inviteHolder.updateLayoutVisibility();
                    landListHolder.updateVisibility();
                    landInviteHolder.updateLayoutVisibility();
                    LiveStatsReporter.sendCloseEvent(repository.getLinkMode(), repository.getLiveId());
                    // Stat 80181 with the value 0 marks linking as closed, in line with the 1 and
                    // 2 reported by openLinkRequest.
                    LiveStatsReporter.reportStat(repository.getLiveId(), "80181", 0);
                    LiveLinkAnalytics.trackCloseLink(activity, repository);
                } else if (null != response.body() && StringUtils2.isNotEmpty(response.body().getMessage())) {
                    showError(response.body().getMessage());
                } else {
                    showError("关闭连麦失败，原因未知");
                }
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<LiveRoomBean>> call, @NonNull Throwable t) {
                if (StringUtils2.isNotEmpty(t.getMessage())) {
                    showError(t.getMessage());
                } else {
                    showError("关闭连麦失败，原因未知");
                }
            }

            private void showError(String message) {
                LiveLinkErrorReporter.reportCloseLinkError(message, activity, repository);
            }
        });
    }


}
