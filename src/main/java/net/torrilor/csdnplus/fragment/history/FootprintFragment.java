/*
 * Shows one kind of browsing history, chosen by type, as a paged list with pull-to-refresh and
 * load-more; the footprint type also gets a select-and-clear mode. requestList fetches a page from
 * the history service, using the server-returned offset as a cursor. It replaces or appends the
 * adapter data, then refreshes the sticky index decoration that reads the same list. In edit mode
 * clearAll sends the chosen ids to the server, and on success deleteSelected removes the same rows
 * locally and refills the list when few remain. The select-all icon's selected state is shared by
 * these steps and kept in step with row selections through EventBus events.
 */
package net.torrilor.csdnplus.fragment.history;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BrowsingHistoryBean;
import net.torrilor.csdnplus.bean.BrowsingHistoryExtend;
import net.torrilor.csdnplus.bean.ClearFootprintRequestBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.FootprintSelectEvent;
import net.torrilor.csdnplus.bean.gw.ClearFootprintRequest;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.BrowsingHistoryAdapter;
import net.torrilor.csdnplus.fragment.LazyFragment;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.FootIndexItemDecoration;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ChangeCallbackAdapter;
import org.greenrobot.eventbus.EventBus;
import unnamed.FeedExposureTracker;
import unnamed.KeyboardUtils;
import unnamed.LogReportUtils;
import unnamed.OnLoadMoreListener;
import unnamed.RefreshListener3;
import unnamed.RefreshLayout;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class FootprintFragment extends LazyFragment {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;
    /**
     * Must be set through setType before initView, since the adapter is built with it; only the
     * value footprint enables editing and clearing.
     */
    public String type;
    /**
     * Paging cursor returned by the server with each page; reset to empty for a fresh load.
     */
    public String offset;
    public SmartRefreshLayout refreshLayout;
    public CSDNEmptyView emptyView;
    public ExpoRecycleView recyclerView;
    public BrowsingHistoryAdapter adapter;
    public RelativeLayout clearMenu;
    public ImageView clearAllIcon;
    public TextView clearAllText;
    public LinearLayout selectAllLayout;
    public int mode = MODE_NORMAL;
    /**
     * Host activity, when it implements EmptyStateListener; told when a check after deletion finds
     * the list empty.
     */
    public EmptyStateListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_browsing_history;
    }

    @Override
    public void loadData() {
        // The lazy first load replaces any existing data.
        reload(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        recyclerView.setOnExposureListener(new ChangeCallbackAdapter() {
            @Override
            public void onRangeChanged(int i, int i1, boolean b) {
                // Exposure is recorded only when there is data and the second value of the
                // reported range is positive.
                if (adapter != null && adapter.getDatas().size() > 0 && i1 > 0) {
                    FeedExposureTracker.markBrowsingHistoryUpdated(i, i1, adapter.getDatas(), type);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListener3() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reload(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                reload(false);
            }
        });
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select-all works only in the footprint list; the click is tracked for every
                // type.
                if (isFootprint()) {
                    boolean isSelect = !clearAllIcon.isSelected();
                    clearAllIcon.setSelected(isSelect);
                    if (adapter != null) {
                        adapter.selectAll(isSelect);
                    }
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        clearAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearAll();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        recyclerView = view.findViewById(R.id.recycle_history);
        refreshLayout = view.findViewById(R.id.layout_refresh);
        emptyView = view.findViewById(R.id.view_empty);
        clearMenu = view.findViewById(R.id.rl_clear_menu);
        clearAllIcon = view.findViewById(R.id.iv_all_clear);
        clearAllText = view.findViewById(R.id.tv_all_clear);
        selectAllLayout = view.findViewById(R.id.ll_all_select);
        emptyView.showLoading(false);
        emptyView.setOnRefreshEnable(false);

        // 进行配置
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BrowsingHistoryAdapter(getContext(), type);
        // The decoration reads the adapter's list and is the first decoration added, which
        // requestList relies on when it fetches it by index 0.
        recyclerView.addItemDecoration(new FootIndexItemDecoration(getContext(), adapter.getDatas()));
        recyclerView.setAdapter(adapter);
    }

    public void setMode(int mode) {
        // A repeat switch to normal mode is a no-op, but repeating edit mode still resets the
        // select-all icon.
        if (this.mode == mode && mode == MODE_NORMAL) return;
        if (adapter == null || !isFootprint()) return;
        // Mode changes only when there are rows; with an empty list the call does nothing and mode
        // keeps its old value. Edit mode shows the clear menu and turns off pull-to-refresh.
        if (adapter.mDatas != null && adapter.mDatas.size() > 0) {
            clearAllIcon.setSelected(false);
            this.mode = mode;
            boolean isSelect = false;
            if (mode == MODE_EDIT) {
                isSelect = true;
            }
            adapter.setSelectMode(isSelect);
            clearMenu.setVisibility(isSelect ? View.VISIBLE : View.GONE);
            refreshLayout.setEnableRefresh(!isSelect);
        }
    }

    /**
     * 局部删除
     */
    public final void deleteSelected() {
        boolean changed = false;
        // With select-all on, every local row is dropped, including rows never marked; clearAll
        // sends no ids in this case.
        if (clearAllIcon.isSelected()) {
            adapter.mDatas.clear();
            changed = true;
        } else {
            // Removing through the iterator lets rows be deleted in place while looping without a
            // ConcurrentModificationException.
            Iterator<BrowsingHistoryBean> iterator = adapter.mDatas.iterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    BrowsingHistoryBean bean = iterator.next();
                    if (bean != null && bean.isSelect) {
                        iterator.remove();
                        changed = true;
                    }
                }
            }
        }
        if (changed) {
            adapter.notifyDataSetChanged();
            // 如果剩余的数据量太少，就触发下次请求
            if (adapter.mDatas.size() < 5) {
                requestList(false, true);
            }
        } else {
            // Reached when no row was marked and select-all is off.
            ToastUtils.show("请选择需要清除的足迹");
        }
    }

    public final void clearAll() {
        // Only the footprint list with at least one row can be cleared.
        if (adapter == null || adapter.mDatas == null || adapter.mDatas.size() <= 0 || !isFootprint()) {
            return;
        }
        // The progress dialog opened here is dismissed on every exit path below: the early return,
        // the response and the failure.
        KeyboardUtils.showProgress(getActivity(), "正在清除...");
        List<ClearFootprintRequestBean> requestBeans = new ArrayList<ClearFootprintRequestBean>();
        // With select-all on, no ids are collected and paramList stays empty. Otherwise each
        // selected row with an extend record adds its id and timestamp; selected rows without one
        // are left out of the request but still removed locally by deleteSelected.
        if (!clearAllIcon.isSelected()) {
            for (int i = 0; i < adapter.mDatas.size(); i++) {
                BrowsingHistoryBean browsingHistoryBean = adapter.mDatas.get(i);
                if (browsingHistoryBean == null) continue;
                if (browsingHistoryBean.isSelect) {
                    BrowsingHistoryExtend browsingHistoryExtend = browsingHistoryBean.extend;
                    if (browsingHistoryExtend != null) {
                        ClearFootprintRequestBean clearFootprintRequestBean = new ClearFootprintRequestBean();
                        clearFootprintRequestBean.id = browsingHistoryExtend.id;
                        clearFootprintRequestBean.createdAt = browsingHistoryExtend.getTimestamp();
                        requestBeans.add(clearFootprintRequestBean);
                    }
                }
            }
        }
        // Also reached when every selected row lacks an extend record.
        if (!clearAllIcon.isSelected() && requestBeans.isEmpty()) {
            KeyboardUtils.dismissProgress();
            ToastUtils.show("请选择需要清除的足迹");
            return;
        }
        ClearFootprintRequest clearFootprintRequest = new ClearFootprintRequest();
        clearFootprintRequest.username = UserSession.getUsername();
        clearFootprintRequest.paramList = requestBeans;
        ApiClient.getHistoryService().clearFootprint(clearFootprintRequest).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<Object>> apiCall, ApiResponse<ResponseResult<Object>> response) {
                KeyboardUtils.dismissProgress();
                // Only code 200 counts as success; otherwise the server message is shown if it has
                // text, else a generic failure message.
                if (response.body() != null && response.body().code == 200) {
                    try {
                        // Exceptions from the local removal are caught and printed, so the
                        // callback still finishes.
                        deleteSelected();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (response.body() != null && StringUtils2.isNotEmpty(response.body().msg)) {
                        ToastUtils.show(response.body().msg);
                    } else {
                        ToastUtils.show("清理失败");
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<Object>> apiCall, Throwable throwable) {
                KeyboardUtils.dismissProgress();
                ToastUtils.show("清理失败");
            }
        });
    }

    public final boolean isFootprint() {
        return "footprint".equals(type);
    }

    public final void reload(boolean isClear) {
        requestList(isClear, false);
    }

    public final void requestList(final boolean clear, final boolean isCheck) {
        if (clear) {
            // An empty offset starts from the first page; load-more keeps the cursor from the
            // previous response.
            this.offset = "";
        }
        ApiClient.getHistoryService().getHistoryList(type, offset, UserSession.getUsername()).enqueue(new ApiCallback<ResponseResult<List<BrowsingHistoryBean>>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<List<BrowsingHistoryBean>>> apiCall, ApiResponse<ResponseResult<List<BrowsingHistoryBean>>> response) {
                // Both indicators are finished, whichever gesture started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ResponseResult<List<BrowsingHistoryBean>> body = response.body();
                // An empty page is handled like a failed one. The server message is used only for
                // a non-200 code with text; otherwise a no-more-data message is passed on.
                if (body == null || body.code != 200 || body.data == null || body.data.size() <= 0) {
                    String msg = "";
                    if (body != null && body.code != 200 && StringUtils2.isNotEmpty(body.msg)) {
                        msg = body.msg;
                    } else {
                        msg = "没有更多数据了";
                    }
                    showResult(clear, isCheck, msg);
                    return;
                }
                emptyView.setVisibility(View.GONE);
                List<BrowsingHistoryBean> list = body.data;
                // Rows from a new page take on select-all, so they match the icon.
                if (clearAllIcon.isSelected()) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isSelect = true;
                    }
                }
                // A fresh load replaces the data and rechecks exposure; load-more appends.
                if (clear) {
                    adapter.setDatas(list);
                    recyclerView.checkExposure();
                } else {
                    adapter.addDatas(list);
                }
                // 刷新吸顶索引使用的数据
                FootIndexItemDecoration footIndexItemDecoration = (FootIndexItemDecoration) recyclerView.getItemDecorationAt(0);
                footIndexItemDecoration.updateDatas(adapter.getDatas());
                // The cursor advances only after a successful non-empty page, so a failed
                // load-more retries from the same offset.
                offset = body.offset;
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<List<BrowsingHistoryBean>>> apiCall, Throwable throwable) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showResult(clear, isCheck, "");
            }
        });
    }

    public void setType(String type) {
        this.type = type;
        // The page trace used for view reporting comes from the type; for example, type footprint
        // gives the id history.footprint.
        current = new PageTrace("history." + type, "app.torrilor.net/mine/history/" + type);
    }

    public final void showResult(boolean isClear, boolean isCheck, String msg) {
        // A check after deletion reports empty only when no rows remain. A fresh load with nothing
        // to show displays the empty view. A failed or empty load-more hides the empty view and
        // shows the message as a toast if it has text; network failures pass an empty message, so
        // they show no toast.
        if (isCheck) {
            if (adapter != null && adapter.mDatas != null && adapter.mDatas.size() > 0) return;
            emptyView.showNoData();
            if (listener != null) {
                listener.onEmpty();
            }
        } else if (isClear) {
            emptyView.showNoData();
        } else {
            emptyView.setVisibility(View.GONE);
            if (StringUtils2.isNotEmpty(msg)) {
                ToastUtils.show(msg);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The instanceof check leaves listener null for hosts that do not implement the
            // interface.
            if (getActivity() instanceof EmptyStateListener) {
                listener = (EmptyStateListener) getActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void footprintSelectEvent(FootprintSelectEvent footprintSelectEvent) {
        if (isFootprint() && footprintSelectEvent != null) {
            boolean isSelect = footprintSelectEvent.isSelect;
            if (isSelect) {
                // On a select event the icon becomes selected only if every non-null row is
                // selected; any deselect event clears it.
                if (adapter == null || adapter.mDatas == null || adapter.mDatas.size() <= 0) return;
                boolean selectAll = true;
                for (int i = 0; i < adapter.mDatas.size(); i++) {
                    BrowsingHistoryBean bean = adapter.mDatas.get(i);
                    if (bean != null) {
                        if (!bean.isSelect) {
                            selectAll = false;
                            break;
                        }
                    }
                }
                clearAllIcon.setSelected(selectAll);
            } else {
                clearAllIcon.setSelected(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Start of the current visible period; the value -1 marks no open period, so hiding
            // without an earlier show reports nothing.
            view_start_time = SystemClock.elapsedRealtime();
            referer = AnalysisConstants.getReferer();
            AnalysisConstants.setTrace(current, referer);
            LogReportUtils.uploadPageView(null, current, referer);
            AnalysisTrackingUtils.trackChannel(mChannel);
        } else {
            if (view_start_time == -1) return;
            long endTime = SystemClock.elapsedRealtime();
            // The duration is in whole seconds, truncated: 12,500 ms gives 12.
            long cost = (endTime - view_start_time) / 1000;
            Map<String, Object> par = new HashMap<>();
            par.put("totalTime", cost);
            LogReportUtils.uploadEventWithDuration("page_view_time", par, current, referer, cost);
            // Closes the period so a second hide does not report the same time again.
            view_start_time = -1;
        }
    }

    /**
     * 列表没有数据时通知宿主页面
     */
    public interface EmptyStateListener {
        void onEmpty();
    }
}
