/*
 * Shows the content feed of one followed author, paged by an offsetId cursor, and loads it lazily.
 * Loading starts only when the view exists and the page is visible: onViewCreated and
 * setUserVisibleHint each set a flag and call loadIfReady. loadIfReady clears viewCreated so that
 * later visibility changes do not reload. On the first load it also asks the server to clear the
 * author's red dot and posts FocusClearDotEvent. loadList requests one page, copies author fields
 * onto each item's extend bean, and then replaces or appends adapter data. setUsername must run
 * before loading, because the request and the page trace both use username.
 */
package net.torrilor.csdnplus.fragment.home.focus;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.FocusExtendBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UserFocusListBean;
import net.torrilor.csdnplus.bean.blin.VipUserInfo;
import net.torrilor.csdnplus.bean.event.FocusClearDotEvent;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.FocusAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.ApiClient;
import unnamed.ToastUtils;
import unnamed.ApiResponse;
import unnamed.ApiCall;
import org.greenrobot.eventbus.EventBus;
import unnamed.ApiCallback;

/**
 * desc   : 单个关注作者的内容列表
 */
public class UserFocusListFragment extends BaseFragment {

    /**
     * Bound in initView; initData and initListener dereference these, so initView has to run
     * before them.
     */
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public CSDNEmptyView emptyView;

    // 分页 offsetId
    public String offsetId;
    // 作者
    public String username;
    // 当前Fragment适配器
    public FocusAdapter adapter;

    // 标识是否创建了view
    public boolean viewCreated = false;
    // 标识是否对用户可见
    public boolean visibleToUser = false;
    // 是否已清除小红点
    public boolean dotCleared;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_focus_list;
    }

    @Override
    public void initView() {
        recyclerView = view.findViewById(R.id.recycle_focus_list);
        refreshLayout = view.findViewById(R.id.refresh_focus);
        emptyView = view.findViewById(R.id.view_focus_empty);
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FocusAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        emptyView.setLoadingEnabled(false);
    }

    @Override
    public void initListener() {
        // Passes false, so the current offsetId cursor is kept and the next page is appended.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadList(false);
        });
        // A retry from the empty view reloads from the first page, because a refresh clears
        // offsetId.
        emptyView.setRefreshListener(() -> loadList(true));
    }

    /**
     * Builds the page trace by string concatenation, so a null username yields a URL ending in
     * "username=null".
     */
    public void setUsername(String username) {
        this.current = new PageTrace("followfeed.userfeed", "app.example/followfeed/userfeed?username=" + username);
        this.username = username;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the page becomes visible, it records a start time and reports a page view; when
        // hidden, it reports the stay time. Either way it then retries the lazy load.
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // 页面浏览埋点
        if (isVisibleToUser) {
            view_start_time = SystemClock.elapsedRealtime();
            this.referer = AnalysisConstants.getReferer();
            AnalysisConstants.setTrace(this.current, this.referer);
            LogReportUtils.uploadPageView(null, this.current, this.referer);
        } else {
            if (view_start_time != -1) {
                // Integer division truncates to whole seconds, so 2500 ms is reported as 2.
                long stay = (SystemClock.elapsedRealtime() - view_start_time) / 1000;
                Map<String, Object> view_attribute = new HashMap<String, Object>();
                view_attribute.put("totalTime", stay);
                LogReportUtils.uploadEventWithDuration("page_view_time", view_attribute, current, referer, stay);
                // -1 marks "no open visit", so a second hide without a show in between reports
                // nothing.
                view_start_time = -1;
            }
        }
        loadIfReady();
    }

    public final void loadIfReady() {
        // Example: visible before the view exists returns here; onViewCreated then loads; hide and
        // show again are skipped, because viewCreated is now false until the view is created
        // again.
        if (!viewCreated || !visibleToUser) return;
        viewCreated = false;
        // dotCleared is only ever set to true, so the clear request and the event go out at most
        // once per fragment instance.
        if (!dotCleared) {
            dotCleared = true;
            // Both callbacks are empty, so the result is ignored and the local event below is
            // posted without waiting for the server.
            ApiClient.getService().clearFocusDot(username).enqueue(new ApiCallback<ResponseResult<Object>>() {
                @Override
                public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {

                }

                @Override
                public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {

                }
            });
            // 清小点
            EventBus.getDefault().post(new FocusClearDotEvent(username));
        }
        loadList(true);
    }


    /**
     * 加载列表
     */
    public final void loadList(boolean isRefresh) {
        // A null cursor makes the request fetch the first page.
        if (isRefresh) {
            offsetId = null;
        }
        ApiCallback<ResponseResult<List<UserFocusListBean>>> callback = new ApiCallback<ResponseResult<List<UserFocusListBean>>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<UserFocusListBean>>> call,
                                   ApiResponse<ResponseResult<List<UserFocusListBean>>> response) {
                // Both indicators are stopped whatever kind of load this was, so neither spinner
                // stays stuck.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A missing body or missing data shows the empty view only on refresh; on
                // load-more the rows already shown stay.
                if (response.body() == null || response.body().getData() == null) {
                    if (isRefresh) {
                        refreshLayout.setVisibility(View.GONE);
                        emptyView.showEmpty();
                    }
                    return;
                }
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);

                List<FocusExtendBean> extendList;
                // The cursor moves only when the server returns a non-empty value other than "0";
                // otherwise the previous offsetId is sent again on the next load-more.
                if (StringUtils2.isNotEmpty(response.body().offsetId) && !"0".equals(response.body().offsetId)) {
                    offsetId = response.body().offsetId;
                }
                List<UserFocusListBean> tempList = response.body().getData();
                // An empty page during load-more turns load-more off and shows a toast; during
                // refresh it swaps the list for the empty view.
                if (tempList.size() <= 0) {
                    if (!isRefresh) {
                        refreshLayout.setEnableLoadMore(false);
                        ToastUtils.show("没有更多数据了");
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        emptyView.showEmpty();
                    }
                    return;
                }
                // Null items and items without extendsX are dropped, so 20 items with 2 missing
                // extends give 18 rows.
                extendList = new ArrayList<FocusExtendBean>();
                for (int i = 0; i < tempList.size(); i++) {
                    UserFocusListBean tempBean = tempList.get(i);
                    if (tempBean != null) {
                        if (tempBean.extendsX != null) {
                            FocusExtendBean tempExtend = tempBean.extendsX;
                            // 业务字段补全
                            tempExtend.certificate_pic = tempBean.certificate_pic;
                            tempExtend.certificate = tempBean.certificate;
                            tempExtend.certificate_info = tempBean.certificate_info;
                            tempExtend.avatarurl = tempBean.avatarurl;
                            tempExtend.user_name = tempBean.user_name;
                            tempExtend.nickname = tempBean.nick_name;
                            tempExtend.mVipUserInfo = new VipUserInfo(tempBean.is_vip, tempBean.vip_img, tempBean.vip_url);
                            tempExtend.action = tempBean.action;
                            tempExtend.action_content = tempBean.action_content;

                            extendList.add(tempExtend);
                        }
                    }
                }

                // A refresh replaces the adapter data; a load-more appends to it.
                if (isRefresh) {
                    adapter.setDatas(extendList);
                } else {
                    adapter.addDatas(extendList);
                }
                // Re-enabled here because an earlier empty page may have switched load-more off.
                refreshLayout.setEnableLoadMore(true);
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<UserFocusListBean>>> call, @NonNull Throwable t) {
                // A failed refresh leaves the empty view, whose listener retries; a failed
                // load-more keeps the current rows.
                if (isRefresh) {
                    refreshLayout.setVisibility(View.GONE);
                    emptyView.showEmpty();
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        };
        // 关注列表
        ApiClient.getService().getFollowUserFeed("app_follow_user_feed_v3", "20", offsetId, username).enqueue(callback);
    }

    /**
     * 是否在顶部
     */
    public boolean isAtTop() {
        // Returns true when the list cannot scroll further up, and false if initView has not bound
        // the list yet.
        if (recyclerView != null){
            return !recyclerView.canScrollVertically(-1);
        }
        return false;
    }
}
