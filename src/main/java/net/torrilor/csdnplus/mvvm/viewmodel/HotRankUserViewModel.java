/*
 * Pages a hot-ranking user list, 25 per request, into an observable item list, with an ad row on
 * top after each refresh. Pages are counted from 1 in pageNo. A refresh resets pageNo to 1 and
 * sends its request only after AdLoader answers; a load-more raises pageNo and appends the
 * response's list. A network failure on load-more lowers pageNo again so the next load-more
 * retries that page. A response without a body or data leaves pageNo raised.
 */
package net.torrilor.csdnplus.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.bean.AdBean;
import net.torrilor.csdnplus.bean.AdContentBean;
import net.torrilor.csdnplus.bean.HotRankUserBean;
import net.torrilor.csdnplus.bean.HotRankUserListBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.feed.collection.ExpandObservableArrayList;
import net.torrilor.mvvm.viewmodel.BaseViewModel;

import unnamed.AdLoader;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;

public class HotRankUserViewModel extends BaseViewModel {
    public ExpandObservableArrayList<Object> items = new ExpandObservableArrayList<>();
    /**
     * One-based page number; loadPage sets it before each request.
     */
    public int pageNo = 1;
    /**
     * Starts at 0; set to 3 on a refresh with data, 4 on an empty refresh and 5 when a refresh
     * fails.
     */
    public MutableLiveData<Integer> pageState;
    public MutableLiveData<Boolean> noMoreData;
    public MutableLiveData<Boolean> contentLoaded;
    public MutableLiveData<Boolean> loadFinished;

    public HotRankUserViewModel() {
        pageState = new MutableLiveData<>(0);
        noMoreData = new MutableLiveData<>();
        contentLoaded = new MutableLiveData<>();
        loadFinished = new MutableLiveData<>();
    }

    public void loadPage(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
            AdLoader.loadAd(adBean -> loadWithAd(adBean));
        } else {
            pageNo++;
            requestUserList(false, null);
        }
    }

    private void loadWithAd(AdBean adBean) {
        AdContentBean inserted = adBean != null ? adBean.getApp_ad_hot_feed() : null;
        requestUserList(true, inserted);
    }

    public final void requestUserList(boolean isRefresh, AdContentBean insertedAd) {
        // pageNo is read when the call is queued; the page size is 25.
        ApiClient.mainService().getHotRankUserList(pageNo, 25).enqueue(new ApiCallback<ResponseResult<HotRankUserBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<HotRankUserBean>> call, ApiResponse<ResponseResult<HotRankUserBean>> response) {
                loadFinished.setValue(true);

                // Any non-null body carrying data is taken as success. Its code field is not
                // checked.
                if (response.body() != null && response.body().getData() != null) {
                    List<HotRankUserListBean> list = response.body().getData().list;
                    // An empty list on load-more sets noMoreData and keeps pageNo advanced.
                    if (list == null || list.size() <= 0) {
                        if (isRefresh) {
                            pageState.setValue(4);
                        } else {
                            noMoreData.setValue(true);
                        }
                        return;
                    }

                    if (isRefresh) {
                        List<Object> refreshed = new ArrayList<>();
                        if (insertedAd != null) {
                            refreshed.add(insertedAd);
                        } else {
                            // A blank AdContentBean keeps position 0 an ad row when no ad was
                            // loaded.
                            refreshed.add(new AdContentBean());
                        }
                        refreshed.addAll(list);
                        // Replaces every row, dropping the rows of earlier pages.
                        items.set(refreshed);
                        contentLoaded.setValue(true);
                        pageState.setValue(3);
                    } else {
                        items.addAll(list);
                    }
                } else {
                    notifyEmptyState(isRefresh);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<HotRankUserBean>> call, Throwable t) {
                loadFinished.setValue(true);
                // Undoes loadPage's increment. For example, if page 3 fails, pageNo returns to 2
                // and the next loadPage(false) asks for page 3 again.
                if (!isRefresh) {
                    pageNo--;
                }
                notifyEmptyState(isRefresh);
            }
        });
    }

    /**
     * Only a refresh changes pageState; a failed load-more is reported only through loadFinished.
     */
    public final void notifyEmptyState(boolean isRefresh) {
        if (isRefresh) {
            pageState.setValue(5);
        }
    }

    /**
     * Static forwarder to the instance method for callers that hold only the view model.
     */
    public static void dispatchEmptyState(HotRankUserViewModel viewModel, boolean isRefresh) {
        viewModel.notifyEmptyState(isRefresh);
    }
}
