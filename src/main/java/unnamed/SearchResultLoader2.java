/*
 * Loads download-type search results page by page for a SearchWebListAdapter. loadData builds a
 * request for one of two channels, depending on whether searchUserName is set, and its callback
 * hands the hits to onDataLoaded. The handleResult override filters hits while the audit switch is
 * on, then replaces or appends the adapter data. The search and sort setters take effect only on
 * the next loadData.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.app.Activity;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.ElasticBlog;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.feed.adapter.SearchWebListAdapter;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipRequestEntity;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipRequestExt;

public class SearchResultLoader2 extends BaseFeedPresenter<ElasticBlog.Hits, RecyclerView.ViewHolder> {

    public String searchUserName;
    public String keywords;
    public String secondRankSort;
    public String subfilter;

    public SearchResultLoader2(String keyword) {
        this.keywords = keyword;
    }

    @Override
    public boolean handleResult(List<ElasticBlog.Hits> datas, boolean isClear) {
        // While the audit switch is on, a hit is dropped if its title (held in desc) or its
        // description (in source) contains any whiteListHost entry; hits with an empty title are
        // always kept.
        if (datas != null && AppPreferences.isAndroidAuditSwitchOpen()) {
            Iterator<ElasticBlog.Hits> iterator = datas.iterator();
            ApolloConfigBean.AndroidAuditSwitch androidAuditSwitch = ApolloConfigStore.getConfig().getAndroidAuditSwitch();
            while (iterator.hasNext()) {
                ElasticBlog.Hits next = iterator.next();
                String desc = next.get_source().getTitle();
                String source = next.get_source().getDescription();

                if (StringUtils2.isNotEmpty(desc) && androidAuditSwitch != null && androidAuditSwitch.whiteListHost != null && androidAuditSwitch.whiteListHost.size() > 0)
                    for (String pettern : androidAuditSwitch.whiteListHost) {
                        if (desc.contains(pettern) || (StringUtils2.isNotEmpty(source) ? source.contains(pettern) : false)) {
                            iterator.remove();
                            // Break after removing, since iterator.remove may be called only once
                            // per next.
                            break;
                        }
                    }
            }
        }
        if (datas != null && datas.size() > 0) {
            // A non-empty first page replaces dataList; on an append, dataList is not touched here
            // and only the adapter receives the new hits.
            if (isClear) {
                dataList.clear();
                dataList.addAll(datas);
            }
        } else //无数据
        {
            if (isClear) {
                dataList.clear();
            } else {
                // An empty append shows the pull-bottom toast, while an empty first page just
                // clears the list.
                ToastUtils.showMessage(context.getString(R.string.pull_bottom));
            }
        }
        if (adapter instanceof SearchWebListAdapter) {
            // updateDatas also receives keywords, so a first page is shown with the current search
            // term; adapters of any other type get no update here.
            if (isClear) {
                ((SearchWebListAdapter) adapter).updateDatas(dataList, keywords);
            } else {
                adapter.addDatas(datas);
            }
        }
        return dataList != null && dataList.size() > 0;
    }

    @Override
    public void setupAdapter(Activity activity, ListContext context, RecyclerView recyclerView) {
        // The adapter is created with the keywords current at setup and receives dataList.
        super.bindAdapter(activity, context, recyclerView, new SearchWebListAdapter(activity, dataList, keywords, 1001));
    }

    @Override
    public void loadData(boolean isClear) {
        SearchVipRequestEntity requestEntity = new SearchVipRequestEntity();
        requestEntity.setSize(pageSize);
        SearchVipRequestExt ext = new SearchVipRequestExt();

        String pubKey;
        // A non-empty searchUserName selects the personal home channel with a user name filter;
        // otherwise the general result channel with highlighting is used. Channel and pubKey are
        // set as a pair.
        if (!TextUtils.isEmpty(searchUserName)) {
            requestEntity.setChannel("app_personal_home_search");
            pubKey = "pub/channel/app_personal_home_search";
            ext.setSearch_user_name(searchUserName);
        } else {
            requestEntity.setChannel("app_search_result_v6");
            pubKey = "pub/channel/app_search_result_v6";
            ext.setUse_highlight(true);
        }
        // Logged-out searches send an empty user name rather than null.
        ext.setUser_name(UserSession.isLoggedIn() ? UserSession.getUserName() : "");
        ext.setKeywords(keywords);
        ext.setPageSize(pageSize);
        ext.setPage(page);
        ext.setType("download");
        ext.setCompletion_down(1);
        ext.setImei(Md5Utils.getChannel());
        ext.setOaid(OaidCache.getOaid());
        ext.setBlock("download");
        // Sort and subfilter are sent only when non-empty, so passing null or empty values to
        // setSortFilter drops them from the next request.
        if (StringUtils.isNotEmpty(secondRankSort)) {
            ext.setSecond_rank_name_sort(secondRankSort);
        }
        if (StringUtils.isNotEmpty(subfilter)) {
            ext.setSubfilter(subfilter);
        }
        requestEntity.setExt(ext);
        ApiCall<ResponseResult<ElasticBlog>> apiCall = ApiClient.getInstance().searchByChannel(pubKey, requestEntity);
        apiCall.enqueue(new ApiCallback<ResponseResult<ElasticBlog>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<ElasticBlog>> call, @NonNull Throwable t) {
                // A failure is passed on with the success flag false and a null list.
                onDataLoaded(false, null, isClear);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<ElasticBlog>> call, @NonNull ApiResponse<ResponseResult<ElasticBlog>> response) {
                if (response.body() != null && response.body().getData() != null && response.body().getData().getHits() != null) {
                    // With hits present, the success flag comes from the HTTP status check in
                    // isSuccessful.
                    onDataLoaded(response.isSuccessful(), response.body().getData().getHits(), isClear);
                } else {
                    // A reply that lacks a body, data or hits still counts as a success, with a
                    // null list.
                    onDataLoaded(true, null, isClear);
                }
            }
        });
    }

    public void setSearchParams(String searchUserName, String keywords) {
        this.searchUserName = searchUserName;
        this.keywords = keywords;
    }

    public void setSortFilter(String secondRankSort, String subfilter) {
        this.secondRankSort = secondRankSort;
        this.subfilter = subfilter;
    }
}
