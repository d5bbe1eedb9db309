/*
 * Lists activity topics the user can pick, paged by page number and optionally filtered by
 * keyword, for the type given in the arguments. The first page loads once the view is created and
 * the page is visible. After that, pull-to-refresh, load-more and searchByKeyword call loadPage.
 * Picking a topic either hands it to the posting screen through an event and closes the activity,
 * or opens that topic's blink list. Visibility changes record a page view when the page is shown
 * and the time spent when it is hidden.
 */
package net.torrilor.csdnplus.fragment.blin;

import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ActiveInfoBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.BlinkTopicSelectEvent;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinkTopicSelectAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.module.im.common.entity.BlinkTopicTabEvent;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.StringUtils;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.RefreshLayout;
import unnamed.ApiClient;
import unnamed.OnLoadMoreListener;
import unnamed.RefreshListener3;
import unnamed.ToastUtils;
import unnamed.DeepLinkRouter;
import unnamed.ApiResponse;
import unnamed.ApiCall;
import org.greenrobot.eventbus.EventBus;
import unnamed.ApiCallback;

/**
 * 选择话题
 */
public class BlinkTopicSelectFragment extends BaseFragment {

  public BlinkTopicSelectAdapter adapter;
  public SmartRefreshLayout refreshLayout;
  public RecyclerView recycleView;
  public CSDNEmptyView emptyView;
  public RelativeLayout noDataLayout;
  public int fragmentType;

  /**
   * Both flags are cleared after the first load, so later visibility changes never reload. Further
   * first-page loads come only from pull-to-refresh, search or the error view.
   */
  public boolean viewCreated = false, userVisible = false;
  /**
   * Counts from 1; loadPage moves it before sending the request.
   */
  public int pageNumber = 1;
  public int pageSize = 10;
  public String keyword = "";

  public final void loadWhenVisible() {
    if (viewCreated && userVisible) {
      viewCreated = false;
      userVisible = false;
      loadPage(true);
    }
  }

  /**
   * A refresh resets to page 1, while a load-more advances first, e.g. from 3 to 4. If that load
   * fails, onFailure steps the number back to 3, so the next attempt asks for page 4 again.
   */
  public final void loadPage(boolean isRefresh) {
    if (isRefresh) {
      pageNumber = 1;
    } else {
      pageNumber++;
    }
    ApiClient
        .getInstance()
        .getActiveList(pageNumber, pageSize, false, fragmentType, keyword)
        .enqueue(new ApiCallback<ResponseResult<List<ActiveInfoBean>>>() {
          @Override
          public void onFailure(ApiCall<ResponseResult<List<ActiveInfoBean>>> call, Throwable throwable) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // A failed refresh swaps the list for the reloadable error view; a failed load-more
            // keeps the list on screen.
            if (isRefresh) {
              recycleView.setVisibility(View.GONE);
              emptyView.setVisibility(View.VISIBLE);
              emptyView.showErrorWithReload();
            } else {
              pageNumber--;
            }
            ToastUtils.showMessage("数据异常");
          }

          @Override
          public void onResponse(ApiCall<ResponseResult<List<ActiveInfoBean>>> call, ApiResponse<ResponseResult<List<ActiveInfoBean>>> response) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // Ends the loading state set in initView. The no-data layout is hidden until this
            // response decides to show it again.
            emptyView.stopLoadingAnimation();
            noDataLayout.setVisibility(View.GONE);
            if (null == response || null == response.body()) {
              if (isRefresh) {
                recycleView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.showErrorWithReload();
              }
              if (response != null && response.body() != null && StringUtils2.isValid(response.body().msg)) {
                ToastUtils.showMessage(response.body().msg);
              } else {
                ToastUtils.showMessage("数据异常");
              }
            } else {
              // A non-empty page replaces the list on refresh or is appended on load-more, and
              // then the whole adapter is redrawn.
              if (response.body().data != null && response.body().data.size() > 0) {
                emptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                recycleView.setVisibility(View.VISIBLE);

                if (isRefresh) {
                  adapter.setDatas(response.body().data);
                } else {
                  adapter.addDatas(response.body().data);
                }

                adapter.notifyDataSetChanged();
              } else {
                if (isRefresh) {
                  // Handles an empty first page. Without a keyword, the no-data layout appears,
                  // and its button posts a tab-switch event. With a keyword, the empty view shows
                  // its no-data state instead.
                  if (StringUtils.isEmpty(keyword)) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    // The click listener is set again on each empty refresh; each new listener
                    // replaces the previous one.
                    view.findViewById(R.id.view_blink_topic).setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                        EventBus.getDefault().post(new BlinkTopicTabEvent());
                        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                      }
                    });
                    refreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                  } else {
                    refreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showNoData();
                  }
                } else {
                  ToastUtils.showMessage("没有更多数据了");
                }
              }
            }
          }
        });
  }

  /**
   * Stores the keyword so later pages keep using it, then reloads from page 1.
   */
  public void searchByKeyword(String keyword) {
    this.keyword = keyword;
    loadPage(true);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_blink_topic_select;
  }

  @Override
  public void initData() {
    // getArguments must be non-null here. "from" decides what a selection does, and "type" chooses
    // which topic list is requested; Bundle.getInt gives 0 when "type" is absent.
    String from = getArguments().getString("from");
    fragmentType = getArguments().getInt("type");
    adapter = new BlinkTopicSelectAdapter(getContext());
    recycleView.setAdapter(adapter);
    adapter.setSource(from);
    adapter.setListener(new BlinkTopicSelectAdapter.OnTopicSelectListener() {
      @Override
      public void onSelect(ActiveInfoBean item) {
        if (null != item) {
          if (StringUtils.isNotEmpty(from)) {
            // When the source is "blinkPost", the topic goes back to the posting flow as a
            // BlinkTopicSelectEvent and the activity is finished if it is still alive. Any other
            // source, or none, opens the topic's blink list.
            if ("blinkPost".equals(from)) {
              EventBus.getDefault().post(new BlinkTopicSelectEvent(item));
              if (!getActivity().isDestroyed() && !getActivity().isFinishing()) {
                getActivity().finish();
              }
            } else {
              // The title is URI-encoded so spaces or "&" cannot break the query; for example, "A
              // & B" becomes "A%20%26%20B".
              DeepLinkRouter.openPath(getActivity(), "/blink/activity_blinklist" + "?id=" + item.id + "&activityName=" + Uri.encode(item.title), null);
            }
          } else {
            DeepLinkRouter.openPath(getActivity(), "/blink/activity_blinklist" + "?id=" + item.id + "&activityName=" + Uri.encode(item.title), null);
          }
        } else {
          ToastUtils.showWarning("活动异常");
        }
      }
    });
  }

  @Override
  public void initListener() {
    refreshLayout.setOnRefreshListener(new RefreshListener3() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadPage(true);
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout idRefreshLayout) {
        loadPage(false);
      }
    });
  }

  @Override
  public void initView() {
    refreshLayout = view.findViewById(R.id.refresh_blink_select_topic);
    recycleView = view.findViewById(R.id.recycle_blink_select_topic);
    emptyView = view.findViewById(R.id.view_blink_select_topic_empty);
    noDataLayout = view.findViewById(R.id.view_blink_topic_nodata_layout_new);
    emptyView.showLoading(false);
    recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewCreated = true;
    loadWhenVisible();
  }

  @Override
  public void setArguments(@Nullable Bundle args) {
    super.setArguments(args);
    // Builds the current page trace whenever arguments are set, using type 1 when args is null, so
    // the trace exists before the page is first shown.
    int type = args != null ? args.getInt("type") : 1;
    current = new PageTrace("topic.select", "app.example/topic/select?type=" + type);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    this.userVisible = isVisibleToUser;
    loadWhenVisible();
    if (isVisibleToUser) {
      // Being shown starts a timer, reads the referer, makes this page the current trace and logs
      // a page view.
      view_start_time = SystemClock.elapsedRealtime();
      referer = AnalysisConstants.getReferer();
      AnalysisConstants.setTrace(current, referer);
      LogReportUtils.uploadPageView(null, current, referer);
    } else {
      // Being hidden reports the visible time in whole seconds; for example, 65,900 ms elapsed
      // gives 65. The start is then reset to -1, so a repeated hide reports only once.
      if (view_start_time != -1) {
        long timeCost = (SystemClock.elapsedRealtime() - view_start_time) / 1000;
        Map<String, Object> map = new HashMap<>();
        map.put("totalTime", timeCost);
        LogReportUtils.uploadEventWithDuration("page_view_time", map, current, referer, timeCost);
        view_start_time = -1L;
      }
    }
  }
}
