/*
 * Shows a paged list of courses filtered by a two-level category bar. onCreate reads optional
 * parent and child category ids from the intent, then initData loads the category tree, picks the
 * selected parent and child, and requests page one through fetchCourseList. Category clicks,
 * pull-to-refresh, load-more and the empty view's retry all set or advance page and call
 * fetchCourseList, which uses a request counter so only the newest response touches the views.
 * Scrolling reports each visible course to analytics at most once per course id, using a runnable
 * delayed on a Handler.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.os.Handler;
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

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CourseType;
import net.torrilor.csdnplus.bean.MemberCourse;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.CourseNavView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.CourseListAdapter;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.csdnplus.utils.WrapContentLinearLayoutManager;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.OnLoadMoreListener;
import unnamed.StatusBarUtils;
import unnamed.OnRefreshListener;
import unnamed.ApiClient;
import unnamed.JsonUtils;
import retrofit2.Call;
import unnamed.AnalyticsUtils;
import retrofit2.Callback;
import unnamed.ToastUtils;
import unnamed.Route;
import unnamed.NetworkUtils3;
import unnamed.StatisticsUtils;
import unnamed.RefreshLayout;
import retrofit2.Response;

/**
 * Marked for the monitoring agent and reachable through the "/study/course/list" route, whose
 * callers can pass "parent_cid" and "child_cid" extras.
 */
@NBSInstrumented
@Route(path = "/study/course/list")
public class CourseClassActivity extends BaseActivity {

    /**
     * Top-level category bar; its click listener fills seconfClassBar with the clicked category's
     * children.
     */
    @ViewInject(R.id.cn_class_bar)
    private CourseNavView classBar;

    @ViewInject(R.id.cn_second_class_bar)
    private CourseNavView seconfClassBar;

    @ViewInject(R.id.empty_view)
    private CSDNEmptyView emptyView;

    @ViewInject(R.id.refresh_layout)
    private SmartRefreshLayout refreshLayout;

    @ViewInject(R.id.recycle_class_list)
    private RecyclerView classListView;

    @ViewInject(R.id.tvtitle)
    private TextView titleView;

    @ViewInject(R.id.slidBack)
    private ImageView backButton;

    /**
     * -1 means no category was chosen. childCid is the only id sent to the course list request, so
     * when a parent has no children it is set to the parent's cid.
     */
    private int parentCid = -1;
    private int childCid = -1;

    private List<CourseType> courseTypes;
    /**
     * Parent category currently chosen in classBar; seconfClassBar clicks are ignored while it is
     * null.
     */
    private CourseType selectedType;

    /**
     * 1-based page sent with each request. Load-more increments it, refresh resets it to 1, and a
     * failed later page steps it back.
     */
    private int page = 1;
    private int pageSize = 20;

    /**
     * Incremented for every course list request. Only the response of the latest one is applied.
     */
    private int courseListRequestId;

    /**
     * Created on the first non-empty page, so it stays null while every response has been empty or
     * failed.
     */
    private CourseListAdapter courseAdapter;
    /**
     * The one pending delayed exposure report, or null; each scroll-state change cancels it before
     * possibly scheduling a new one.
     */
    private Runnable scrollRunnable;
    private Handler handler;

    /**
     * Course ids already reported, created on first use, so scrolling back over a course does not
     * report it again.
     */
    private HashSet<Object> reportedCourseIds;

    public NBSTraceUnit nbsTraceUnit;


    /**
     * Wires every user action to fetchCourseList or to exposure reporting; it relies on handler
     * already being created in onCreate.
     */
    private void bindListeners() {


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
            }
        });

        // page is advanced before the request; if that request fails, onFailure decrements it so
        // the next load-more asks for the same page again.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                fetchCourseList();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                fetchCourseList();
            }
        });

        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                fetchCourseList();
            }
        });

        // selectedType is stored even when the click is then ignored. A parent with children only
        // refills the second bar and waits for a child click; a parent with an empty child list
        // loads courses for its own cid right away.
        classBar.setOnCourseTypeClickListener(new CourseNavView.OnCourseTypeClickListener() {
            @Override
            public void onTypeClick(CourseType type) {

                CourseClassActivity.this.selectedType = type;
                if (type == null || type.child == null) {
                    return;
                }
                StatisticsUtils.trackCourseTypeClick(type.name);
                seconfClassBar.setCourseTypeList(type.child);
                if (childCid != -1) {
                    seconfClassBar.setSelectCid(childCid);
                }
                if (type.child.size() <= 0) {
                    page = 1;
                    childCid = type.cid;
                    fetchCourseList();
                }
            }
        });

        // Tracks the selected parent's name, not the child's, then reloads page one for the
        // clicked child cid.
        seconfClassBar.setOnCourseTypeClickListener(new CourseNavView.OnCourseTypeClickListener() {
            @Override
            public void onTypeClick(CourseType type) {

                if (selectedType == null) {
                    return;
                }

                StatisticsUtils.trackCourseTypeClick(selectedType.name);

                page = 1;

                childCid = type.cid;

                fetchCourseList();
            }
        });

        // Exposure runs only after the list stays idle for 500 ms, because any state change
        // cancels the pending report; onScrolled reports only while the list is at its top.
        classListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                if (scrollRunnable != null) {
                    try {
                        handler.removeCallbacks(scrollRunnable);
                        scrollRunnable = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // newState is always SCROLL_STATE_IDLE (0) here, so
                            // reportCourseExposure treats the visible rows as reportable.
                            reportCourseExposure(classListView, newState, true);
                            scrollRunnable = null;
                        }
                    };
                    handler.postDelayed(scrollRunnable, 500);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                reportCourseExposure(recyclerView, 0, false);
            }
        });
    }

    /**
     * Each call takes a new id, so responses to superseded requests are dropped. Example: a
     * category tap starts request 4 while request 3 is still in flight; when 3 returns, 3 != 4 and
     * it neither changes the list nor finishes the refresh or load-more indicators.
     */
    private void fetchCourseList() {
        final int requestId = ++courseListRequestId;
        // The category is sent as the string form of childCid; with no category chosen this is
        // "-1".
        ApiClient.getService().getCourseList(childCid + "", page, pageSize).enqueue(new Callback<ResponseResult<List<MemberCourse>>>() {
            @Override public void onFailure(Call<ResponseResult<List<MemberCourse>>> call, Throwable t) {
                if (requestId != courseListRequestId) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A failed first page replaces the list with the error view. A failed later page
                // steps the page back and shows a toast.
                if (page == 1) {
                    emptyView.showErrorView();
                } else {
                    page--;
                    ToastUtils.show("加载失败");
                }
            }

            @Override public void onResponse(Call<ResponseResult<List<MemberCourse>>> call,
                                             Response<ResponseResult<List<MemberCourse>>> response) {
                if (requestId != courseListRequestId) {
                    return;
                }
                // Both indicators are finished because the request may have come from either a
                // refresh or a load-more.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A missing body leaves the list, empty view and page unchanged.
                if (response == null || response.body() == null) {
                    return;
                }
                if (response.body().data != null && response.body().data.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    // The adapter is created lazily with the first non-empty page. Later
                    // pages append to it.
                    if (courseAdapter == null) {
                        courseAdapter = new CourseListAdapter(CourseClassActivity.this);
                        classListView.setAdapter(courseAdapter);
                    }
                    if (page == 1) {
                        courseAdapter.setItems(response.body().data);
                    } else {
                        courseAdapter.addItems(response.body().data);
                    }


                } else {
                    // An empty first page shows the no-data view; an empty later page keeps the
                    // current items and only shows a toast.
                    if (page == 1) {
                        emptyView.showNoDataView();
                    } else {
                        ToastUtils.show("没有更多了");
                    }
                }
            }
        });
    }


    /**
     * 曝光上报
     */
    private void reportCourseExposure(RecyclerView recyclerView, int newState, boolean isOnScroll) {

        // firstItem is the adapter position of the first visible row and itemCount the number of
        // attached child views, so the loop covers positions firstItem to firstItem + itemCount -
        // 1, for example 5 to 8 when row 5 is first and four views are attached.
        RecyclerView.LayoutManager linearManaer = recyclerView.getLayoutManager();
        int firstItem = ((LinearLayoutManager) linearManaer).findFirstVisibleItemPosition();
        int itemCount = linearManaer.getChildCount();
        // Called from the idle runnable (isOnScroll true) it reports whenever newState is 0;
        // called from onScrolled (false) it reports only when row 0 is visible.
        boolean isFirstItemVisible = isOnScroll ? newState == 0 ? true : false : firstItem == 0 ? true : false;

        if (isFirstItemVisible) {
            if (courseAdapter == null) {
                return;
            }
            List<MemberCourse> items = courseAdapter.getItems();

            if (items == null || items.size() <= 0) {
                return;
            }
            if (reportedCourseIds == null) {
                reportedCourseIds = new HashSet<>();
            }
            // A position outside items, such as -1 when no row is visible, throws; the catch then
            // ends this pass without reporting the later rows.
            for (int i = firstItem; i < firstItem + itemCount; i++) {
                try {
                    if (reportedCourseIds != null) {
                        if (!reportedCourseIds.contains(items.get(i).course_id)) {
                            // The course is turned into JSON, then into a map, and reported with
                            // the "feed" tag; its id is recorded only after the report call
                            // returns.
                            AnalyticsUtils.exposeFeed(JsonUtils.toMap(JsonUtils.toJson(items.get(i))), "feed");
                            reportedCourseIds.add(items.get(i).course_id);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

            }
        }

    }


    /**
     * Loads the category tree once and derives parentCid, childCid and the selected bar items from
     * it before the first course request; a null, empty or failed response shows the no-network
     * view and requests no courses.
     */
    private void initData() {

        ApiClient.getService().getCourseTypes().enqueue(new Callback<ResponseResult<List<CourseType>>>() {
            @Override
            public void onResponse(Call<ResponseResult<List<CourseType>>> call, Response<ResponseResult<List<CourseType>>> response) {
                if (response == null || response.body() == null || response.body().data == null || response.body().data.size() <= 0) {

                    emptyView.showNoNetView();

                } else {
                    emptyView.setVisibility(View.GONE);
                    courseTypes = response.body().data;
                    classBar.setCourseTypeList(courseTypes);

                    List<CourseType> secondTypes = null;
                    // A parent id from the intent that matches no category leaves selectedType
                    // null, so the first category is not used as a fallback.
                    if (parentCid != -1) {
                        for (int i = 0; i < courseTypes.size(); i++) {
                            if (courseTypes.get(i).cid == parentCid) {
                                selectedType = courseTypes.get(i);
                                break;
                            }
                        }
                    } else {
                        selectedType = courseTypes.get(0);
                    }
                    if (selectedType != null) {
                        parentCid = selectedType.cid;
                        secondTypes = selectedType.child;
                    }
                    if (secondTypes != null && secondTypes.size() > 0) {
                        // 0 is treated like -1 here. Example: intent parent 7 whose children are
                        // 12 and 15, with no child given, selects 7 and 12 and loads courses for
                        // 12.
                        if (childCid == -1 || childCid == 0) {
                            childCid = secondTypes.get(0).cid;
                        }
                        seconfClassBar.setCourseTypeList(secondTypes);
                    }
                    if (parentCid != -1) {
                        classBar.setSelectCid(parentCid);
                    }
                    if (childCid != -1) {
                        seconfClassBar.setSelectCid(childCid);
                    }

                    // For a parent without children this overrides any child id from the intent,
                    // so courses are requested by the parent's cid.
                    if (secondTypes == null || secondTypes.size() <= 0) {
                        childCid = parentCid;
                    }

                    fetchCourseList();

                }
            }

            @Override
            public void onFailure(Call<ResponseResult<List<CourseType>>> call, Throwable t) {
                emptyView.showNoNetView();
            }
        });

    }

    /**
     * Intent extras are read before initData so the category response can honour them, and handler
     * is created before bindListeners registers the scroll listener that posts to it.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.newBackground), CSDNApp.isDayMode);
        if (getIntent() != null) {
            parentCid = getIntent().getIntExtra("parent_cid", -1);
            childCid = getIntent().getIntExtra("child_cid", -1);
        }

        handler = new Handler();
        seconfClassBar.setShowLine(false);
        seconfClassBar.setTitleSize(14);
        classListView.setLayoutManager(new WrapContentLinearLayoutManager(this));

        // Only the initial empty-view state depends on connectivity; initData runs either way.
        if (NetworkUtils3.isNetworkAvailable(this)) {
            emptyView.showLoadingView(false);
        } else {
            emptyView.showNoNetView();
        }
        titleView.setText("课程");
        initData();
        bindListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Supplies the layout resource for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_course_class;
    }

    /**
     * Only delegates, so back-key handling is the base class's.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This and the following lifecycle overrides only wrap the super call with the monitoring
     * agent's begin and end calls.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The monitoring agent is told before super.onStop, with no end call afterwards.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
