/*
 * Shows a paged list of one user's blinks, with pull-to-refresh, load-more, and an empty view for
 * loading, error, no-data and login-required states. setUser picks the target user and a fromPage
 * tag. That tag chooses the adapter variant, the page trace code and which notify events apply. It
 * also turns on the login and stay-time handling of the top bar's "mine" tab. Initial load,
 * pull-to-refresh, load-more, the empty view's retry and successful posts all go through
 * loadBlinks, which fetches one page by cursor and either replaces or appends the adapter's data.
 * Event-bus subscriptions are held from onCreate to onDestroy.
 */
package net.torrilor.csdnplus.fragment.blin;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkListResponseResult;
import net.torrilor.csdnplus.bean.BlinkNotifyBean;
import net.torrilor.csdnplus.bean.event.BlinkPostEvent;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinkFeedAdapter;
import net.torrilor.csdnplus.fragment.LazyFragment;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ChangeCallbackAdapter;
import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FeedExposureTracker;
import unnamed.LogReportUtils;
import unnamed.Logger5;
import unnamed.LoadMoreListener;
import unnamed.PcTopEventListener;
import unnamed.RankFeedPage;
import unnamed.RecycleCustomListener;
import unnamed.RefreshLayout;
import unnamed.RefreshLayoutApi;
import unnamed.RefreshListener3;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.VideoPreloader2;
import unnamed.FeedLoadCallback;

public class MyBlinkFragment extends LazyFragment implements PcTopEventListener, View.OnClickListener, RankFeedPage {

    public SmartRefreshLayout refreshLayout;
    public ExpoRecycleView recyclerView;
    public CSDNEmptyView emptyView;
    public BlinkFeedAdapter adapter;

    /**
     * Set on the first loadBlinks call and never cleared; postSuccess uses it so a fragment that
     * has never loaded ignores post events.
     */
    public boolean loadRequested;
    /**
     * Optional listener told after every load whether a page with items arrived; it stays null
     * unless setCallback is called.
     */
    public FeedLoadCallback callback;

    /**
     * Tag rewritten by setUser to blink_from_my, blink_from_my_sns or blink_from_other. It is read
     * when the adapter is built in initData and when the page trace is built in onCreate, so
     * setUser must run before those to affect them.
     */
    public String fromPage = "blink_from_my";
    public String targetUser;
    // 分页游标：上一页最后一条的 blinkId
    public String lastBlinkId = "0";
    /**
     * Number of items asked for per request; a refresh with fewer than this still shows them, and
     * only an empty page ends load-more.
     */
    public int pageSize =  20;

    /**
     * Read only once, in initView, so setRefreshEnabled must be called before the view is built;
     * it is a separate value from the isRefresh parameter of loadBlinks.
     */
    public boolean isRefresh = true;

    public boolean isMySns = false; // 置顶那栏的我的。

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blink_my;
    }

    @Override
    public void initData() {
        adapter = new BlinkFeedAdapter(getContext(), fromPage);
        adapter.setCity(mChannel);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // The exposure callback always passes true as the third flag, so exposeRange reports
        // whenever the list and the range are non-empty.
        recyclerView.setOnExposureListener(new ChangeCallbackAdapter() {
            @Override
            public void onRangeChanged(int start, int end, boolean scrollToTop) {
                exposeRange(start, end, true);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListener3() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadBlinks(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayoutApi layout) {
                loadBlinks(false);
            }
        });

        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadBlinks(true);
            }
        });

        recyclerView.setOnRecycleCustomListener(new RecycleCustomListener() {
            @Override
            public void onMiddleCallback(int index) {
                // Only the non-"mine" variants show the quick-comment row; an index past the list
                // end throws inside get and is caught, leaving the list unchanged.
                if (adapter != null && adapter.mDatas != null && adapter.mDatas.size() > 0 && !"blink_from_my_sns".equals(fromPage)) {
                    try {
                        BlinkBean beanTemp = adapter.mDatas.get(index);
                        if (beanTemp != null) {
                            beanTemp.isShowFastComment = true;
                            // A payload-carrying change lets the adapter rebind just part of the
                            // row instead of the whole item.
                            adapter.notifyItemChanged(index, 10001);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Logger5.log("onMiddleCallback", "中线:  index:" + index);
            }
        });
    }

    @Override
    public void initView() {
        refreshLayout = view.findViewById(R.id.refresh_blink_my);
        recyclerView = view.findViewById(R.id.recycle_blink_my);
        emptyView = view.findViewById(R.id.view_blink_my_empty);
        emptyView.showLoading(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-to-refresh is switched on or off here; load-more stays as the layout's default.
        refreshLayout.setEnableRefresh(isRefresh);
    }


    @Override
    public void loadData() {
        showEmptyDesc();
        // For the top bar's "mine" tab the session user always overrides whatever setUser gave,
        // and a logged-out session yields an empty user.
        if (isMySns) {
            if (UserSession.isLoggedIn()) {
                targetUser = UserSession.getUserName(); // 置顶那栏，只关注“我的”。若有用户切换，会走login那些逻辑。屏蔽setUser设置。
            } else {
                targetUser = "";
            }
        }
        // Without a user there is nothing to request: the "mine" tab asks for login, and other
        // variants show the no-user state.
        if (StringUtils2.isNotEmpty(targetUser)) {
            loadBlinks(true);
        } else {
            if ("blink_from_my_sns".equals(fromPage)) { // 置顶进入，未登录。
                emptyView.showLoginRequired();
            } else {
                emptyView.showNoUser();
            }
        }
    }

    /**
     * Only the "mine" tab gets the post-your-first-blink button, with this fragment as its click
     * handler (see onClick).
     */
    public final void showEmptyDesc() {
        if (emptyView != null && "blink_from_my_sns".equals(fromPage)) {
            emptyView.setNoDataDesc("");
            emptyView.setNoDataButton("发布你的第一条动态", this);
        }
    }


    /**
     * The isRefresh parameter hides the field of the same name. True restarts from cursor "0" and
     * replaces the list; false continues from lastBlinkId and appends.
     */
    public final void loadBlinks(final boolean isRefresh) {
        loadRequested = true;
        if (isRefresh) {
            lastBlinkId = "0";
        }

        ApiClient.getService().getBlinkList(lastBlinkId, pageSize, targetUser).enqueue(new ApiCallback<BlinkListResponseResult>() {
            @Override
            public void onFailure(ApiCall<BlinkListResponseResult> call, Throwable t) {
                // On a network failure both refresh and load-more spinners are stopped, because
                // the same callback serves either kind of load.
                if (callback != null) {
                    callback.onLoadResult(isRefresh, false);
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The error view replaces the list only on a refresh with nothing already shown; a
                // failed load-more or refresh over existing items keeps the list and just toasts.
                if (isRefresh && (adapter == null || adapter.getDatas() == null || adapter.getDatas().size() <= 0)) {
                    refreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showError();
                }
                ToastUtils.show("数据异常");
            }

            @Override
            public void onResponse(ApiCall<BlinkListResponseResult> call, ApiResponse<BlinkListResponseResult> response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                if (response.body() != null) {
                    List<BlinkBean> list = response.body().getData();
                    if (list != null && list.size() > 0) {
                        if (callback != null) {
                            callback.onLoadResult(isRefresh, true);
                        }
                        emptyView.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);

                        // Advances the cursor. A page of 20 whose last item has blinkId "B20"
                        // makes the next load-more send "B20". A null last item leaves the cursor
                        // unchanged, so the next load-more repeats the same request.
                        BlinkBean bean = list.get(list.size() - 1);
                        if (bean != null) {
                            lastBlinkId = bean.blinkId;
                        }

                        if (isRefresh) {
                            adapter.setDatas(list);
                            // After replacing the data, exposure is rechecked so items visible on
                            // the fresh first page are reported without waiting for a scroll.
                            recyclerView.checkExposure();
                        } else {
                            adapter.addDatas(list);
                        }
                    } else {
                        if (callback != null) {
                            callback.onLoadResult(isRefresh, false);
                        }

                        // An empty first page clears any old items, so the follow-up size check is
                        // true and the empty state appears. An empty later page only means the end
                        // of the list.
                        if (isRefresh) {
                            if (adapter != null) {
                                adapter.setDatas(new ArrayList<BlinkBean>());
                            }
                            if (adapter == null || adapter.getDatas() == null || adapter.getDatas().size() <= 0) {
                                refreshLayout.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.showEmptyState(true);
                            }
                        } else {
                            ToastUtils.show("没有更多数据了");
                        }
                    }
                } else {
                    // A response without a body is handled like a failure: the callback gets false
                    // and the error view replaces the list only on a refresh with nothing shown.
                    if (callback != null) {
                        callback.onLoadResult(isRefresh, false);
                    }
                    if (isRefresh && (adapter == null || adapter.getDatas() == null || adapter.getDatas().size() <= 0)) {
                        refreshLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.showError();
                    }
                    if (response.body() != null && StringUtils2.isNotEmpty(response.body().msg)) {
                        ToastUtils.show(response.body().msg);
                    } else {
                        ToastUtils.show("数据异常");
                    }
                }
            }
        });

    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.isRefresh = refreshEnabled;
    }

    public boolean fromHomeList;

    public void setFromHomeList(boolean fromHomeList) {
        this.fromHomeList = fromHomeList;
    }

    public void setCallback(FeedLoadCallback callback) {
        this.callback = callback;
    }

    public void setUser(String user) {
        setUser(user, false);
    }

    /**
     * fromPage is chosen in this order: the "mine" flag wins; otherwise the current session user
     * gives blink_from_my and anyone else gives blink_from_other.
     */
    public void setUser(String user, boolean isMys) {
        targetUser = user;
        isMySns = isMys;
        if (isMySns) {
            fromPage = "blink_from_my_sns";
        } else {
            if (UserSession.isCurrentUser(user)) {
                fromPage = "blink_from_my";
            } else {
                fromPage = "blink_from_other";
            }
        }
    }

    /**
     * Reporting and video preloading both take the adapter's full list together with the start and
     * count. Nothing is sent for an empty list or a zero count.
     */
    public final void exposeRange(int start, int count, boolean scrollToTop) {
        if (adapter != null && adapter.getDatas().size() > 0 && count > 0 && scrollToTop) {
            FeedExposureTracker.reportBlinkExposureFromSource(start, count, adapter.getDatas(), current, referer, "myBlink");
            VideoPreloader2.preloadBlinkRange(start, count, adapter.getDatas(), getActivity());
        }
    }

    @Subscribe
    public void notifyData(BlinkNotifyBean bean) {
        // Only events tagged with this fragment's fromPage and holding a non-negative index are
        // forwarded, so a change made in another list variant does not touch this one.
        if (bean != null && adapter != null && fromPage.equals(bean.cacheFrom) && bean.cacheIndex >= 0) {
            adapter.onBlinkNotify(bean);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_no_data_bt) {
            // The empty view's button opens the post screen; the click is then tracked for any
            // view passed in.
            DeepLinkRouter.openPath(getActivity(), "/blink/post", null);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so the subscribers stay live
        // while the view is destroyed and rebuilt.
        EventBus.getDefault().register(this);
        String tracking;
        // Every tag except blink_from_other, including the "mine" tab, is tracked as the user's
        // own page.
        tracking = "blink_from_other".equals(fromPage) ? "blink.other" : "blink.my";
        current = new PageTrace(tracking);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe
    public void onLogin(LogInOutEvent event) {
        // On the "mine" tab, logout shows the empty state and login switches to the new session
        // user before reloading; other variants just reload their current user.
        if ("blink_from_my_sns".equals(fromPage)) {
            if (!event.isIn()) {
                emptyView.showEmptyState(false);
            } else {
                emptyView.showLoading(false);
                targetUser = UserSession.getUserName();
                refresh();
            }
        } else {
            refresh();
        }
    }

    @Override
    public void refresh() {
        // Scrolling to position 0 first puts the list at the top when the refresh starts.
        pcTopEvent();
        refreshLayout.autoRefresh();
    }

    @Override
    public void pcTopEvent() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postSuccess(BlinkPostEvent event) {
        // Reloads the first page after any successful post, so a new blink appears at the top of a
        // list that has already been loaded.
        if (loadRequested) {
            loadBlinks(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stay time is measured only for the "mine" tab.
        if ("blink_from_my_sns".equals(fromPage)) {
            if (isVisibleToUser) {
                view_start_time = SystemClock.elapsedRealtime();
                referer = AnalysisConstants.getReferer();
                AnalysisConstants.setTrace(current, referer);
                LogReportUtils.uploadPageView(null, current, referer);
            } else  if (view_start_time != -1) {
                long staySeconds = (SystemClock.elapsedRealtime() - view_start_time) / 1000;
                Map<String, Object> eventObject = new HashMap<>();
                eventObject.put("totalTime", staySeconds);
                eventObject.put("trackingCode", "blink");
                LogReportUtils.uploadEventWithDuration("page_view_time", eventObject, current, referer, staySeconds);
                view_start_time = -1;
            }
        }
    }

}
