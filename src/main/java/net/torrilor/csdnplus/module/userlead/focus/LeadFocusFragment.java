/*
 * Shows groups of recommended users, lets the user tick some, and follows every ticked user before
 * closing the host activity. initView finds the views and attaches a LeadGroupAdapter. The first
 * load waits until both onViewCreated and a visible user hint have happened, and later loads come
 * from the change button or the empty view's reload. The next button gathers selected beans from
 * the adapter data, fires one follow request per bean and counts the callbacks down. At zero it
 * posts HomeGoFocusAndRefresh, dismisses the progress text and finishes the activity, while
 * visibility changes drive page-view and stay-duration reporting.
 */
package net.torrilor.csdnplus.module.userlead.focus;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.LeadFocusGroupBean;
import net.torrilor.csdnplus.bean.LeadUserFocusBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.HomeGoFocusAndRefresh;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.LeadGroupAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import org.greenrobot.eventbus.EventBus;
import unnamed.KeyboardUtils;
import unnamed.LeadNavListener;
import unnamed.LogReportUtils;

public class LeadFocusFragment extends BaseFragment {
    public TextView tvLeadNext;
    public TextView tvLeadChange;
    public CSDNEmptyView emptyView;
    public RecyclerView recyclerView;
    public LeadGroupAdapter adapter;
    public LeadNavListener callback;
    /**
     * Rebuilt from scratch on each next click, so earlier clicks leave nothing behind.
     */
    public HashSet<LeadUserFocusBean> selectedUsers;
    /**
     * Follow requests still awaiting a callback; set to the number of selected users and
     * decremented once per callback.
     */
    public int pendingCount;
    /**
     * Acts as a one-shot load trigger: tryLoadWhenReady clears it after the first load.
     */
    public boolean isViewCreated = false;
    public boolean isUserVisible = false;
    public PageTrace pageTrace = new PageTrace("user.recommend", "app.example/user/recommend");

    public void setListener(LeadNavListener listener) {
        this.callback = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lead_focus;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        emptyView.setRefreshListener(() -> {
            loadRecommendGroups();
        });
        tvLeadChange.setOnClickListener(v -> {
            reloadGroups();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        tvLeadNext.setOnClickListener(v -> {
            // Collects every non-null bean with isSelect true across all non-null groups of the
            // adapter data; null lists and null entries are skipped.
            selectedUsers = new HashSet<>();
            if (adapter != null && adapter.mDatas != null) {
                for (int i = 0; i < adapter.mDatas.size(); i++) {
                    LeadFocusGroupBean item = adapter.mDatas.get(i);
                    if (item != null) {
                        List<LeadUserFocusBean> list = item.list;
                        if (list != null && list.size() > 0) {
                            for (int j = 0; j < list.size(); j++) {
                                if (list.get(j) != null && list.get(j).isSelect) {
                                    selectedUsers.add(list.get(j));
                                }
                            }
                        }
                    }
                }
            }
            // This progress message is dismissed either in the empty branch below or by
            // onOneFollowDone after the last callback.
            KeyboardUtils.show(getActivity(), "提交中");
            if (getSelectedUsers() != null && getSelectedUsers().size() > 0) {// 提交关注
                // Each bean in the set was added only when isSelect was true, so each one issues a
                // request and the count matches: with 3 selected users the callbacks take it 3, 2,
                // 1, 0 and the third one closes the page.
                pendingCount = getSelectedUsers().size();
                Iterator<LeadUserFocusBean> iterator = getSelectedUsers().iterator();
                List<String> usernames = new ArrayList<>();
                while (iterator.hasNext()) {
                    LeadUserFocusBean bean = iterator.next();
                    if (bean != null && bean.isSelect) {// 选中
                        usernames.add(bean.username);
                        // Success and failure are counted alike, so a failed follow does not keep
                        // the page open.
                        FollowHelper.requestFollow(bean.username, "USER_RECOMMEND", "", "", "推荐关注", "新人推荐", false, new FollowHelper.FollowCallback() {
                            @Override
                            public void success() {
                                onOneFollowDone();
                            }

                            @Override
                            public void failure() {
                                onOneFollowDone();
                            }
                        });
                    }
                }
            } else {
                // With nothing selected no request is made and the activity closes straight away.
                KeyboardUtils.dismiss();
                getActivity().finish();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    @Override
    public void initView() {
        tvLeadNext = (TextView) view.findViewById(R.id.tv_lead_next);
        tvLeadChange = (TextView) view.findViewById(R.id.tv_lead_change);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_focus);
        emptyView = (CSDNEmptyView) view.findViewById(R.id.view_empty);
        adapter = new LeadGroupAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        emptyView.showLoading(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        tryLoadWhenReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        if (isUserVisible) {
            // Starts the duration clock and reports a page view with the current referer each time
            // the page becomes visible.
            view_start_time = SystemClock.elapsedRealtime();
            referer = AnalysisConstants.getReferer();
            AnalysisConstants.setTrace(pageTrace, referer);
            LogReportUtils.uploadPageView(null, pageTrace, referer);
            AnalysisTrackingUtils.trackUserSf();
        } else {
            // -1 marks that no visible period is open, so a hide following an already-reported
            // hide uploads nothing.
            if (view_start_time != -1) {
                // Whole seconds, truncated: 12,700 ms elapsed gives 12.
                long nowTime = (SystemClock.elapsedRealtime() - view_start_time) / 1000;
                Map<String, Object> params = new HashMap<>();
                params.put("totalTime", nowTime);
                LogReportUtils.uploadEventWithDuration("page_view_time", params, pageTrace, referer, nowTime);
                view_start_time = -1;
            }
        }
        // Called on both show and hide, but only a visible hint can start the load.
        tryLoadWhenReady();
    }

    public final void tryLoadWhenReady() {
        // Needs both flags, so whichever of onViewCreated and setUserVisibleHint(true) comes
        // second starts the load; clearing isViewCreated keeps later visibility changes from
        // reloading.
        if (isViewCreated && isUserVisible) {
            isViewCreated = false;
            loadRecommendGroups();
        }
    }

    public Set<LeadUserFocusBean> getSelectedUsers() {
        return selectedUsers;
    }

    public final void onOneFollowDone() {
        // Pre-decrement, so the last outstanding callback brings the count to zero; <= 0 also
        // covers any extra callback.
        if (--pendingCount <= 0) {
            EventBus.getDefault().post(new HomeGoFocusAndRefresh());
            KeyboardUtils.dismiss();
            // The activity may already be gone when a late callback arrives, so finish is guarded.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    public final void reloadGroups() {
        loadRecommendGroups();
    }

    public final void loadRecommendGroups() {
        // Requests the recommended groups with an argument of 20; on success the adapter receives
        // the returned list and the empty view is hidden.
        ApiClient.getService().getRecommendFocusGroup(20).enqueue(new ApiCallback<ResponseResult<List<LeadFocusGroupBean>>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<List<LeadFocusGroupBean>>> call, Throwable t) {
                emptyView.showErrorWithReload();
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<List<LeadFocusGroupBean>>> call, ApiResponse<ResponseResult<List<LeadFocusGroupBean>>> response) {
                // A failed call, a missing body or data, or an empty list all show the error view
                // with its reload action, whose listener calls this method again.
                if (null == response.body() || null == response.body().data || response.body().data.size() <= 0) {
                    emptyView.showErrorWithReload();
                    return;
                }
                adapter.setDatas(response.body().data);
                emptyView.setVisibility(View.GONE);
            }
        });
    }
}
