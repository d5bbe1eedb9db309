/*
 * Pages a hot-ranking list of HotRankBean entries, 25 per request, into an observable item list
 * and reports progress through LiveData. A refresh resets pageIndex to 0 and waits for AdLoader to
 * supply an ad. It then requests the list and puts the ad's hot-feed content, or a blank
 * AdContentBean, at position 0. A load-more raises pageIndex and appends. When the audit switch
 * preference is on, entries whose title contains a configured whitelist host are removed before
 * display. Error bodies and network failures both go through notifyEmptyState, which may step
 * pageIndex back so the same page is asked for again.
 */
package net.torrilor.csdnplus.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import net.torrilor.csdnplus.bean.AdBean;
import net.torrilor.csdnplus.bean.AdContentBean;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.HotRankBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.feed.collection.ExpandObservableArrayList;
import net.torrilor.mvvm.viewmodel.BaseViewModel;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AdLoader;
import unnamed.ApolloConfigStore;
import unnamed.AppPreferences;
import unnamed.ChatItemTypeResolver;
import unnamed.ItemBinder2;
import unnamed.RequestBuilder2;
import unnamed.RequestParams2;
import unnamed.StringUtils2;

public class HotRankAllViewModel extends BaseViewModel {
    /**
     * After a refresh, index 0 is always an AdContentBean and the HotRankBean entries follow it; a
     * load-more only appends to the end.
     */
    public ExpandObservableArrayList<Object> items = new ExpandObservableArrayList<>();
    /**
     * Zero-based page number sent with each request; loadPage changes it before the request is
     * queued, and notifyEmptyState may undo that change.
     */
    public int pageIndex;
    /**
     * Starts at 0; set to 1 when a refresh fails, to 3 when a refresh shows data and to 4 when a
     * refresh returns no entries.
     */
    public MutableLiveData<Integer> loadState;
    public MutableLiveData<Boolean> noMoreData;
    public MutableLiveData<Boolean> listRefreshed;
    public MutableLiveData<Boolean> loadFinished;

    public ItemBinder2<Object> requestDecorator;
    public ChatItemTypeResolver<Object> pageKeyProvider;

    public HotRankAllViewModel() {
        this.requestDecorator = (builder, requestData) -> {
            addFeedSource(builder, requestData);
        };
        this.pageKeyProvider = (index, requestData) -> {
            return emptyPageKey(index, requestData);
        };
        pageIndex = 0;
        loadState = new MutableLiveData<>(0);
        noMoreData = new MutableLiveData<>();
        listRefreshed = new MutableLiveData<>();
        loadFinished = new MutableLiveData<>();
    }

    /**
     * Attaches a parameter set holding FROM=feed_hot to the builder; requestData is not read.
     */
    public static void addFeedSource(RequestBuilder2 builder, Object requestData) {
        RequestParams2 params = new RequestParams2();
        params.put("FROM", "feed_hot");
        builder.withParams(params);
    }

    /**
     * Returns an empty key for any index, so every page maps to the same key.
     */
    public static String emptyPageKey(int index, Object requestData) {
        return "";
    }

    public void loadPage(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 0;
            // The list request is sent only from the ad callback, so a refresh depends on AdLoader
            // calling back, with or without an ad.
            AdLoader.loadAd(adBean -> loadWithAd(adBean));
        } else {
            pageIndex++;
            requestRankList(isRefresh, null);
        }
    }

    private void loadWithAd(AdBean adBean) {
        // A missing ad leaves inserted null, which makes requestRankList put a blank AdContentBean
        // at the top instead.
        AdContentBean inserted = adBean != null ? adBean.getApp_ad_hot_feed() : null;
        requestRankList(true, inserted);
    }

    public final void requestRankList(boolean isRefresh, AdContentBean insertedAd) {
        // pageIndex is read when the call is queued, so the value loadPage just set is the one
        // sent; the first argument is empty and the page size is 25.
        ApiClient.mainService().getHotRankList("", pageIndex, 25).enqueue(new ApiCallback<ResponseResult<List<HotRankBean>>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<List<HotRankBean>>> call, ApiResponse<ResponseResult<List<HotRankBean>>> response) {
                // Signalled before any check, so every response reports completion, whether it is
                // usable or not.
                loadFinished.setValue(true);

                // A missing body or a code other than 200 is handled the same way as a network
                // failure.
                if (response.body() == null || response.body().code != 200) {
                    notifyEmptyState(isRefresh);
                    return;
                }

                List<HotRankBean> data = response.body().getData();
                // An empty page on refresh sets state 4; on load-more it sets noMoreData and,
                // unlike a failure, leaves pageIndex advanced.
                if (data == null || data.size() <= 0) {
                    if (isRefresh) {
                        loadState.setValue(4);
                    } else {
                        noMoreData.setValue(true);
                    }
                    return;
                }

                // Entries are removed in place from the response list. If filtering removes every
                // entry, a refresh still goes on: it shows just the top ad row and sets state 3.
                if (AppPreferences.isAndroidAuditSwitchOpen()) {
                    Iterator<HotRankBean> iterator = data.iterator();
                    ApolloConfigBean.AndroidAuditSwitch auditSwitch = ApolloConfigStore.getConfig().getAndroidAuditSwitch();
                    while (iterator.hasNext()) {
                        String title = iterator.next().getTitle();
                        if (StringUtils2.isNotEmpty(title)) {
                            // With no switch config or an empty host list, the entry is kept.
                            if (auditSwitch == null) {
                                continue;
                            }
                            List<String> whiteHosts = auditSwitch.whiteListHost;
                            if (whiteHosts == null || whiteHosts.size() <= 0) {
                                continue;
                            }
                            for (String host : auditSwitch.whiteListHost) {
                                if (title.contains(host)) {
                                    // Removing through the iterator avoids a
                                    // ConcurrentModificationException; the break stops checking
                                    // further hosts once this entry is gone.
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                    }
                }

                if (isRefresh) {
                    List<Object> refreshed = new ArrayList<>();
                    if (insertedAd != null) {
                        refreshed.add(insertedAd);
                    } else {
                        // Keeps position 0 an AdContentBean whether or not an ad was loaded.
                        refreshed.add(new AdContentBean());
                    }
                    refreshed.addAll(data);
                    // Replaces all existing rows, so rows from earlier pages are dropped.
                    items.set(refreshed);
                    listRefreshed.setValue(true);
                    loadState.setValue(3);
                } else {
                    items.addAll(data);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<List<HotRankBean>>> call, Throwable t) {
                // A network failure also reports completion before the state update.
                loadFinished.setValue(true);
                notifyEmptyState(isRefresh);
            }
        });
    }

    /**
     * A refresh failure sets state 1. A load-more failure sets noMoreData only once pageIndex is
     * at least 3. For example, a failure on page 2 steps pageIndex back so the next load-more asks
     * for page 2 again, and a failure on page 3 stops paging.
     */
    public final void notifyEmptyState(boolean isRefresh) {
        if (isRefresh) {
            loadState.setValue(1);
        } else if (pageIndex >= 3) {
            noMoreData.setValue(true);
        } else {
            pageIndex--;
        }
    }

    /**
     * Static forwarder to the instance method for callers that hold only the view model.
     */
    public static void dispatchEmptyState(HotRankAllViewModel viewModel, boolean isRefresh) {
        viewModel.notifyEmptyState(isRefresh);
    }
}
