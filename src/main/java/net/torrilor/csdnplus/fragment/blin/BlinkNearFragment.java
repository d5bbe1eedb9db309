/*
 * Shows a feed of posts near the device: it gets a location fix, loads pages of 20 items around
 * it, and after a small move only fetches items newer than the last response. onViewCreated and
 * setUserVisibleHint each call tryLoad, which runs once both have fired, then startLocation checks
 * the permissions in yz3.j. If they are granted, locate stores a fix in pendingLocation.
 * requestData then either pages with loadNearbyList or prepends via requestLatestData. Those
 * methods share lastLocation, pageNumber and two server time cursors. Exposure and time-on-page
 * analytics, plus EventBus events received between onCreate and onDestroy, ride alongside.
 */
package net.torrilor.csdnplus.fragment.blin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlinkListResponseResult;
import net.torrilor.csdnplus.bean.BlinkNotifyBean;
import net.torrilor.csdnplus.bean.LatLongBean;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.FeedHintView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinkFeedAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import retrofit2.Response;
import unnamed.de4;
import unnamed.dk;
import unnamed.f64;
import retrofit2.Call;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Callback;
import unnamed.n95;
import unnamed.p5;
import unnamed.pk;
import unnamed.pu1;
import org.greenrobot.eventbus.Subscribe;
import unnamed.sq3;
import unnamed.sr3;
import unnamed.tj0;
import unnamed.tq3;
import unnamed.tw;
import unnamed.u03;
import unnamed.ul0;
import unnamed.yp3;
import unnamed.yz3;
import unnamed.z05;

/**
 * 博客-附近
 */
public class BlinkNearFragment extends BaseFragment implements pu1 {
    public static final String TAG = "BlinkNearFragment";

    //获取经纬度的相关常量
    public static double EARTH_RADIUS = 6371393.0;
    /**
     * In metres; 3000 m is about 0.027 degrees of latitude (3000 / 111,200).
     */
    public static double DISTANCE_THRESHOLD = 3000; //位置改变阈值，超过刷新页面数据

    /**
     * 5 × 60,000 = 300,000 ms, compared with elapsedRealtime deltas in the pull-to-refresh
     * listener.
     */
    public static final long REFRESH_INTERVAL = 5 * 60_000L; //刷新间隔，单位：毫秒

    public static final int REQUEST_CODE_SETTINGS = 100;

    public boolean viewCreated = false; //view是否创建好
    public boolean visibleToUser = false; //用户是否可见
    /**
     * tryLoad sets this; once true, updateLocation requests data at once instead of storing the
     * point.
     */
    public boolean initialized = false; //是否初始化过，由于viewCreated和visibleToUser顺序未知

    public GeoPoint lastLocation; //上次请求数据的位置，当上次位置为空，或新位置与之的距离大于阈值时更新数据，否则只获取最新数据
    public GeoPoint pendingLocation; //上次定位过的位置，未被消费
    public long lastLocateTime = -1; //上次定位时的时间
    /**
     * onLogin ignores events until this is set by the first requestData call, even a call that
     * sends nothing.
     */
    public boolean hasRequested; //已经请求过一次

    /**
     * Sent with every loadNearbyList page and replaced by each non-empty successful response; -1
     * goes out until the first one arrives.
     */
    public long latestFeedTime = -1; //从接口医术的最新时间，用于分页请求
    /**
     * Cursor for requestLatestData, replaced by every response body that call receives, even one
     * with no items.
     */
    public long lastPageTime = -1; //下拉获取最新内容的时间
    public int pageNumber = 1;

    public BlinkFeedAdapter feedAdapter;

    public String fromSource = "blink_from_near";
    public String label = "附近";
    public PageTrace trace = new PageTrace("blink.near", "app.example/blink/near");
    public PageTrace referer;

    // 当前曝光index，count
    public int exposureIndex = -1;
    public int exposureCount = -1;

    public LinearLayout locationLayout;
    public RoundTextView locationSetView;
    public SmartRefreshLayout refreshLayout;
    public ExpoRecycleView recyclerView;
    public CSDNEmptyView emptyView;
    public FeedHintView feedHintView;

    public long requestStartTime;
    public AMapLocationListener locationListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blink_near;
    }

    @Override
    public void initView() {
        locationLayout = view.findViewById(R.id.ll_blink_bo_location);
        locationSetView = view.findViewById(R.id.tv_blink_location_set);
        refreshLayout = view.findViewById(R.id.refresh_blink_near);
        recyclerView = view.findViewById(R.id.recycle_blink_near);
        emptyView = view.findViewById(R.id.view_blink_near_empty);
        feedHintView = view.findViewById(R.id.view_feed_hint);

        emptyView.showLoading(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void initData() {
        feedAdapter = new BlinkFeedAdapter(getContext(), fromSource);
        recyclerView.setAdapter(feedAdapter);
    }

    @Override
    public void initListener() {
        recyclerView.setOnExposureListener(new yp3() {
            @Override
            public void b(int index, int count, boolean isScrollUp) { //头部曝光
                reportExpose(index, count, isScrollUp);
            }

            @Override
            public void a(int index, int count) { //消费监听
                // The consume callback always reports with isScrollUp false, so it takes the
                // visibility-gated branch of reportExpose.
                reportExpose(index, count, false);
                tj0.f("onConsumeCallback", "消费:" +
                        "  index:" + index +
                        "  count:" + count
                );
            }
        });

        //开启权限
        locationSetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens this app's details page in system settings; onActivityResult re-checks
                    // permissions when the user returns with REQUEST_CODE_SETTINGS.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + getContext().getPackageName()));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing lastLocation makes the next request a full page-1 load instead of a
                // newest-items fetch. A new request is made once locate obtains a fix.
                lastLocation = null;
                locate(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new sq3() {
            @Override
            public void onLoadMore(@NonNull de4 refreshLayout) {
                // Load more passes no location, so requestData only advances pageNumber and reuses
                // lastLocation.
                requestData(false, null);
            }
        });

        refreshLayout.setOnRefreshListener(new sr3() {
            @Override
            public void onRefresh(@NonNull de4 refreshLayout) {
                // Example: a fix taken 6 minutes ago gives 360,000 > 300,000, so the device is
                // relocated before data is requested. Within 5 minutes only the stored fix is
                // reused.
                if (SystemClock.elapsedRealtime() - lastLocateTime > REFRESH_INTERVAL) {//超过一段时间重新定位再刷新
                    if (hasMissingPermission(yz3.j)) {//无权限提示权限
                        showLocationHint();
                    } else {
                        // requestData receives whatever pendingLocation holds at this moment.
                        // When no fix is stored yet, the fix from locate requests data itself.
                        locate(pendingLocation == null);
                        requestData(true, pendingLocation);
                    }
                } else {//未超过一段时间仅刷新数据
                    requestData(true, pendingLocation);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getActivity() != null) {
                    // Runs on every scroll delta, and only while the fragment is attached to an
                    // activity.
                    dk.b().d(getActivity(), true, BlinkNearFragment.this.recyclerView);
                }
            }
        });

    }

    //上报曝光
    public final void reportExpose(int index, int count, boolean isScrollUp) {
        // The position is recorded before the guard, so pagerSwitch can replay it even when the
        // adapter was empty at the time.
        exposureIndex = index;
        exposureCount = count;

        if (feedAdapter == null || feedAdapter.getDatas().size() <= 0 || count <= 0) {
            return;
        }
        // A scroll-up exposure goes to both ul0.c and f64.m whether or not the page is visible.
        // Any other exposure is reported through ul0.b only while visible.
        if (isScrollUp) {
            ul0.c(index, count, feedAdapter.getDatas(), trace, referer, label);
            f64.m(index, count, feedAdapter.getDatas(), getActivity());
        } else if (visibleToUser) {
            ul0.b(index, count, feedAdapter.getDatas(), trace, referer, label);
        }
    }

    /**
     * 传入定位结果，页面已初始化时直接刷新数据，否则先保存
     */
    public void updateLocation(double longitude, double latitude) {
        // Before tryLoad has run, the point waits in pendingLocation and tryLoad requests with it
        // later.
        if (recyclerView != null && initialized) {
            requestData(true, new GeoPoint(longitude, latitude));
        } else {
            pendingLocation = new GeoPoint(longitude, latitude);
        }
    }

    public final void tryLoad() {
        // Needed because the order of onViewCreated and the first visible hint is unknown.
        // Clearing viewCreated stops later visibility changes from re-running this until
        // onViewCreated fires again.
        if (viewCreated && visibleToUser) {
            viewCreated = false;

            if (pendingLocation != null) {
                requestData(true, pendingLocation);
            }

            initialized = true;
            if (visibleToUser) {
                startLocation();
            }
        }
    }

    public final void startLocation() {
        //判断权限
        if (hasMissingPermission(yz3.j)) {//未授权
            showLocationHint();
        } else {//已经授权，尝试定位
            // When a pending point has already driven a request, the new fix is only stored, not
            // requested.
            locate(pendingLocation == null);
        }
    }

    //检查权限
    public boolean hasMissingPermission(String[] permissions) {
        // Returns true as soon as one permission is not granted; an empty array yields false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    //是否所有权限都需要展示申请说明
    public boolean shouldShowPermissionRationale(String[] permissions) {
        // True only when every permission wants a rationale; an empty array yields true.
        for (String permission : permissions) {
            if (!shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            // An empty result array, as when the request is interrupted, counts as denied;
            // otherwise every entry must be granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {//同意授权，初始化
                locate(true);
            } else {//拒绝授权
                showLocationHint();
                n95.a("您已拒绝");
            }
        }
    }

    //定位
    public final void locate(boolean needRequest) {
        //进行系统定位系统
        final long stime = SystemClock.elapsedRealtime();
        tj0.f(TAG, "开始定位：" + stime);
        u03.b(new tq3() {
            @Override
            public void a(LatLongBean aMapLocation) {
                if (aMapLocation != null) {
                    // Fixes with a zero or negative longitude or latitude are dropped:
                    // lastLocateTime and pendingLocation stay unchanged and no request is made,
                    // though the coordinates are still logged.
                    if (aMapLocation.getLongitude() > 0 && aMapLocation.getLatitude() > 0) {
                        lastLocateTime = SystemClock.elapsedRealtime();

                        long etime = SystemClock.elapsedRealtime();
                        // Integer division logs whole seconds: a 2,500 ms fix logs 2.
                        tj0.f(TAG, "结束定位：" + etime + "  定位花费时间：" + (etime - stime) / 1000);

                        pendingLocation = new GeoPoint(aMapLocation.getLongitude(), aMapLocation.getLatitude());
                        if (needRequest) {
                            requestData(true, pendingLocation);
                        }
                    }
                    tj0.a("AMapLocation11 === >", "Longitude:" + aMapLocation.getLongitude() +
                            "  Latitude:" + aMapLocation.getLatitude());
                }
            }
        });
    }

    /**
     * 显示位置权限提示
     */
    public final void showLocationHint() {
        // Hides both the list and the empty view so only the permission prompt shows; requestData
        // hides the prompt again.
        locationLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
    }

    /**
     * 请求数据
     *
     * @param isRefresh   是否刷新
     * @param newLocation 请求数据需要的经纬度
     */
    public final void requestData(boolean isRefresh, GeoPoint newLocation) {
        requestStartTime = SystemClock.elapsedRealtime();
        tj0.f(TAG, "开始请求：" + requestStartTime);

        hasRequested = true;
        locationLayout.setVisibility(View.GONE);

        // A refresh with a point either starts over at page 1 (the first point, or a move over
        // DISTANCE_THRESHOLD) or, for a smaller move, prepends newer items and returns early with
        // pageNumber unchanged. A refresh without a point reloads page 1 at lastLocation.
        if (isRefresh) {
            if (newLocation != null) {
                if (lastLocation == null || isLocationChanged(newLocation)) {
                    lastLocation = newLocation;
                } else {
                    requestLatestData();
                    return;
                }
            }
            pageNumber = 1;
        } else {
            pageNumber++;
        }

        // Without any location no request is sent; the refresh and load-more spinners are closed
        // so they do not hang.
        if (lastLocation == null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            return;
        }

        loadNearbyList();
    }

    //加载数据
    public final void loadNearbyList() {
        // Page size 20; latitude is sent before longitude, the reverse of the GeoPoint constructor
        // order.
        tw.f().M(pageNumber, 20,
                "" + lastLocation.latitude,
                "" + lastLocation.longitude,
                latestFeedTime).enqueue(new Callback<BlinkListResponseResult>() {
            @Override
            public void onResponse(Call<BlinkListResponseResult> call, Response<BlinkListResponseResult> response) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // Only a body code of 200 counts as success; any other code takes the same path as
                // a missing body.
                if (response != null && response.body() != null && response.body().code == 200) {
                    List data = response.body().getData();
                    if (data != null && data.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);

                        // Both cursors take the same server time here, so a later
                        // requestLatestData asks for items newer than this page.
                        latestFeedTime = response.body().time; //最新时间，用于分页
                        lastPageTime = response.body().time; //最新时间，用于获取最新数据

                        // Page 1 replaces the list and reports how many items arrived; later pages
                        // are appended.
                        if (pageNumber == 1) {
                            feedAdapter.setDatas(data);
                            recyclerView.q();

                            showRemindText("为您更新" + data.size() + "条内容");
                        } else {
                            feedAdapter.addDatas(data);
                        }

                    } else {
                        // An empty page 1 keeps the old list and shows a hint if items are already
                        // shown; otherwise it shows the empty state. An empty later page shows a
                        // toast only while visible.
                        if (pageNumber == 1) {
                            if (feedAdapter != null && feedAdapter.getDatas() != null && feedAdapter.getDatas().size() > 0) { //没有最新内容，有历史内容
                                showRemindText("暂无新内容");
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                                emptyView.showEmptyState(true);
                            }
                        } else {
                            if (visibleToUser) {
                                n95.d("没有更多数据了");
                            }
                        }
                    }
                } else {
                    // Undoes the increment from load more, so the next load more asks for the same
                    // page again: a failed page 3 drops back to 2, and the next attempt requests
                    // 3.
                    if (pageNumber > 1) {
                        pageNumber--;
                    }
                    if (pageNumber == 1 && (feedAdapter == null || feedAdapter.getDatas() == null || feedAdapter.getDatas().size() <= 0)) {
                        emptyView.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        emptyView.showNoData();
                    }

                    if (visibleToUser) {
                        // The server's msg is shown when z05.e accepts it; otherwise a generic
                        // error text is shown.
                        if (response != null && response.body() != null && z05.e(response.body().msg)) {
                            n95.a(response.body().msg);
                        } else {
                            n95.a("数据异常");
                        }
                    }
                }

                long etime = SystemClock.elapsedRealtime();
                tj0.f(TAG, "结束请求：" + etime + "  请求花费时间：" + (etime - requestStartTime) / 1000);
            }

            @Override
            public void onFailure(Call<BlinkListResponseResult> call, Throwable t) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // The same rollback and empty-state handling as an unsuccessful response, but with
                // only the generic toast.
                if (pageNumber > 1) {
                    pageNumber--;
                }

                if (pageNumber == 1 && (feedAdapter == null || feedAdapter.getDatas() == null || feedAdapter.getDatas().size() <= 0)) {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    emptyView.showNoData();
                }

                if (visibleToUser) {
                    n95.a("数据异常");
                }
            }
        });
    }

    //刷新最新数据
    public final void requestLatestData() {
        // Runs only from requestData after lastLocation has been set, and leaves latestFeedTime,
        // the paging cursor, unchanged.
        tw.f().o(
                "" + lastLocation.latitude,
                "" + lastLocation.longitude,
                lastPageTime
        ).enqueue(new Callback<BlinkListResponseResult>() {
            @Override
            public void onResponse(Call<BlinkListResponseResult> call, Response<BlinkListResponseResult> response) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Unlike loadNearbyList, the body's code is not checked; any body updates
                // lastPageTime.
                if (response != null && response.body() != null) {
                    List data = response.body().getData();

                    lastPageTime = response.body().time;
                    if (data != null && data.size() > 0) {
                        if (feedAdapter != null) {
                            emptyView.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);

                            // New items are inserted at position 0, above those already shown.
                            feedAdapter.addDatas(0, data);
                            recyclerView.q();
                        }

                        showRemindText("为您更新" + data.size() + "条内容");
                    } else {
                        showRemindText("暂无新内容");
                    }
                }

                long etime = SystemClock.elapsedRealtime();
                tj0.f(TAG, "结束请求：" + etime + "  请求花费时间：" + (etime - requestStartTime) / 1000);
            }

            @Override
            public void onFailure(Call<BlinkListResponseResult> call, Throwable t) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                n95.d("没有最新数据了");

                long etime = SystemClock.elapsedRealtime();
                tj0.f(TAG, "结束请求：" + etime + "  请求花费时间：" + (etime - requestStartTime) / 1000);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before tryLoad, which reads it.
        this.visibleToUser = isVisibleToUser;

        tj0.f("BlinkVisibleLog", "附近" + (isVisibleToUser ? "显示" : "隐藏"));

        tryLoad();

        if (isVisibleToUser) {
            // 设置埋点
            view_start_time = SystemClock.elapsedRealtime();
            referer = AnalysisConstants.getReferer();
            AnalysisConstants.setTrace(trace, referer);
            p5.t(null, trace, referer);

        } else if (view_start_time != -1) {
            // Whole seconds: a 95,400 ms visit reports 95.
            long spendTime = (SystemClock.elapsedRealtime() - view_start_time) / 1000;
            Map<String, Object> params = new HashMap<>();
            params.put("totalTime", spendTime);
            params.put("trackingCode", "blink");
            p5.C("page_view_time", params, trace, referer, spendTime);
            view_start_time = -1;

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewCreated = true;
        // Together with setUserVisibleHint, this lets loading start at whichever of the two
        // happens last.
        tryLoad();
    }

    @Override
    public void upVisibleChange(boolean isVisible) {
        super.upVisibleChange(isVisible);

        tj0.f(TAG, isVisible ? "显示" : "隐藏");
    }

    //消息通知
    @Subscribe
    public void notifyData(BlinkNotifyBean bean) {
        if (bean != null && feedAdapter != null) {
            // Only events whose cacheFrom matches this feed's "blink_from_near" and whose
            // cacheIndex is not negative reach the adapter.
            if (fromSource.equals(bean.cacheFrom) && bean.cacheIndex >= 0) {
                feedAdapter.u(bean);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the @Subscribe methods receive events only
        // between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SETTINGS) {
            // If permissions are still missing, the location prompt simply stays on screen.
            if (!hasMissingPermission(yz3.j)) {
                emptyView.showLoading(false);
                locate(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLogin(LogInOutEvent event) {
        if (!hasRequested) {
            return;
        }
        // Clearing both fields makes the refresh that f() starts load page 1 again, and the
        // interval check then measures from -1 instead of the last fix.
        lastLocateTime = -1;

        lastLocation = null;
        f();
    }

    @Subscribe
    public void pagerSwitch(pk event) {
        // Ignored while hidden, for other event types, before any exposure has been recorded, or
        // once detached.
        if (!visibleToUser) {
            return;
        }
        String type = event.getType();
        if (type.equals("blink.preview.switch")) {
            if (exposureIndex == -1 || exposureCount == -1 || feedAdapter == null || feedAdapter.getDatas() == null) {
                return;
            }
            if (getContext() == null) {
                return;
            }
            // Posting to the list defers the report until the current event has finished, on the
            // view's message queue.
            recyclerView.post(() -> {
                reportExposure();
            });
        }
    }

    private void reportExposure() {
        f64.m(exposureIndex, exposureCount, feedAdapter.getDatas(), getActivity());
        if (getActivity() != null) {
            dk.b().c(getActivity(), recyclerView);
        }
    }

    @Override
    public void f() {
        // Scrolls to the top and triggers the refresh listener. While the empty view shows, the
        // location state is cleared first so that refresh starts from page 1 with a fresh fix.
        recyclerView.scrollToPosition(0);
        if (refreshLayout != null) { //刷新
            if (emptyView.getVisibility() == View.VISIBLE) {
                lastLocation = null;
                lastLocateTime = -1;
                emptyView.showLoading(false);
            }
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 显示tip
     */
    public final void showRemindText(String text) {
        // Skipped when z05.c rejects the text or the hint view does not exist.
        if (!z05.c(text) && feedHintView != null) {
            feedHintView.setRemindContent(text);
            CSDNUtils.showRemindAnimation(feedHintView);
        }
    }

    /**
     * 经纬度是否变化，不同地区位置的经纬度差大于某个阈值 返回true
     */
    public boolean isLocationChanged(GeoPoint newLocation) {
        boolean isChanged = false;
        try {
            // The same object never counts as a move. A null lastLocation throws here, and the
            // catch turns that into false.
            if (newLocation == lastLocation) {
                return false;
            }

            double lng1 = newLocation.longitude;
            double lng2 = lastLocation.longitude;
            double lat1 = newLocation.latitude;
            double lat2 = lastLocation.latitude;

            double radLat1 = toRadians(lat1);
            double radLat2 = toRadians(lat2);
            double a = radLat1 - radLat2;
            double b = toRadians(lng1) - toRadians(lng2);
            // Haversine central angle in radians. Example: a change of 1° latitude at equal
            // longitude gives 0.017453 rad, times 6,371,393 ≈ 111,200 m, which is above 3000, so
            // this returns true.
            double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                    Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
            s = s * EARTH_RADIUS; //单位：米
            isChanged = s > DISTANCE_THRESHOLD; //位置变化是否超过阈值

        } catch (Exception e) {
            e.printStackTrace();
            isChanged = false;
        }
        return isChanged;
    }

    /**
     * 角度转弧度
     */
    public double toRadians(double degree) {
        // Example: 180 gives π and 90 gives π/2.
        return degree * Math.PI / 180.0;
    }

    /**
     * Holds one coordinate pair in degrees. As a non-static inner class, each instance keeps a
     * reference to its fragment.
     */
    public class GeoPoint {
        public double longitude;
        public double latitude;

        public GeoPoint(double longitude, double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }
    }

}
