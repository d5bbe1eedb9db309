/*
 * setupAdapter picks the adapter once from listType. Each loadData builds a channel request from
 * the current type, user name, keywords, page and sort fields and posts it, and the reply goes to
 * the base presenter's onDataLoaded. handleData replaces the list on a refresh and appends it for
 * later pages. setSearchParams and setSortParams only change fields, so they take effect on the
 * next load. dataList, adapter, page and pageSize come from BaseFeedPresenter.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.bean.ElasticBlog;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.feed.adapter.SearchBlogListAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.SearchEpubListAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.SearchMallListAdapter;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipRequestEntity;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipRequestExt;

/**
 * Search results of one kind (blog 1013, store "sku" 1071, e-book 1047) through the channel search, as
 * the ask and download search presenters send it; a user name keeps to that user's content.
 */
public class SearchListLoader extends BaseFeedPresenter<ElasticBlog.Hits, RecyclerView.ViewHolder> {
    public int listType;
    public String searchUserName;
    public String keywords;
    public String rankSort;
    public String subfilter;

    public SearchListLoader(int listType, String keywords) {
        this.listType = listType;
        this.keywords = keywords;
    }

    @Override
    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        // 1071 gets the store adapter and 1047 the e-book adapter; any other value, 1013 included,
        // gets the blog adapter.
        if (listType == 1071) {
            super.initList(activity, listContext, recyclerView, new SearchMallListAdapter(activity, dataList, keywords));
        } else if (listType == 1047) {
            super.initList(activity, listContext, recyclerView, new SearchEpubListAdapter(activity, dataList, keywords));
        } else {
            super.initList(activity, listContext, recyclerView, new SearchBlogListAdapter(activity, dataList, keywords));
        }
    }

    @Override
    public boolean handleData(List<ElasticBlog.Hits> list, boolean refresh) {
        if (!refresh) {
            // The adapter holds dataList since the first page: the page is appended to both.
            adapter.addDatas(list);
            // This tells whether the whole list has rows, not the new page: an empty later page
            // still returns true when earlier pages exist.
            return !dataList.isEmpty();
        }
        // Clearing first means a null refresh list leaves the list empty and returns false.
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        // The branch follows the adapter type setupAdapter chose; the last cast relies on any
        // other adapter being a SearchBlogListAdapter. The keywords are passed again so a changed
        // search reaches the adapter.
        if (adapter instanceof SearchMallListAdapter) {
            ((SearchMallListAdapter) adapter).updateData(dataList, keywords);
        } else if (adapter instanceof SearchEpubListAdapter) {
            ((SearchEpubListAdapter) adapter).refreshData(dataList, keywords);
        } else {
            ((SearchBlogListAdapter) adapter).updateData(dataList, keywords);
        }
        return !dataList.isEmpty();
    }

    @Override
    public void loadData(final boolean refresh) {
        // For example, 1047 sends "ebook", and any type but 1071 and 1047 sends "blog".
        String type = listType == 1071 ? "sku" : listType == 1047 ? "ebook" : "blog";
        SearchVipRequestEntity entity = request(type, searchUserName, keywords, page, pageSize, rankSort, subfilter);
        // The path ends in the channel the request chose, for example
        // "pub/channel/app_search_result_v6" when no user name is set.
        ApiClient.getSearchApi().post("pub/channel/" + entity.getChannel(), entity).enqueue(new ApiCallback<ResponseResult<ElasticBlog>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<ElasticBlog>> call, @NonNull Throwable t) {
                // A failed call is reported as unsuccessful with no rows, with the same refresh
                // flag, so the base presenter knows which load ended.
                onDataLoaded(false, null, refresh);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<ElasticBlog>> call, @NonNull ApiResponse<ResponseResult<ElasticBlog>> response) {
                // A missing body or data counts as failure even when the HTTP call succeeded;
                // otherwise the success flag comes from the HTTP status.
                if (response.body() == null || response.body().getData() == null) {
                    onDataLoaded(false, null, refresh);
                } else {
                    onDataLoaded(response.isSuccessful(), response.body().getData().getHits(), refresh);
                }
            }
        });
    }

    /**
     * The channel search request of one type and page; a user name searches that user's home, else the
     * results are highlighted. Empty sort and filter values are left out.
     */
    public static SearchVipRequestEntity request(String type, String searchUserName, String keywords, int page, int pageSize, String rankSort, String subfilter) {
        SearchVipRequestEntity entity = new SearchVipRequestEntity();
        SearchVipRequestExt ext = new SearchVipRequestExt();
        if (!TextUtils.isEmpty(searchUserName)) {
            entity.setChannel("app_personal_home_search");
            ext.setSearch_user_name(searchUserName);
        } else {
            entity.setChannel("app_search_result_v6");
            ext.setUse_highlight(true);
        }
        entity.setSize(pageSize);
        // A logged-out user sends an empty user name.
        ext.setUser_name(UserSession.isLoggedIn() ? UserSession.getUserName() : "");
        ext.setKeywords(keywords);
        ext.setPageSize(pageSize);
        ext.setPage(page);
        ext.setType(type);
        // The same type string is sent as both type and block.
        ext.setBlock(type);
        ext.setImei(Md5Utils.getChannel());
        ext.setOaid(OaidCache.getOaid());
        if (StringUtils2.isNotEmpty(rankSort)) {
            ext.setSecond_rank_name_sort(rankSort);
        }
        if (StringUtils2.isNotEmpty(subfilter)) {
            ext.setSubfilter(subfilter);
        }
        entity.setExt(ext);
        return entity;
    }

    /**
     * The next loadData and the next refresh of the adapter read the new keywords.
     */
    public void setSearchParams(String searchUserName, String keywords) {
        this.searchUserName = searchUserName;
        this.keywords = keywords;
    }

    public void setSortParams(String rankSort, String subfilter) {
        this.rankSort = rankSort;
        this.subfilter = subfilter;
    }
}
