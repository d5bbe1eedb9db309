/*
 * Drives the guide page where the user picks one work tag from a three-column grid before moving
 * on. Tags are fetched once per created view, after both onViewCreated and a visible hint have
 * happened. The adapter's click callback records the chosen tag and enables Next, and Next calls
 * the listener's onNext so the host can read getSelectedTag. Becoming visible uploads a page view,
 * and becoming hidden uploads the whole seconds spent on the page since then.
 */
package net.torrilor.csdnplus.fragment.userLead;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.WorkTag;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.LeadWorkTagAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.utils.UserLeadGridDecoration;

import unnamed.ApiClient;
import unnamed.AnalyticsUtils;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.OnLeadPageSelectListener;
import retrofit2.Response;

public class TradeLeadFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private CSDNEmptyView emptyView;
    private TextView nextButton;
    private OnLeadPageSelectListener listener;
    /**
     * Holds the last tag the adapter reported; it is null until a click, and a null click clears
     * it and disables Next.
     */
    private WorkTag selectedTag;

    private LeadWorkTagAdapter tagAdapter;

    private boolean isViewCreated = false;
    private boolean isUserVisible = false;
    private PageTrace pageTrace = new PageTrace("position", "app.example/position");

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trade_lead;
    }

    @Override
    public void initData() {
        // tagAdapter is built in initView, so initView must run before initData.
        tagAdapter.setOnTradeClickListener(new LeadWorkTagAdapter.OnWorkTagClickListener() {
            @Override
            public void onWorkTagClicked(WorkTag tag) {
                selectedTag = tag;
                nextButton.setEnabled(tag == null ? false : true);
            }
        });
    }

    @Override
    public void initListener() {
        emptyView.setRefreshListener(new CSDNEmptyView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchWorkTags();
            }
        });

        // Passes no tag along; the host reads the choice through getSelectedTag.
        nextButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNext();
            }
        });
    }

    private void loadIfReady() {
        if (isViewCreated && isUserVisible) {
            // Cleared before fetching, so a later visible hint for the same view does not fetch
            // again.
            isViewCreated = false;
            fetchWorkTags();
        }
    }

    private void fetchWorkTags() {
        ApiClient.getTagApi().getWorkTags().enqueue(new Callback<ResponseResult<List<WorkTag>>>() {
            @Override
            public void onResponse(Call<ResponseResult<List<WorkTag>>> call, Response<ResponseResult<List<WorkTag>>> response) {
                try {
                    // Drops the result when the host activity is gone or finishing, so no view is
                    // touched after teardown.
                    if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) return;
                    // A null body or null data both show the no-data state, and its refresh
                    // listener refetches.
                    if (response == null || response.body() == null || response.body().getData() == null) {
                        emptyView.showNoData();
                        return;
                    }
                    List<WorkTag> data = response.body().getData();
                    // An empty list is also treated as no data; a non-empty list fills the grid
                    // and hides the empty view.
                    if (data == null || data.size() <= 0) {
                        emptyView.showNoData();
                    } else {
                        tagAdapter.setData(response.body().getData());
                        emptyView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<List<WorkTag>>> call, Throwable t) {
                // Transport failures get the network-error state rather than the no-data state.
                emptyView.showNetError();
            }
        });
    }


    public void setPageSelectListener(OnLeadPageSelectListener onPageSelectListener) {
        this.listener = onPageSelectListener;
    }

    public WorkTag getSelectedTag() {
        return selectedTag;
    }

    @Override
    public void initView() {
        recyclerView = view.findViewById(R.id.recycle_trade);
        emptyView = view.findViewById(R.id.view_empty);
        nextButton = view.findViewById(R.id.tv_lead_next);
        // Three tags per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new UserLeadGridDecoration(3, 16, 23, 16));

        // Shows the loading state until the fetch replaces it.
        emptyView.showLoading(false);
        tagAdapter = new LeadWorkTagAdapter(getContext());
        recyclerView.setAdapter(tagAdapter);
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
            // elapsedRealtime is monotonic, so changes to the wall clock do not skew the measured
            // duration.
            view_start_time = SystemClock.elapsedRealtime();
            referer = AnalysisConstants.getReferer();
            AnalysisConstants.setTrace(pageTrace, referer);
            AnalyticsUtils.uploadPageView(null, pageTrace, referer);
        } else {
            // -1 means no visible period is open, so repeated hides send at most one event.
            if (view_start_time != -1) {
                long now = SystemClock.elapsedRealtime();
                // Integer seconds: 2999 ms elapsed gives 2.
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
