/*
 * Shows the follow feed tab. It loads pages of followed users' activity from the feed service,
 * flattens each response into row beans for the adapter, and switches between the feed list, the
 * empty view and an embedded add-follow fragment. A refresh clears the offset cursor and each
 * response advances it, so load-more requests continue from the previous page. users caches the
 * header row's user list across refreshes until a login change clears it. The fragment listens on
 * the event bus only between onViewCreated and onDestroyView, and several of those events trigger
 * a refresh.
 */
package net.torrilor.csdnplus.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.FocusBean;
import net.torrilor.csdnplus.bean.FocusDataBean;
import net.torrilor.csdnplus.bean.FocusExtendBean;
import net.torrilor.csdnplus.bean.FocusUserBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.blin.VipUserInfo;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.bean.event.MicroCommunitiesGoFocusAndRefresh;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.FeedHintView;
import net.torrilor.csdnplus.dataviews.FeedNoLoginView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.FocusAdapter;
import net.torrilor.csdnplus.fragment.AutoPageFragment;
import net.torrilor.csdnplus.module.follow.AddFocusNewFragment;
import net.torrilor.csdnplus.module.follow.bean.TheRefreshFollow;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ApolloConfigStore;
import unnamed.AppPreferences;
import unnamed.ChangeCallbackAdapter;
import org.greenrobot.eventbus.EventBus;
import unnamed.FeedExposureTracker;
import unnamed.OnLoadMoreListener;
import unnamed.RankFeedPage;
import unnamed.RefreshLayout;
import unnamed.RefreshListener3;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * 关注tab
 */
public class FocusFragment extends AutoPageFragment implements RankFeedPage {
    public ExpoRecycleView recyclerView;
    public FocusAdapter adapter;
    /**
     * Paging cursor sent with each request. It is null after a refresh, and it is replaced only by
     * a non-empty response offset that is not "0".
     */
    public String offset;
    public SmartRefreshLayout refreshLayout;
    public CSDNEmptyView emptyView;
    /**
     * Header row users, kept across refreshes so a response without users still shows the last
     * list; it holds the extra FocusUserBean(true) appended in fetchFocusPage.
     */
    public ArrayList<FocusUserBean> users;
    public FeedHintView hintView;
    public FeedNoLoginView noLoginView;
    /**
     * Assigned only when a refresh response reports bottoming; the follow-all and change-batch
     * buttons act on it.
     */
    public AddFocusNewFragment addFocusFragment;
    public FrameLayout frameLayout;
    public View focusBgView;
    public RoundTextView focusAllButton;
    public RoundTextView changeButton;
    public LinearLayout changeLayout;
    /**
     * bottomTitle and bottomDesc are copied from every response with data and passed to the
     * add-follow fragment as trace info.
     */
    public String bottomTitle;
    public String bottomDesc;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_focus;
    }

    @Override
    public void initView() {
        // These fields stay null until this runs; initData, initListener and the request callbacks
        // dereference them without null checks.
        noLoginView = (FeedNoLoginView) view.findViewById(R.id.view_no_login);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_focus);
        recyclerView = (ExpoRecycleView) view.findViewById(R.id.recycle_focus);
        frameLayout = (FrameLayout) view.findViewById(R.id.framelayout);
        emptyView = (CSDNEmptyView) view.findViewById(R.id.view_focus_empty);
        hintView = (FeedHintView) view.findViewById(R.id.view_feed_hint);
        focusBgView = view.findViewById(R.id.view_focus_bg);
        focusAllButton = (RoundTextView) view.findViewById(R.id.rt_focus_all);
        changeButton = (RoundTextView) view.findViewById(R.id.rt_change);
        changeLayout = (LinearLayout) view.findViewById(R.id.ll_change);
    }

    @Override
    public void initData() {
        // Sets the no-login view's visibility from the current session before anything is loaded.
        updateNoLoginView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FocusAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Puts the empty view into its loading state until the first response arrives.
        emptyView.showLoading(true);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                AnalysisTrackingUtils.trackHomepageSlide("关注", "上滑");
                // Load more keeps the current offset, so the next page follows the last one
                // received.
                fetchFocusPage(false);
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListener3() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                fetchFocusPage(true);
                AnalysisTrackingUtils.trackHomepageSlide("关注", "下拉");
            }
        });
        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                fetchFocusPage(true);
            }
        });
        recyclerView.setOnExposureListener(new ChangeCallbackAdapter() {
            @Override
            public void onRangeChanged(int firstVisibleItem, int lastVisibleItem, boolean isScroll) {
                // Exposure reporting gets the visible index range together with the adapter's
                // current rows, so indexes refer to the flattened rows built in fetchFocusPage.
                FeedExposureTracker.reportFocusExposure(firstVisibleItem, lastVisibleItem, adapter.mDatas, current, referer, "关注");
            }
        });
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The change layout holding this button is visible only while the add-follow
                // fragment is installed.
                addFocusFragment.changeBatch();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // Follow-all goes through the listener class that checks the login state first.
        focusAllButton.setOnClickListener(new FocusFragment$6(this));
    }

    @Override
    public void loadData() {
        // Starts the loading animation only if the view is bound, then requests the first page.
        if (null != emptyView) {
            emptyView.playLoadingAnimation();
        }
        fetchFocusPage(true);
    }

    public final void updateNoLoginView() {
        if (noLoginView != null) {
            // When logged in the no-login view is hidden; otherwise the view decides its own
            // visibility.
            if (UserSession.isLoggedIn()) {
                noLoginView.setVisibility(View.GONE);
            } else {
                noLoginView.refreshVisibility();
            }
        }
    }

    /**
     * Requests one feed page. With isRefresh true, the adapter's rows are replaced starting from
     * the first page. With false, the next page is appended using the current offset. UI changes
     * happen in the asynchronous callback.
     */
    public final void fetchFocusPage(boolean isRefresh) {
        if (isRefresh) {
            // Clearing the cursor makes the request start from the first page.
            offset = null;
        }
        ApiCallback<ResponseResult<FocusDataBean>> stringCallback = new ApiCallback<ResponseResult<FocusDataBean>>() {

            // Held on the callback, so each fetch gets its own transaction, created only when
            // needed and committed at most once on any path.
            public FragmentTransaction fragmentTransaction;

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<FocusDataBean>> call, @NonNull Throwable t) {
                // The response can arrive after the fragment is detached; views are touched only
                // while it is added and has an activity.
                if (isAdded() && getActivity() != null) {
                    // A failed refresh hides the list and shows no-data, while a failed load-more
                    // keeps the rows already shown.
                    if (isRefresh) {
                        refreshLayout.setVisibility(View.GONE);
                        emptyView.showNoData();
                    }
                    // Both indicators are finished because the layout may be in either state.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<FocusDataBean>> call, ApiResponse<ResponseResult<FocusDataBean>> response) {
                if (isAdded() && getActivity() != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    // The bottoming-only background and change controls are hidden first and shown
                    // again only in the bottoming branch.
                    focusBgView.setVisibility(View.GONE);
                    changeLayout.setVisibility(View.GONE);
                    if (response.body() != null && response.body().getData() != null) {
                        FocusDataBean data = response.body().getData();
                        bottomTitle = data.bottom_title;
                        bottomDesc = data.bottom_desc;
                        // On a refresh that reports bottoming, the list is replaced by a new
                        // add-follow fragment in the frame layout. The method returns before the
                        // offset or adapter rows are touched. Bottoming on a load-more is ignored
                        // and the page is processed normally.
                        if (response.body().getData().is_bottoming && isRefresh) {
                            if (null == fragmentTransaction) {
                                if (!isAdded()) {
                                    return;
                                }
                                fragmentTransaction = getChildFragmentManager().beginTransaction();
                            }
                            frameLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.GONE);
                            addFocusFragment = new AddFocusNewFragment(false);
                            addFocusFragment.setCurrent(current);
                            addFocusFragment.setReferer(referer);
                            addFocusFragment.setAddMode(false);
                            addFocusFragment.setSource("feed_focus");
                            addFocusFragment.setTraceInfo(bottomTitle, bottomDesc);
                            fragmentTransaction.replace(R.id.framelayout, addFocusFragment);
                            // commitAllowingStateLoss lets the commit proceed even after the
                            // fragment's state has been saved, at the cost of it not surviving a
                            // restore.
                            fragmentTransaction.commitAllowingStateLoss();
                            focusBgView.setVisibility(View.VISIBLE);
                            changeLayout.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Any other response removes a previously installed add-follow fragment
                        // and brings the list back.
                        if (null == fragmentTransaction) {
                            fragmentTransaction = getChildFragmentManager().beginTransaction();
                        }
                        if (addFocusFragment != null) {
                            fragmentTransaction.remove(addFocusFragment);
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                        frameLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        // For example, a response offset of "25" becomes the cursor. An empty
                        // value or "0" leaves the cursor as it was, which is null right after a
                        // refresh.
                        if (StringUtils2.isNotEmpty(data.offset) && !"0".equals(data.offset)) {
                            offset = data.offset;
                        }
                        // Rows are built in order: an optional header, then each item's
                        // displayable extends, then at most one fold row per item.
                        List<FocusExtendBean> focusExtendBeans = new ArrayList();
                        if (isRefresh) {
                            // A header row is created when the response sets baseData or when
                            // users are available, either new or cached.
                            FocusExtendBean head = null;
                            if (data.baseData) {
                                head = new FocusExtendBean();
                                head.baseData = true;
                            }
                            if (data.users != null && !data.users.isEmpty()) {
                                //构建头部;
                                if (head == null) head = new FocusExtendBean();
                                // The response list itself becomes the cache, and a
                                // FocusUserBean(true) is appended as its last entry.
                                users = data.users;
                                users.add(new FocusUserBean(true));
                                head.users = users;
                            } else if (users != null) {
                                if (head == null) head = new FocusExtendBean();
                                head.users = users;
                            }
                            if (head != null) {
                                head.style = "focus_head";
                                focusExtendBeans.add(head);
                            }
                        }
                        if (data.items != null && !data.items.isEmpty()) {
                            List<FocusBean> items = data.items;
                            // 审核开关打开时，移除标题包含 whiteListHost 中任一关键字的内容
                            if (AppPreferences.isAndroidAuditSwitchOpen()) {
                                Iterator<FocusBean> iterator = items.iterator();
                                ApolloConfigBean.AndroidAuditSwitch androidAuditSwitch = ApolloConfigStore.getConfig().getAndroidAuditSwitch();
                                while (iterator.hasNext()) {
                                    FocusBean item = iterator.next();
                                    if (item == null) {
                                        continue;
                                    }
                                    boolean isLeave = false;
                                    // A null extendsX is walked as an empty list.
                                    for (FocusExtendBean focusExtendBean : item.extendsX != null ? item.extendsX : new ArrayList<FocusExtendBean>()) {
                                        String title = focusExtendBean != null ? focusExtendBean.title : null;
                                        if (StringUtils2.isNotEmpty(title) && androidAuditSwitch != null) {
                                            if (androidAuditSwitch.whiteListHost != null && androidAuditSwitch.whiteListHost.size() > 0) {
                                                for (String hostsEntry : androidAuditSwitch.whiteListHost) {
                                                    if (title.contains(hostsEntry)) {
                                                        iterator.remove();
                                                        isLeave = true;
                                                        break;
                                                    }
                                                }
                                                // Leaves the outer loop after a removal so
                                                // iterator.remove is not called twice for one item,
                                                // which would throw IllegalStateException.
                                                if (isLeave) {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    if (!isLeave && item.fold_extends != null) {
                                        for (FocusExtendBean fold_extend : item.fold_extends) {
                                            String title = fold_extend != null ? fold_extend.title : null;
                                            if (StringUtils2.isNotEmpty(title) && androidAuditSwitch != null) {
                                                if (androidAuditSwitch.whiteListHost != null && androidAuditSwitch.whiteListHost.size() > 0) {
                                                    for (String hostsEntry : androidAuditSwitch.whiteListHost) {
                                                        if (title.contains(hostsEntry)) {
                                                            iterator.remove();
                                                            isLeave = true;
                                                            break;
                                                        }
                                                    }
                                                    if (isLeave) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Example: extendsX [a, b, c], all handleable, with no fold_extends. a
                            // is shown unfolded, b and c get isFold, and c gets isShowGroupLine.
                            // The group line is set only when the last index itself is handleable.
                            // Entries that fail canHandle are skipped.
                            for (int i = 0; i < items.size(); i++) {
                                FocusBean item = items.get(i);
                                if (item != null && item.extendsX != null && !item.extendsX.isEmpty()) {
                                    boolean isFirst = true;
                                    for (int j = 0; j < item.extendsX.size(); j++) {
                                        FocusExtendBean extend = item.extendsX.get(j);
                                        if (extend != null && extend.canHandle()) {
                                            // Each row gets the author's display fields so it can
                                            // render without its parent item.
                                            copyFocusBean(extend, item);
                                            if (isFirst) {
                                                isFirst = false;
                                            } else {
                                                extend.isFold = true;
                                            }
                                            if (j == item.extendsX.size() - 1) {
                                                if (item.fold_extends == null || item.fold_extends.size() <= 0) {
                                                    extend.isShowGroupLine = true;
                                                }
                                            }
                                            focusExtendBeans.add(extend);
                                        }
                                    }
                                }
                                // Entries that fail canHandle are removed from fold_extends in
                                // place. The rest are wrapped in one "focus_fold" row that carries
                                // the whole list.
                                if (item != null && item.fold_extends != null && item.fold_extends.size() > 0) {
                                    Iterator<FocusExtendBean> iterator = item.fold_extends.iterator();
                                    while (iterator.hasNext()) {
                                        FocusExtendBean foldExtend = iterator.next();
                                        if (foldExtend != null && foldExtend.canHandle()) {
                                            copyFocusBean(foldExtend, item);
                                        } else {
                                            iterator.remove();
                                        }
                                    }
                                    if (item.fold_extends.size() > 0) {
                                        FocusExtendBean foldBean = new FocusExtendBean();
                                        foldBean.style = "focus_fold";
                                        foldBean.foldList = item.fold_extends;
                                        focusExtendBeans.add(foldBean);
                                    }
                                }
                            }
                            // A refresh replaces the rows, rechecks exposure for them and shows
                            // the update hint; a load-more appends.
                            if (isRefresh) {
                                adapter.setDatas(focusExtendBeans);
                                recyclerView.checkExposure();
                                showRemindHint("关注内容已更新");
                            } else {
                                adapter.addDatas(focusExtendBeans);
                            }
                            // Load more is switched back on after any page with items, since an
                            // empty load-more page switches it off.
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (isRefresh) {
                                // A refresh without items shows no-data only when the response
                                // also has no users; the adapter is not updated in this branch.
                                if (data.users == null || data.users.isEmpty()) {
                                    refreshLayout.setVisibility(View.GONE);
                                    emptyView.showNoData();
                                }
                            } else {
                                // A load-more without items ends paging and shows an end-of-data
                                // toast.
                                refreshLayout.setEnableLoadMore(false);
                                ToastUtils.show("没有更多数据了");
                            }
                        }
                    } else if (isRefresh) {
                        refreshLayout.setVisibility(View.GONE);
                        emptyView.showNoData();
                    }
                }
            }
        };
        // The offset is read when this line runs, so after a refresh the request carries null.
        ApiClient.getFeedService().getFollowFeed("app_follow_feed_v5", "20", offset).enqueue(stringCallback);
    }

    /**
     * Copies the item's author name, avatar, certification and action fields onto a row. It also
     * builds a new VipUserInfo for each row from the item's vip fields.
     */
    public final void copyFocusBean(FocusExtendBean extend, FocusBean item) {
        extend.avatarurl = item.avatarurl;
        extend.user_name = item.user_name;
        extend.nickname = item.nick_name;
        extend.mVipUserInfo = new VipUserInfo(item.is_vip, item.vip_img, item.vip_url);
        extend.certificate_info = item.certificate_info;
        extend.certificate = item.certificate;
        extend.certificate_pic = item.certificate_pic;
        extend.action = item.action;
        extend.action_content = item.action_content;
    }

    public final void showRemindHint(String info) {
        // The hint is shown only for non-empty text and only while the hint view is bound.
        if (!StringUtils2.isEmpty(info)) {
            if (hintView != null) {
                hintView.setRemindContent(info);
                CSDNUtils.showRemindAnimation(hintView);
            }
        }
    }

    @Override
    public PageTrace createPageTrace() {
        return new PageTrace("blog." + "followfeed");
    }

    @Override
    public void onPageViewTimed(long duration) {
        super.onPageViewTimed(duration);
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        // Records a page view with the tab label each time the page is shown.
        AnalysisTrackingUtils.trackHomepagePv("关注");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration starts once the view exists and ends in onDestroyView, so subscribers that
        // touch views run only while the view is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * No thread mode is given, so this runs on the posting thread, unlike the two subscribers
     * below, which run on the main thread.
     */
    @Subscribe
    public void onLogInOut(LogInOutEvent event) {
        emptyView.showLoading(false);
        // Drops the cached header users so a different account does not see the previous list,
        // then reloads from the first page.
        users = null;
        updateNoLoginView();
        fetchFocusPage(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goFocusAndRefresh(MicroCommunitiesGoFocusAndRefresh event) {
        fetchFocusPage(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TheRefreshFollow theRefreshFollow) {
        fetchFocusPage(true);
    }

    @Override
    public void scrollToTopAndRefresh() {
        if (recyclerView != null && refreshLayout != null) {
            // Scrolls to the first row, then asks the refresh layout to start a refresh.
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

}
