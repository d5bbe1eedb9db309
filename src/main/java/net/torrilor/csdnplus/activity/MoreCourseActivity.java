/*
 * Shows a paged list of courses for one module, whose id and title come from the launching intent.
 * requestCourses fetches pages of 20 using the nextId cursor. An empty cursor means a first load
 * or refresh that replaces the list; a non-empty one means a load-more that appends. The cursor is
 * shared by the pull-to-refresh, empty-view retry and load-more listeners, and the refresh paths
 * reset it to empty. A scroll listener reports each visible course once for exposure analytics,
 * and onResume/onPause measure time on screen in seconds for a stay-duration report.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashSet;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CollegeCourseBean;
import net.torrilor.csdnplus.bean.MoreCourseBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.MoreCourseAdapter;
import net.torrilor.csdnplus.utils.WrapContentLinearLayoutManager;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.apache.commons.lang3.StringUtils;

import unnamed.PullLoadMoreListener;
import unnamed.PullRefreshListener;
import unnamed.ApiClient;
import unnamed.JsonUtils;
import unnamed.ApiCall;
import unnamed.AnalyticsUtils;
import unnamed.ApiCallback;
import unnamed.ToastUtils;
import unnamed.NetworkUtils3;
import unnamed.StatisticsUtils;
import unnamed.RefreshContainer;
import unnamed.ApiResponse;

/**
 * 更多课程列表
 */
@NBSInstrumented
public class MoreCourseActivity extends BaseActivity {

    // header 相关
    @ViewInject(R.id.slidBack)
    private ImageView backView;
    @ViewInject(R.id.tvtitle)
    private TextView titleView;
    @ViewInject(R.id.toDo)
    private TextView classifyButton;
    @ViewInject(R.id.refresh_layout)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.recycle_list)
    private RecyclerView recycleList;
    @ViewInject(R.id.empty_view)
    private CSDNEmptyView emptyView;


    // 控制变量
    private HashSet<Object> exposedCourseIds;
    /**
     * Created on the first non-empty response and then reused, so later pages go to the same
     * adapter.
     */
    private MoreCourseAdapter adapter;
    private String title;
    /**
     * Cursor for the next page. "" requests the first page; null or "" after a response means
     * there are no further pages.
     */
    private String nextId = "";
    private String moduleId;

    /**
     * Seconds of elapsedRealtime at the last onResume. -1 means the screen has not resumed yet,
     * and onPause then skips the report.
     */
    private long resumeTime = -1L;
    public NBSTraceUnit traceUnit;

    /**
     * Reads the title and module id from the intent. The title view is only overwritten when the
     * title is non-empty, and the page trace includes the module id only when an intent exists.
     */
    private void initHeader() {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            moduleId = getIntent().getStringExtra("id");
            if (StringUtils.isNotEmpty(title)) {
                titleView.setText(title);
            }
            current = new PageTrace("course.more", "app.torrilor.net/study/course/more?moduleid=" + moduleId);
        } else {
            current = new PageTrace("course.more");
        }
        classifyButton.setText("全部分类");
    }

    private void initListeners() {
        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes requestCourses treat this as a refresh, so the list
                // is replaced rather than appended.
                nextId = "";
                requestCourses();
            }
        });
        refreshLayout.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshContainer refreshLayout) {
                nextId = "";
                requestCourses();
            }
        });
        refreshLayout.setOnLoadMoreListener(new PullLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshContainer refreshLayout) {
                // An empty cursor here means the last response had no next page, so the spinner is
                // closed without a request.
                if (StringUtils.isEmpty(nextId)) {
                    MoreCourseActivity.this.refreshLayout.finishLoadMore();
                    ToastUtils.show("没有更多数据了");
                    return;
                }
                requestCourses();
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                MoreCourseActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {}
            }
        });
        // Opens the course category screen without passing any extras.
        classifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(MoreCourseActivity.this, CourseClassActivity.class);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {}
            }
        });
    }

    private void requestCourses() {
        // The callback reads nextId to tell a load-more from a refresh. It still holds the cursor
        // that was sent, unless a refresh reset it meanwhile, because nextId is only reassigned at
        // the end of onResponse.
        ApiCallback<ResponseResult<MoreCourseBean>> callback = new ApiCallback<ResponseResult<MoreCourseBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<MoreCourseBean>> call, ApiResponse<ResponseResult<MoreCourseBean>> response) {
                if (StringUtils.isNotEmpty(nextId)) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
                // Returns before the cursor is reassigned, so after a response without data the
                // next load-more asks for the same page again.
                if (response == null || response.body() == null || response.body().data == null) {
                    if (StringUtils.isNotEmpty(nextId)) {
                        ToastUtils.show("没有更多数据了");
                    } else {
                        emptyView.showEmpty();
                    }
                    return;
                }
                // An empty page on refresh shows the empty view. On load-more it only shows the
                // no-more-data toast, and the existing items stay.
                if (response.body().data.list != null && response.body().data.list.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    if (adapter == null) {
                        adapter = new MoreCourseAdapter(MoreCourseActivity.this, title);
                        recycleList.setAdapter(adapter);
                    }
                    // Example: a refresh sends "" and replaces the items with page one. If that
                    // page's next_id is non-empty, the following load-more sends that id and its
                    // items are appended.
                    if (StringUtils.isNotEmpty(nextId)) {
                        adapter.addItems(response.body().data.list);
                    } else {
                        adapter.setItems(response.body().data.list);
                    }
                } else {
                    if (StringUtils.isNotEmpty(nextId)) {
                        ToastUtils.show("没有更多数据了");
                    } else {
                        emptyView.showEmpty();
                    }
                }
                // Assigned even when the list was empty. A null or empty next_id makes the
                // following load-more stop without sending a request.
                nextId = response.body().data.next_id;
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<MoreCourseBean>> call, Throwable t) {
                // On failure the cursor is left unchanged, so a later load-more retries the same
                // page. The error view is shown for load-more failures too.
                if (StringUtils.isNotEmpty(nextId)) {
                    refreshLayout.finishLoadMore(300);
                } else {
                    refreshLayout.finishRefresh();
                }
                emptyView.showError();
            }
        };

        // The module id comes from initHeader, 20 is the page size, and nextId is "" for the first
        // page.
        ApiCall<ResponseResult<MoreCourseBean>> request = ApiClient.getService().getMoreCourses(moduleId, 20, nextId);
        request.enqueue(callback);
    }

    /**
     * Reports exposure for the rows currently attached. With isIdle true, as from the delayed idle
     * task, it runs only if newState is idle. With isIdle false, as from onScrolled, it runs only
     * while the first visible row is position 0.
     */
    private void reportVisibleCourses(RecyclerView recyclerView, int newState, boolean isIdle) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The cast requires the layout manager set in initScrollHandling to be a
        // LinearLayoutManager.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        int childCount = layoutManager.getChildCount();
        boolean condition = isIdle ? newState == RecyclerView.SCROLL_STATE_IDLE : firstVisiblePosition == 0;
        if (!condition) {
            return;
        }
        if (adapter == null) {
            return;
        }
        List items = adapter.getItems();
        if (items == null || items.size() <= 0) {
            return;
        }
        // The set lives as long as the activity and is not cleared on refresh, so a course already
        // reported is not reported again after the list reloads.
        if (exposedCourseIds == null) {
            exposedCourseIds = new HashSet<>();
        }
        // Walks the children attached to the layout manager. With first visible position 3 and 4
        // children, positions 3 to 6 are checked.
        for (int visiblePosition = firstVisiblePosition; visiblePosition < firstVisiblePosition + childCount; ++visiblePosition) {
            try {
                if (exposedCourseIds != null) {
                    if (!exposedCourseIds.contains(((CollegeCourseBean) items.get(visiblePosition)).course_id)) {
                        // Serialises the bean to JSON and parses it back before passing it to the
                        // exposure call with the "feed" source.
                        AnalyticsUtils.exposeFeed(JsonUtils.parse(JsonUtils.toJson(items.get(visiblePosition))),
                                "feed");
                        exposedCourseIds.add(((CollegeCourseBean) items.get(visiblePosition)).course_id);
                    }
                }

            } catch (Exception e) {
                // An exception stops the loop for the remaining positions. Examples are a position
                // past the item list, a non-course item, or -1 from findFirstVisibleItemPosition
                // when no row is visible.
                e.printStackTrace();
                break;
            }
        }
    }

    /*=========================曝光相关===========================*/

    private Handler handler;
    private Runnable scrollTask;

    /**
     * Sets the empty view's initial state from the network check before the first request,
     * attaches the layout manager and starts the exposure listener.
     */
    private void initScrollHandling() {
        if (NetworkUtils3.isNetworkAvailable(this)) {
            emptyView.showLoading(false);
        } else {
            emptyView.showNoNetwork();
        }
        // Created in onCreate, so the delayed task runs on the main thread alongside the list's
        // callbacks.
        handler = new Handler();
        recycleList.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recycleList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any state change cancels the pending report, so a drag that starts within 500 ms
                // of stopping drops the earlier report.
                if (scrollTask != null) {
                    try {
                        handler.removeCallbacks(scrollTask);
                        scrollTask = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only an idle state schedules a report, which runs 500 ms later if the list stays
                // idle. The captured newState is then always idle, so the check inside passes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollTask = new Runnable() {
                        @Override
                        public void run() {
                            reportVisibleCourses(recycleList, newState, true);
                            scrollTask = null;
                        }
                    };
                    handler.postDelayed(scrollTask, 500);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Passes 0 with isIdle false, so this call only reports while the top row is
                // position 0.
                reportVisibleCourses(recyclerView, 0, false);
            }
        });
    }

    /*=========================曝光相关===========================*/

    /*=========================生命周期相关===========================*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initHeader must run first because it sets moduleId and title, which the first request
        // and the adapter use. initScrollHandling must attach the layout manager before any
        // adapter is set. The first request runs with nextId "", as a refresh.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        initHeader();
        initScrollHandling();
        initListeners();
        requestCourses();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Example: resumed at 1200 s of uptime and paused at 1265 s, the reported duration is 65
        // seconds. Truncating both readings to whole seconds can make it one second off.
        if (resumeTime != -1) {
            long duration = SystemClock.elapsedRealtime() / 1000 - resumeTime;
            // Writes the placeholder back into the title field, so later pauses reuse it; the
            // adapter keeps the title it was created with.
            title = StringUtils.isEmpty(title)?"暂无专题":title;
            StatisticsUtils.reportStayDuration(title, duration);
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Stored in whole seconds so onPause can subtract directly.
        resumeTime = SystemClock.elapsedRealtime() / 1000;
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_course;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /*=========================生命周期相关===========================*/

}
