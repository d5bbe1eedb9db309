/*
 * Shows a feed of posts for one city and lets the user switch cities. On lazy load, a city already
 * held (from storage or the picker) is used directly; otherwise a location permission request
 * either locates the device, whose coordinates are turned into a city by a remote lookup, or falls
 * back to a fixed default city, and every path ends in loadFeed. loadFeed pages through the
 * location feed service into the shared adapter, using the currentCity, page and refreshLayout
 * state that the pull-to-refresh, load-more, city picker and event handlers also drive. The event
 * bus handlers for permission results, item updates, login changes and page switches are only
 * registered while the fragment's view exists.
 */
package net.torrilor.csdnplus.fragment.blin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlinkNotifyBean;
import net.torrilor.csdnplus.bean.CityBean;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.LatLongBean;
import net.torrilor.csdnplus.bean.LocationBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.LocalPermissionResultEvent;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.FeedHintView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.HomeRecommendListAdapter;
import net.torrilor.csdnplus.fragment.AutoPageFragment;
import net.torrilor.permission.bean.event.PermissionResultEvent;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ApiFactory;
import unnamed.CityPicker;
import unnamed.LocationHelper;
import unnamed.LogUtils;
import unnamed.OnCityClickListener;
import unnamed.OnExposureListener;
import unnamed.OnFeedLoadListener;
import unnamed.RecycleCustomListener;
import unnamed.PageEvent;
import unnamed.PermissionCallback;
import unnamed.PermissionRequest;
import unnamed.PermissionUtils;
import unnamed.Refreshable;
import unnamed.SpUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import retrofit2.Response;
import unnamed.de4;
import retrofit2.Call;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Callback;
import org.greenrobot.eventbus.Subscribe;

public class BlinkCityFragment extends AutoPageFragment implements OnCityClickListener, Refreshable {

    /**
     * City whose feed is shown; null means not yet resolved. It is set from storage, the location
     * lookup, the picker or defaultCity.
     */
    public CityBean currentCity;
    /**
     * Fallback used when permission is refused, location lookup fails, or loadFeed finds no
     * current city.
     */
    public CityBean defaultCity = new CityBean("110100", "北京市", "B", "Bei Jing Shi");
    public String lastCursor = "0";
    public HomeRecommendListAdapter adapter;
    /**
     * Zero-based page index sent to the feed service. loadFeed changes it before the request and a
     * failed load-more moves it back. For example, page 2, then load-more sets 3, then a failure
     * restores 2, so the next load-more asks for 3 again.
     */
    public int page = 0;
    public int pageSize = 20;
    public AppBarLayout appBarLayout;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout localCityLayout;
    public TextView cityNameView;
    public ExpoRecycleView recyclerView;
    public CSDNEmptyView emptyView;
    public FeedHintView feedHintView;
    public OnFeedLoadListener listener;
    /**
     * Passed to the adapter and compared with BlinkNotifyBean.cacheFrom, so notifyData only
     * applies updates aimed at this feed.
     */
    public String fromTag = "blink_from_area";
    /**
     * Last range reported by onExposure; pagerSwitch returns early if either this or exposeCount
     * is -1.
     */
    public int exposeIndex;
    public int exposeCount;
    /**
     * Set on the first loadFeed call so that onLogin reloads only a feed that has already been
     * requested.
     */
    public boolean hasLoaded;

    /**
     * Request code for the app settings screen; onActivityResult acts only on this code.
     */
    public static final int REQUEST_CODE_APP_SETTINGS = 100;

    @Override
    public void onPageInit() {
        super.onPageInit();
        // Only reads the stored city when none is held, so a city picked or located earlier is
        // kept.
        if (currentCity == null){
            this.currentCity = SpUtils.getCity();
        }
    }

    @Override
    public void refresh() {
        // Expands the app bar and scrolls to the top before autoRefresh, which fires the refresh
        // listener and so loadFeed(true). The null check covers calls made before initView has
        // run.
        resetAppBarOffset();
        if (this.refreshLayout != null) {
            recyclerView.scrollToPosition(0);
            this.refreshLayout.autoRefresh();
        }
    }


    @Override
    public void onLazyLoad() {
        checkLocationPermission();
    }

    /**
     * 检查定位权限
     */
    public final void checkLocationPermission() {
        // A known city skips the permission prompt and loads straight away.
        if (currentCity != null){
            loadFeed(true);
            return;
        }
        // Granted leads to locating the device; any refusal falls back to the default city.
        PermissionRequest.with(getContext())
                .setCallback(new PermissionCallback() {
                    @Override
                    public void onResult(PermissionResultEvent event) {
                        if (event.isAllGranted) {
                            locateDevice();
                        } else {
                            useDefaultCity();
                        }
                    }
                }).setRequestCode("1000100").request();
    }

    /**
     * 打开应用设置
     */
    public final void openAppSettings() {
        try {
            // Opens the system app-details screen for this package. The result comes back through
            // onActivityResult with REQUEST_CODE_APP_SETTINGS. An exception, such as no activity
            // able to handle the intent, is only printed, and no city is chosen on that path.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.parse("package:" + getContext().getPackageName());
            intent.setData(uri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            startActivityForResult(intent, REQUEST_CODE_APP_SETTINGS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public PageTrace getPageTrace() {
        return new PageTrace("blink.area");
    }

    @Override
    public void onPageDuration(long pageDuration) {
        super.onPageDuration(pageDuration);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blink_city;
    }

    @Override
    public void initData() {
        // Overwrites currentCity with the stored value, which may be null; the label is only set
        // when a city exists.
        this.currentCity = SpUtils.getCity();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (this.currentCity != null){
            this.cityNameView.setText(this.currentCity.CodeNameCn);
        }
    }

    @Override
    public void initListener() {
        localCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker seeded with the current city; the choice returns through
                // onCityClick.
                CityPicker.with(BlinkCityFragment.this)
                        .setCurrentCity(currentCity)
                        .setOnCityClickListener(BlinkCityFragment.this)
                        .show();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // Pull-to-refresh and load-more both end in loadFeed, with true and false respectively.
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        recyclerView.setOnExposureListener(new OnExposureListener() {
            //通知曝光
            @Override
            public void onConsume(int position, int endPosition) {
                // onConsume passes an end position and onExpose passes a percentage in the same
                // slot; the isTop flag tells onExposure which one it got.
                LogUtils.d("onConsumeCallback", "消费:  index:" + position + "  count:" + endPosition);

                onExposure(position, endPosition, false);
            }

            @Override
            public void onExpose(int position, int percent, boolean visible) {
                onExposure(position, percent, true);
            }
        });
        recyclerView.setOnRecycleCustomListener(new RecycleCustomListener() {
            @Override
            public void onRecycle(int position) {
                // Returns when there is nothing to rebind. The try block catches a position that
                // falls outside the list.
                if (adapter == null || adapter.mDatas == null || adapter.mDatas
                        .size() <= 0) {
                    return;
                }

                try {
                    HomeItemV2 itemV2 = adapter.mDatas.get(position);
                    if (itemV2 != null) {
                        // Passing a payload lets the adapter do a partial rebind of that row
                        // instead of a full one.
                        adapter.notifyItemChanged(position, 10001);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initView() {
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_blink_city);
        localCityLayout = (LinearLayout) view.findViewById(R.id.ll_local_city);
        cityNameView = (TextView) view.findViewById(R.id.tv_city_name);
        recyclerView = (ExpoRecycleView) view.findViewById(R.id.recycle_blink_city);
        this.emptyView = (CSDNEmptyView) view.findViewById(R.id.view_empty);
        this.feedHintView = (FeedHintView) view.findViewById(R.id.view_feed_hint);
        // The empty view shows no spinner and has no refresh of its own, because refreshing is
        // done through refreshLayout.
        this.emptyView.setLoadingVisible(false);
        this.emptyView.setOnRefreshEnable(false);
        // Created here; loadFeed recreates it if it is null so response callbacks always have an
        // adapter.
        this.adapter = new HomeRecommendListAdapter(getActivity(), "", this.fromTag);
        this.recyclerView.setAdapter(this.adapter);


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the subscribers, which touch views
        // such as cityNameView, only run while those views exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 定位设备
     */
    public final void locateDevice() {
        // The location result, which may be null, goes straight to fetchCityByLocation.
        LocationHelper.requestLocation(bean -> {
            fetchCityByLocation(bean);
        });
    }

    /**
     * 根据经纬度获取城市信息
     */
    private void fetchCityByLocation(LatLongBean latLongBean) {
        // Any coordinate at or below zero counts as a failure. For example, latitude -33.9 leads
        // to a toast and the default city.
        if (latLongBean == null || latLongBean.getLongitude() <= 0 || latLongBean.getLatitude() <= 0) {
            showErrorAndUseDefault("获取经纬度失败");
            return;
        }

        // Coordinates are sent as strings, longitude first, and the answer arrives asynchronously.
        ApiFactory.getLocationService().getLocation(latLongBean.getLongitude()+"", latLongBean.getLatitude()+"")
                .enqueue(new Callback<ResponseResult<LocationBean>>() {
                    @Override
                    public void onResponse(Call<ResponseResult<LocationBean>> call,
                                           Response<ResponseResult<LocationBean>> response) {
                        if (response.body() != null) {
                                // Success needs both code 200 and data. Unlike onCityClick, the
                                // located city is not saved to storage, so a later start locates
                                // again.
                                if (response.body().code == 200 && response.body().data != null) {
                                    LocationBean cityData = response.body().data;
                                    // 使用接口返回的LocationBean转换为CityBean
                                    BlinkCityFragment.this.currentCity = new CityBean(cityData.areaCode, cityData.city);
                                    BlinkCityFragment.this.cityNameView.setText(BlinkCityFragment.this.currentCity.CodeNameCn);
                                    BlinkCityFragment.this.loadFeed(true);
                                } else {
                                    // Shows the server message when it is non-empty, otherwise a
                                    // generic failure text.
                                    String errorMsg = StringUtils.isNotEmpty(response.body().msg) ? response.body().msg : "获取定位信息失败";
                                    showErrorAndUseDefault(errorMsg);
                                }
                        } else {
                            showErrorAndUseDefault("获取定位信息失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseResult<LocationBean>> call, Throwable t) {
                        showErrorAndUseDefault("获取定位信息失败");
                    }
                });
    }

    /**
     * 显示错误信息并使用默认城市
     */
    public final void showErrorAndUseDefault(String message) {
        ToastUtils.show(message);
        useDefaultCity();
    }


    /**
     * 使用默认城市
     */
    public final void useDefaultCity() {
        // The default city is not saved, so the next start asks for permission again.
        this.currentCity = defaultCity;
        this.cityNameView.setText(currentCity.CodeNameCn);
        loadFeed(true);
    }

    @Subscribe
    public void localPermissionResultEvent(LocalPermissionResultEvent permissionResultEvent) {
        // A null event falls back to the default city and full permission leads to locating the
        // device.
        if (permissionResultEvent != null) {
            if (permissionResultEvent.isAllGranted) {
                locateDevice();
            } else {
                // True when the system would still show a rationale, meaning the user refused this
                // time; the default city is used.
                boolean isGranted = PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.LOCATION_PERMISSIONS);
                if (isGranted) {
                    useDefaultCity();
                } else {
                    // No rationale means the refusal is permanent. The state is recorded, then the
                    // settings guide is either skipped in favour of the default city or opened,
                    // depending on the stored preference.
                    SpUtils.setLocationPermissionState(1);
                    if (SpUtils.shouldSkipSettingsGuide()) {
                        useDefaultCity();
                    } else {// 跳转应用设置页面
                        openAppSettings();
                    }
                }
                // Stored on every refusal path, whichever branch ran above.
                SpUtils.saveLocationRationale(isGranted);
            }
        } else {
            useDefaultCity();
        }
    }

    /**
     * 加载推荐数据
     */
    public final void loadFeed(boolean isRefresh) {
        // Refresh restarts at page 0 and load-more moves to the next page; the request below uses
        // this new value.
        if (isRefresh) {
            this.page = 0;
        } else {
            this.page++;
        }
        this.hasLoaded = true;
        // Guarantees a city for the codeid and name used below.
        if (currentCity == null) {
            currentCity = defaultCity;
        }
        
        if (isRefresh) {
            lastCursor = "0"; // 重置分页游标
        }
        if (this.adapter == null){
            this.adapter = new HomeRecommendListAdapter(getActivity(), "", this.fromTag);
            this.recyclerView.setAdapter(this.adapter);
        }
        // The adapter gets the city name before the request, so it is set even if the request
        // fails.
        this.adapter.setCityName(this.currentCity.CodeNameCn);
        ApiFactory.getFeedService().getLocationFeed("app_location_feed_v2", this.page, this.pageSize, this.currentCity.codeid, "app_location_feed")
                .enqueue(new Callback<ResponseResult<List<HomeItemV2>>>() {
                    @Override
                    public void onFailure(Call<ResponseResult<List<HomeItemV2>>> call, Throwable t) {
                        // On a network failure the listener hears false and both indicators stop.
                        // A refresh shows the empty state, while a load-more rolls page back.
                        if (BlinkCityFragment.this.listener != null) {
                            BlinkCityFragment.this.listener.onLoadResult(isRefresh, false);
                        }

                        BlinkCityFragment.this.refreshLayout.finishLoadMore();
                        BlinkCityFragment.this.refreshLayout.finishRefresh();
                        if (isRefresh) {
                            showEmptyState();
                        } else {
                            BlinkCityFragment.this.page--;
                        }
                        ToastUtils.show("网络异常");
                    }

                    @Override
                    public void onResponse(Call<ResponseResult<List<HomeItemV2>>> call,
                                           Response<ResponseResult<List<HomeItemV2>>> response) {
                        // Both indicators are stopped first, so no path below leaves a spinner
                        // running.
                        BlinkCityFragment.this.refreshLayout.finishLoadMore();
                        BlinkCityFragment.this.refreshLayout.finishRefresh();
                        // A missing body or a non-200 code is treated like a network failure, with
                        // the server message shown when there is one.
                        if (response.body() == null || response.body().code != 200) {
                            if (BlinkCityFragment.this.listener != null) {
                                BlinkCityFragment.this.listener.onLoadResult(isRefresh, false);
                            }
                            if (isRefresh) {
                                showEmptyState();
                            } else {
                                BlinkCityFragment.this.page--;
                            }
                            if (response.body() != null && StringUtils.isNotEmpty(response.body().msg)) {
                                ToastUtils.show(response.body().msg);
                            } else {
                                ToastUtils.show("请求异常");
                            }
                            return;
                        }

                        // The listener hears success even when the list below turns out to be
                        // empty.
                        if (BlinkCityFragment.this.listener != null) {
                            BlinkCityFragment.this.listener.onLoadResult(isRefresh, true);
                        }

                        List<HomeItemV2> data = response.body().getData();
                        // An empty first page shows the empty state, which disables load-more. An
                        // empty later page only toasts and keeps page, so from page 3 the next
                        // load-more requests page 4.
                        if (data == null || data.size() <= 0) {
                            if (isRefresh) {
                                showEmptyState();
                            } else {
                                ToastUtils.show("没有更多数据了");
                            }
                            return;
                        }

                        // Drops null items and items whose canHandle is false. The filtered list
                        // may be empty and is still applied.
                        List<HomeItemV2> newDatas = new ArrayList<>();
                        for (HomeItemV2 data1 : data) {
                            if (data1 == null || !data1.canHandle()) {
                                continue;
                            }
                            newDatas.add(data1);
                        }
                        // Re-enables load-more, which showEmptyState may have turned off.
                        BlinkCityFragment.this.refreshLayout.setEnableLoadMore(true);
                        BlinkCityFragment.this.emptyView.setVisibility(View.GONE);
                        if (isRefresh) {
                            // A refresh replaces the list and resets the exposure view; a
                            // load-more appends to it.
                            BlinkCityFragment.this.adapter.setDatas(newDatas);
                            BlinkCityFragment.this.recyclerView.onDataReset();
                        } else {
                            BlinkCityFragment.this.adapter.addDatas(newDatas);
                        }
                    }
                });
    }

    /**
     * 显示空状态
     */
    public final void showEmptyState() {
        // Load-more stays off until a later successful response turns it back on.
        emptyView.showEmpty();
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * 刷新数据
     */
    private void onRefresh(de4 refreshLayout) {
        // The refresh layout argument is unused; only the refresh-or-append choice matters.
        loadFeed(true);
    }

    /**
     * 加载更多
     */
    private void onLoadMore(de4 refreshLayout) {
        loadFeed(false);
    }

    @Override
    public void onCityClick(CityBean cityData) {
        // Ignores a null city or an empty code, and reselecting the current code causes no reload.
        if (cityData != null && StringUtils.isNotEmpty(cityData.codeid)) {
            if (this.currentCity != null && cityData.codeid.equals(currentCity.codeid)) {
                return;
            }
            // The chosen city is saved so later starts skip the permission prompt. autoRefresh
            // then reloads through onRefresh.
            SpUtils.saveCity(cityData);
            this.currentCity = cityData;
            this.cityNameView.setText(cityData.CodeNameCn);

            refreshLayout.autoRefresh();
        }

    }

    @Subscribe
    public void notifyData(BlinkNotifyBean notifyBean) {
        // Applies only updates tagged for this feed that carry a non-negative index.
        if (notifyBean != null && adapter != null && this.fromTag.equals(notifyBean.cacheFrom)
                && notifyBean.cacheIndex >= 0) {
            adapter.updateItem(notifyBean);
        }
    }

    @Subscribe
    public void onLogin(LogInOutEvent event) {
        // Skips reloading on login or logout until the feed has been requested once, so the
        // lazy-load flow is not run early.
        if (!hasLoaded)
            return;
        loadFeed(true);
    }

    @Subscribe
    public void pagerSwitch(PageEvent event) {
        // Acts only while the page is visible, for the matching event type, with a recorded
        // exposure and an attached adapter and context.
        if (!isPageVisible)
            return;
        if (event.getType().equals("blink.preview.switch")) {
            if (exposeIndex == -1 || exposeCount == -1) {
                return;
            }
            if (adapter == null || adapter.getDatas() == null || getContext() == null) {
                return;
            }
            recyclerView.post(() -> {

            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // After returning from settings, permissions are checked again: any still missing means
        // the default city, otherwise the device is located.
        if (requestCode == REQUEST_CODE_APP_SETTINGS) {
            if (PermissionUtils.lacksPermissions(PermissionUtils.LOCATION_PERMISSIONS)) {
                useDefaultCity();
            } else {
                locateDevice();
            }
        }
    }

    /**
     * AppBar展开状态
     */
    public void resetAppBarOffset() {
        // Forces the app bar fully expanded by zeroing the behavior offset. It does nothing when
        // the behavior is not an AppBarLayout.Behavior.
        if (this.appBarLayout != null) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) this.appBarLayout.getLayoutParams()).getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
                if (appBarBehavior.getTopAndBottomOffset() != 0) {
                    appBarBehavior.setTopAndBottomOffset(0);
                }
            }
        }
    }

    public final void onExposure(int position, int endPosition, boolean isTop) {
        // Records the latest exposure range, which pagerSwitch checks before acting.
        exposeIndex = position;
        exposeCount = endPosition;

        if (adapter != null) {
            adapter.getDatas().size();
        }
    }


    /**
     * The listener receives onLoadResult(isRefresh, success) after each feed request completes.
     */
    public void setOnFeedLoadListener(OnFeedLoadListener listener) {
        this.listener = listener;
    }


}
