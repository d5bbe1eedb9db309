/*
 * Loads search results for a keyword page by page and feeds them into a SearchAllAdapter.
 * requestData builds the request, choosing a personal-home channel when a user name is set, and
 * posts it asynchronously; on a refresh, the response is stored in topExperimentResponse and its
 * experiment flag is reported through SearchResultCallback before onDataLoaded is called.
 * handleData filters items when the audit switch is on, puts a knowledge card or an ask card first
 * on refreshes that hit the top experiment, and then updates data and the adapter. The loader
 * registers with the default EventBus on construction so it can update the card's sid, and it
 * unregisters in onDestroy.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.greenrobot.eventbus.Subscribe;
import android.app.Activity;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.CknowCardEvent;
import net.torrilor.csdnplus.bean.search.SearchAll;
import net.torrilor.csdnplus.dataviews.feed.adapter.SearchAllAdapter;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipRequestEntity;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipRequestExt;
import org.greenrobot.eventbus.EventBus;

/**
 * @description 搜索结果页的数据加载
 */
public class SearchResultLoader extends BaseFeedPresenter<SearchAll, RecyclerView.ViewHolder> {

    /**
     * Empty means an ordinary keyword search; a non-empty name switches requestData to the
     * personal-home channel.
     */
    private String searchUserName = "";
    private SearchResultCallback callback;
    private String keyword;
    /**
     * The last refresh response; handleData reads its experiment flag and aiTopData to decide
     * which top card to add.
     */
    private ResponseResult<List<SearchAll>> topExperimentResponse;
    private String secondRankSort;
    private String subfilter;

    public SearchResultLoader(String keyword, SearchResultCallback callback) {
        this.callback = callback;
        this.keyword = keyword;
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void CknowCardNotify(CknowCardEvent cknowCardEvent) {
        if (cknowCardEvent == null
                || StringUtils2.isEmpty(cknowCardEvent.aiCardSid)
                || StringUtils2.isEmpty(cknowCardEvent.aiCardQuestionId)) {
            return;
        }
        if (data != null && data.size() > 0) {
            SearchAll searchAll = data.get(0);
            if ("c_knows_card".equals(searchAll.so_type)
                    && searchAll.aiTopData != null
                    && cknowCardEvent.aiCardQuestionId.equals(searchAll.aiTopData.qid)) {
                searchAll.aiTopData.sid = cknowCardEvent.aiCardSid;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in the constructor, so the bus stops delivering events to
        // this loader.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean handleData(List<SearchAll> listData, boolean isRefresh) {
        boolean isSuccess = false;
        // When the audit switch is on, items whose title or description contains any
        // whitelist-host string are removed, and any remaining item of type cask is removed too;
        // items that lack a title or description skip the host check.
        if (listData != null && AppPreferences.isAndroidAuditSwitchOpen()) {
            Iterator<SearchAll> iterator = listData.iterator();
            ApolloConfigBean.AndroidAuditSwitch androidAuditSwitch = ApolloConfigStore.getConfig().getAndroidAuditSwitch();
            while (iterator.hasNext()) {
                final SearchAll next = iterator.next();
                // 同一元素只能移除一次
                boolean removed = false;
                String title = next.title;
                String description = next.description;
                if (StringUtils2.isNotEmpty(title) && StringUtils2.isNotEmpty(description) && androidAuditSwitch != null) {
                    if (androidAuditSwitch.whiteListHost != null && androidAuditSwitch.whiteListHost.size() > 0) {
                        for (String s : androidAuditSwitch.whiteListHost) {
                            if (title.contains(s) || (StringUtils2.isNotEmpty(description) && description.contains(s))) {
                                iterator.remove();
                                removed = true;
                                break;
                            }
                        }
                    }
                }

                if (!removed && next.so_type.equals("cask")) {
                    iterator.remove();
                }
            }
        }

        // On a refresh that hit the experiment: if aiTopData is present, a c_knows_card item is
        // built only for logged-in users; if it is absent, a c_knows_ask item is always built. The
        // item goes at index 0, and the list is created if the server sent none.
        if (isRefresh && topExperimentResponse != null && topExperimentResponse.isHitAppTopExperiment) {
            SearchAll analysts = null;
            if (topExperimentResponse.aiTopData != null) {
                if (UserSession.isLoggedIn()) {
                    analysts = new SearchAll();
                    analysts.aiTopData = topExperimentResponse.aiTopData;
                    analysts.so_type = "c_knows_card";
                }
            } else {
                analysts = new SearchAll();
                analysts.so_type = "c_knows_ask";
            }
            if (analysts != null) {
                if (listData == null) {
                    listData = new ArrayList<>();
                }
                listData.add(0, analysts);
            }
        }

        // An empty result clears data on a refresh and shows the bottom-of-list toast on a
        // load-more.
        if (listData == null || listData.isEmpty()) {
            if (isRefresh) {
                data.clear();
            } else {
                ToastUtils.show(context.getString(R.string.pull_bottom));
            }
        } else {
            // Only refreshes replace data here; on a load-more, data is left as it is and listData
            // goes to adapter.addDatas.
            if (isRefresh) {
                data.clear();
                data.addAll(listData);
            }
        }
        if (adapter instanceof SearchAllAdapter) {
            if (isRefresh) {
                ((SearchAllAdapter) adapter).refreshData(data, keyword);
            } else {
                adapter.addDatas(listData);
            }
        }
        // Returns true exactly when data holds at least one item, since isSuccess stays false.
        return data != null && data.size() > 0 ? true : isSuccess;
    }

    @Override
    public void initAdapter(Activity context, ListContext listContext, RecyclerView listView) {
        // The adapter is handed the loader's data list and the keyword current at creation.
        super.setupAdapter(context, listContext, listView, new SearchAllAdapter(context, data, keyword));
    }

    @Override
    public void requestData(boolean isRefresh) {
        SearchVipRequestEntity requestEntity = new SearchVipRequestEntity();
        requestEntity.setSize(pageSize);
        SearchVipRequestExt ext = new SearchVipRequestExt();

        String channel;
        String urlPath;
        // A set user name selects the personal-home channel and sends that name; otherwise the
        // general search channel is used with highlighting.
        if (!TextUtils.isEmpty(searchUserName)) {
            channel = "app_personal_home_search";
            urlPath = "pub/channel/app_personal_home_search";
            ext.setSearch_user_name(searchUserName);
        } else {
            channel = "app_search_result_v6";
            urlPath = "pub/channel/app_search_result_v6";
            ext.setUse_highlight(true);

        }
        requestEntity.setChannel(channel);
        ext.setInsert_card("1");
        // Logged-out users send an empty user name.
        ext.setUser_name(UserSession.isLoggedIn() ? UserSession.getUserName() : "");
        ext.setKeywords(keyword);
        ext.setPageSize(pageSize);
        ext.setPage(page);
        ext.setCompletion_down(1);
        ext.setImei(Md5Utils.getChannel());
        ext.setOaid(OaidCache.getOaid());
        ext.setType("all_v2");
        ext.setBlock("all_v2");
        ext.setSearch_version("v4");
        ext.setVersion(1);
        // Sort and subfilter are sent only when they are set through setSortParams.
        if (StringUtils.isNotEmpty(secondRankSort)) {
            ext.setSecond_rank_name_sort(secondRankSort);
        }
        if (StringUtils.isNotEmpty(subfilter)) {
            ext.setSubfilter(subfilter);
        }
        requestEntity.setExt(ext);

        // The request runs asynchronously, and both callbacks pass isRefresh on so that
        // onDataLoaded knows which mode it is finishing.
        ApiClient.searchApi().post(urlPath, requestEntity).enqueue(new ApiCallback<ResponseResult<List<SearchAll>>>() {
            @Override
            public void onFailure(@NotNull ApiCall<ResponseResult<List<SearchAll>>> apiCall, @NotNull Throwable throwable) {
                onDataLoaded(false, null, isRefresh);
            }

            @Override
            public void onResponse(@NotNull ApiCall<ResponseResult<List<SearchAll>>> apiCall, @NotNull ApiResponse<ResponseResult<List<SearchAll>>> apiResponse) {
                // A missing body or data list is treated as a failure, the same as a network
                // error.
                if (apiResponse.body() != null && apiResponse.body().getData() != null) {
                    // Only refresh responses replace topExperimentResponse and fire the callback,
                    // and both happen before onDataLoaded runs.
                    if (isRefresh) {
                        topExperimentResponse = apiResponse.body();
                        if (callback != null) {
                            callback.onResult(topExperimentResponse.isHitAppTopExperiment);
                        }
                    }
                    onDataLoaded(apiResponse.isSuccessful(), apiResponse.body().getData(), isRefresh);
                } else {
                    onDataLoaded(false, null, isRefresh);
                }
            }
        });

    }


    /**
     * The new keyword and user name take effect on the next requestData; the adapter gets the new
     * keyword when a refresh passes it to refreshData.
     */
    public void setSearchParams(String userName, String keyword) {
        searchUserName = userName;
        this.keyword = keyword;
    }

    /**
     * Either value may be empty to leave it out of the request.
     */
    public void setSortParams(String secondMatch, String subfilter) {
        this.secondRankSort = secondMatch;
        this.subfilter = subfilter;
    }

    /**
     * 用于搜索页面第一次请求数据回调，并返回当前是否触发置顶回调
     */
    public interface SearchResultCallback {
        /**
         * hitExp is the isHitAppTopExperiment flag of a refresh response.
         */
        void onResult(boolean hitExp);
    }
}
