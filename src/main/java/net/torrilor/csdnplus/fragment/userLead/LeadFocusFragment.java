/*
 * Drives the new-user guide page that lists groups of recommended users, lets the user tick some
 * of them, and hands control back through an OnLeadPageSelectListener on back or next. The group
 * list is fetched asynchronously once both the view exists and the page is visible, and
 * loadIfReady combines the two flags to decide when. A failed or empty fetch puts the empty view
 * into its error state, and its refresh retries the fetch. Each visibility change reports
 * analytics: a page view on show, and the seconds spent on hide. On Next, the ticked users are
 * gathered into a set that the host reads through getSelectedUsers.
 */
package net.torrilor.csdnplus.fragment.userLead;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.roundview.RoundTextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.LeadFocusGroupBean;
import net.torrilor.csdnplus.bean.LeadUserFocusBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.LeadGroupAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;

import unnamed.ApiClient;
import unnamed.AnalyticsUtils;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.OnLeadPageSelectListener;
import retrofit2.Response;
import unnamed.StatisticsUtils;

public class LeadFocusFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private CSDNEmptyView emptyView;
    private LeadGroupAdapter adapter;
    private RoundTextView lastButton;
    private TextView nextButton;
    private TextView changeButton;

    /**
     * Set by the host before the page is shown: 1002 hides the back button in initData, and 1000
     * picks the first lead-source label in setUserVisibleHint.
     */
    private int mode;
    private OnLeadPageSelectListener listener;
    /**
     * Rebuilt on each Next click while a listener is set, and null until the first such click.
     */
    private HashSet<LeadUserFocusBean> selectedUsers;

    /**
     * Together with isUserVisible, gates the first fetch; it is cleared once that fetch starts, so
     * later visibility changes do not refetch for the same view.
     */
    private boolean isViewCreated = false;
    private boolean isUserVisible = false;
    private PageTrace pageTrace = new PageTrace("user.recommend", "app.example/user/recommend");

    public void setMode(int mode) {
        this.mode = mode;
    }

    public Set<LeadUserFocusBean> getSelectedUsers() {
        return selectedUsers;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lead_focus;
    }

    @Override
    public void initData() {
        // Reads lastButton, so initView must have run first. Any mode other than 1002, including
        // the default 0, shows the back button.
        if (mode == 1002) {
            lastButton.setVisibility(View.GONE);
        } else {
            lastButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        emptyView.setRefreshListener(new CSDNEmptyView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchFocusGroups();
            }
        });

        lastButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBack();
            }
        });

        changeButton.setOnClickListener(v -> reloadFocusGroups());

        nextButton.setOnClickListener(v -> {
            if (listener != null) {
                // A fresh set each time, so users unticked since an earlier click are not carried
                // over; duplicates collapse by the beans' equals and hashCode.
                selectedUsers = new HashSet<>();
                if (adapter != null && adapter.mDatas != null) {
                    for (int i = 0; i < adapter.mDatas.size(); i++) {
                        LeadFocusGroupBean focusGroupBean = adapter.mDatas.get(i);
                        // Skips null groups, null lists and empty lists, as well as null entries
                        // inside a list.
                        if (focusGroupBean != null && focusGroupBean.list != null && focusGroupBean.list.size() > 0) {
                            List<LeadUserFocusBean> userList = focusGroupBean.list;
                            for (int j = 0; j < userList.size(); j++) {
                                if (userList.get(j) != null && userList.get(j).isSelect) {
                                    selectedUsers.add(userList.get(j));
                                }
                            }
                        }
                    }
                }
                // Called only after the set is filled, so the listener can read getSelectedUsers
                // from within onNext.
                listener.onNext();
            }
        });
    }

    private void reloadFocusGroups() {
        fetchFocusGroups();
    }

    private void loadIfReady() {
        // setUserVisibleHint may arrive before or after onViewCreated, and whichever of the two
        // comes second triggers the load.
        if (isViewCreated && isUserVisible) {
            isViewCreated = false;
            fetchFocusGroups();
        }
    }

    private void fetchFocusGroups() {
        // The result arrives later through the Retrofit callback. A list with at least one group
        // replaces the adapter data and hides the empty view; a null body, null data, an empty
        // list or a transport failure all show the error state instead.
        ApiClient.getFocusApi().getLeadFocusGroups(20).enqueue(new Callback<ResponseResult<List<LeadFocusGroupBean>>>() {
            @Override
            public void onResponse(Call<ResponseResult<List<LeadFocusGroupBean>>> call, Response<ResponseResult<List<LeadFocusGroupBean>>> response) {
                if (response.body() != null && response.body().data != null && response.body().data.size() > 0) {
                    adapter.setData(response.body().data);
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.showError();
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<List<LeadFocusGroupBean>>> call, Throwable t) {
                emptyView.showError();
            }
        });
    }

    public void setPageSelectListener(OnLeadPageSelectListener onPageSelectListener) {
        this.listener = onPageSelectListener;
    }

    @Override
    public void initView() {
        lastButton = view.findViewById(R.id.tv_lead_last);
        nextButton = view.findViewById(R.id.tv_lead_next);
        changeButton = view.findViewById(R.id.tv_lead_change);
        recyclerView = view.findViewById(R.id.recycle_focus);
        emptyView = view.findViewById(R.id.view_empty);
        adapter = new LeadGroupAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Stays in the loading state until fetchFocusGroups replaces it.
        emptyView.showLoading(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        if (isVisibleToUser) {
            StatisticsUtils.setLeadSource(mode == 1000 ? "\u65b0\u7528\u6237\u5f15\u5bfc\u9009\u62e9\u6807\u7b7e\u540e" : "\u65b0\u7528\u6237\u5f15\u5bfc\u5355\u72ec\u5f39\u7a97");
            // Marks the start of the visible period; -1 means no period is open.
            view_start_time = SystemClock.elapsedRealtime();
            referer = AnalysisConstants.getReferer();
            AnalysisConstants.setTrace(pageTrace, referer);
            AnalyticsUtils.uploadPageView(null, pageTrace, referer);
        } else {
            // Only closes a period opened above, so a hide with no earlier show, or a second hide
            // in a row, reports nothing.
            if (view_start_time != -1) {
                long now = SystemClock.elapsedRealtime();
                // Whole seconds, truncated: 4500 ms elapsed gives 4, and anything under 1000 ms
                // gives 0.
                long totalTime = (now - view_start_time) / 1000L;
                Map<String, Object> properties = new HashMap<>();
                properties.put("totalTime", totalTime);
                AnalyticsUtils.uploadEvent("page_view_time", properties, pageTrace, referer);
                view_start_time = -1;
            }
        }
        loadIfReady();
    }
}
