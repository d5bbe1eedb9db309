/*
 * Shows the child tags of a chosen parent tag in a three-column grid, lets the user pick some of
 * them, and hands the picks on through a lead-page listener. selectTag sets the parent, clears
 * earlier picks and starts loadTags. The network reply fills the adapter unless the activity is
 * closing or another parent has been chosen in the meantime. The next button, which the adapter's
 * selection callback enables, copies the selected items into tags for callers of getTags before
 * calling onNext. Visibility changes also report a page view and how many seconds the page stayed
 * visible.
 */
package net.torrilor.csdnplus.fragment.userLead;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.roundview.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.WorkTag;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.LeadInterestTagAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.utils.UserLeadGridDecoration;

import unnamed.ApiClient;
import unnamed.AnalyticsUtils;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.OnLeadPageSelectListener;
import retrofit2.Response;

public class InterestLeadFragment extends BaseFragment {
    /**
     * Written only by the next button, from the adapter's selected items; selectTag and each next
     * click clear it first, so picks from a previous parent do not stay in it.
     */
    private List<WorkTag> tags = new ArrayList<>();
    private RecyclerView recyclerView;
    private CSDNEmptyView emptyView;
    private TextView nextButton;
    private RoundTextView lastButton;

    private LeadInterestTagAdapter tagAdapter;
    // 当前选中的标签
    private WorkTag selectedTag;
    private OnLeadPageSelectListener pageSelectListener;
    /**
     * Read only in initView: 1001 labels the next button "finish" and any other value labels it
     * "next step", so the mode must be set before the view is built.
     */
    private int mode;
    //页面浏览
    private PageTrace pageTrace = new PageTrace("position.interest");

    /**
     * Without a selected parent there is nothing to request, so a retry from the empty view does
     * nothing until selectTag has run.
     */
    private void loadTags() {
        if (selectedTag == null) {
            return;
        }
        // Captures the parent at request time so the reply can be matched against the current
        // selection; the match compares references, not equals.
        final WorkTag requestTag = selectedTag;
        ApiClient.getWorkTagApi().getChildTags(selectedTag.getId()).enqueue(new Callback<ResponseResult<List<WorkTag>>>() {
            @Override
            public void onFailure(Call<ResponseResult<List<WorkTag>>> call, Throwable t) {
                // Shows the no-network state; the empty view's refresh listener, set in
                // initListener, runs loadTags again.
                emptyView.showNoNet();
            }

            @Override
            public void onResponse(Call<ResponseResult<List<WorkTag>>> call, Response<ResponseResult<List<WorkTag>>> response) {
                // Drops the reply once the host activity is finishing or destroyed; a null
                // activity does not stop it.
                if (getActivity() != null && (getActivity().isFinishing() || getActivity().isDestroyed()))
                    return;
                // A reply for a tag that is no longer selected is ignored.
                if (requestTag != selectedTag)
                    return;
                // A missing body, missing data or an empty list all end in the no-data state; only
                // a non-empty list replaces the adapter items and hides the empty view.
                if (response != null && response.body() != null && response.body().getData() != null) {
                    List<WorkTag> tags = response.body().getData();
                    if (tags != null && tags.size() > 0) {
                        tagAdapter.setItems(response.body().getData());
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.showNoData();
                    }
                } else {
                    emptyView.showNoData();
                }
            }
        });
    }


    public List<WorkTag> getTags() {
        return tags;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPageSelectListener(OnLeadPageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    /**
     * Picking the parent that is already selected (by equals) is ignored and causes no reload.
     * Otherwise earlier picks are cleared and the next button stays disabled until the adapter
     * reports a selection in the new list.
     */
    public void selectTag(WorkTag tag) {
        if (selectedTag != null && selectedTag.equals(tag)) {
            return;
        }
        tags.clear();
        nextButton.setEnabled(false);
        emptyView.showLoading(false);
        selectedTag = tag;
        loadTags();
    }


    @Override
    public void initListener() {
        // A retry from the empty view reloads the children of the current parent.
        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadTags();
            }
        });
        // The adapter reports whether any item is selected, and that flag alone enables or
        // disables the next button.
        tagAdapter.setOnTagSelectListener(new LeadInterestTagAdapter.OnTagSelectListener(){
            @Override
            public void onTagSelected(boolean hasSelect) {
                nextButton.setEnabled(hasSelect);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Rebuilds tags from scratch on every click, so deselected items do not remain in
                // it.
                if (pageSelectListener != null && tagAdapter != null && tagAdapter.getItems() != null) {
                    tags.clear();
                    List<WorkTag> workTags = tagAdapter.getItems();
                    for (int i = 0; i < workTags.size(); i++) {
                        WorkTag workTag = workTags.get(i);
                        if (workTag != null) {
                            if (workTag.isSelect()) {
                                tags.add(workTag);
                            }
                        }
                    }
                    // onNext is only called with at least one pick; otherwise the button is
                    // disabled again. Example: items A (selected), B (unselected) and null leave
                    // tags holding only A, so onNext runs.
                    if (tags != null && tags.size() > 0) {
                        pageSelectListener.onNext();
                    } else {
                        //兴趣不能为空
                        nextButton.setEnabled(false);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e1) {
                    // 埋点失败不影响点击
                }
            }
        });
        lastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                pageSelectListener.onBack();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e1) {
                    // 埋点失败不影响点击
                }
            }
        });
    }

    @Override
    public void initView() {
        // initListener uses emptyView, the buttons and tagAdapter, so it relies on them being
        // created here.
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_trade);
        emptyView = (CSDNEmptyView) view.findViewById(R.id.view_empty);
        lastButton = (RoundTextView) (view.findViewById(R.id.tv_lead_last));
        nextButton = (TextView) (view.findViewById(R.id.tv_lead_next));

        lastButton.setVisibility(View.VISIBLE);
        if (mode == 1001){
            nextButton.setText("完成");
        }else{
            nextButton.setText("下一步");
        }

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new UserLeadGridDecoration(3, 16, 23, 16));
        // The loading state stays until loadTags gets its first reply.
        emptyView.showLoading(false);
        tagAdapter = new LeadInterestTagAdapter(getContext());
        recyclerView.setAdapter(tagAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trade_lead;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible it records the start time and reports a page view with the
        // current referer, which is kept for the duration event sent later.
        if(isVisibleToUser) {
            view_start_time = SystemClock.elapsedRealtime();

            referer = AnalysisConstants.getReferer();
            AnalysisConstants.setTrace(pageTrace, referer);
            AnalyticsUtils.uploadPageView(null, pageTrace, referer);
        } else {
            // -1 marks that no visit is open, so hiding the page without a recorded start sends
            // nothing. Example: shown at 10000 ms and hidden at 14500 ms gives 4, because integer
            // division drops the remaining half second.
            if (view_start_time != -1) {
                long totalTime = (SystemClock.elapsedRealtime() - view_start_time) / 1000;
                Map<String, Object> map = new HashMap<>();
                map.put("totalTime", totalTime);
                AnalyticsUtils.uploadEvent("page_view_time", map, pageTrace, referer);
                view_start_time = -1;
            }
        }
    }
}
