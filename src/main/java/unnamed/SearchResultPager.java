/*
 * Loads paged search results for a keyword into a SearchWebListAdapter. requestData picks the
 * general or personal-homepage search channel, fills in paging, user and device fields, and passes
 * the reply to the inherited onLoadResult. handleLoadedHits drops hits that mention configured
 * hosts when the audit switch is on, then replaces the list on refresh or appends on load-more.
 * The setters change the keywords, user and sort filters that the next request uses.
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

/**
 * <p>
 * 搜索结果分页
 */

public class SearchResultPager extends BaseFeedPresenter<ElasticBlog.Hits, RecyclerView.ViewHolder> {

    /**
     * Sent as the search keywords and also given to the adapter for display.
     */
    public String keywords;
    public String userName;
    public String rankSortName;
    public String subfilter;

    public SearchResultPager(String keywords) {
        this.keywords = keywords;
    }

    /**
     * 返回true 是加载成功并且有数据
     */
    @Override
    public boolean handleLoadedHits(List<ElasticBlog.Hits> beans, boolean isRefresh) {
        // Filtering runs only when the audit switch preference is on and a page was received.
        if (beans != null && AppPreferences.isAndroidAuditSwitchOpen()) {
            Iterator<ElasticBlog.Hits> iterator = beans.iterator();
            ApolloConfigBean.AndroidAuditSwitch androidAuditSwitch = ApolloConfigStore.getConfig().getAndroidAuditSwitch();
            while (iterator.hasNext()) {
                ElasticBlog.Hits hits = iterator.next();
                String title = hits.get_source().getTitle();
                String description = hits.get_source().getDescription();
                // Hits with an empty title are never removed, even if the description names a
                // host.
                if (StringUtils2.isNotEmpty(title) && androidAuditSwitch != null) {
                    List<String> whiteListHost = androidAuditSwitch.whiteListHost;
                    if (whiteListHost != null && whiteListHost.size() > 0) {
                        for (String httpHost : androidAuditSwitch.whiteListHost) {
                            // Plain substring test: host "example.com" removes a hit titled "see
                            // example.com/a". The break is needed because iterator.remove may be
                            // called once per next.
                            if (title.contains(httpHost) || (StringUtils2.isNotEmpty(description) && description.contains(httpHost))) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (beans != null && beans.size() > 0) {
            // A refresh replaces dataList with the page; a load-more page isn't added to dataList
            // here and reaches the adapter only through addDatas below.
            if (isRefresh) {
                dataList.clear();
                dataList.addAll(beans);
            }
        } else {
            // An empty refresh clears the list; an empty load-more only shows the pull_bottom
            // toast.
            if (isRefresh) {
                dataList.clear();
            } else {
                ToastUtils.show(activity.getString(R.string.pull_bottom));
            }
        }

        if (adapter instanceof SearchWebListAdapter) {
            if (isRefresh) {
                ((SearchWebListAdapter) adapter).updateDatas(dataList, keywords);
            } else {
                adapter.addDatas(beans);
            }
        }
        // Reflects the whole list, not the page: with 20 earlier items and an empty next page it
        // still returns true.
        return dataList != null && dataList.size() > 0;
    }

    @Override
    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        super.initList(activity, listContext, recyclerView, new SearchWebListAdapter(activity, dataList, keywords, 1000));
    }

    @Override
    public void requestData(boolean isRefresh) {
        SearchVipRequestEntity entity = new SearchVipRequestEntity();
        String url = "pub/channel/app_search_result_v6";
        String channel = "app_search_result_v6";
        SearchVipRequestExt ext = new SearchVipRequestExt();
        // A user name switches to the personal homepage channel scoped to that user; otherwise the
        // general channel with highlighting is used.
        if (!TextUtils.isEmpty(userName)) {
            channel = "app_personal_home_search";
            url = "pub/channel/app_personal_home_search";
            ext.setSearch_user_name(userName);
        } else {
            ext.setUse_highlight(true);
        }

        entity.setChannel(channel);
        entity.setSize(pageSize);
        // Logged-out searches send an empty user name.
        ext.setUser_name(UserSession.isLoggedIn() ? UserSession.getUserName() : "");
        ext.setKeywords(keywords);
        ext.setPageSize(pageSize);
        // page and pageSize come from the base presenter.
        ext.setPage(page);
        ext.setType("ask");
        ext.setImei(Md5Utils.getChannel());
        ext.setOaid(OaidCache.getOaid());
        ext.setBlock("ask");
        // Sort and subfilter are sent only when non-empty.
        if (StringUtils.isNotEmpty(rankSortName)) {
            ext.setSecond_rank_name_sort(rankSortName);
        }
        if (StringUtils.isNotEmpty(subfilter)) {
            ext.setSubfilter(subfilter);
        }
        entity.setExt(ext);
        ApiClient.getSearchApi().post(url, entity).enqueue(new ApiCallback<ResponseResult<ElasticBlog>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<ElasticBlog>> call, @NonNull Throwable t) {
                onLoadResult(false, null, isRefresh);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<ElasticBlog>> call, @NonNull ApiResponse<ResponseResult<ElasticBlog>> response) {
                if (response.body() != null && response.body().getData() != null && response.body().getData().getHits() != null) {
                    // Success follows the HTTP status even when the body carries hits.
                    onLoadResult(response.isSuccessful(), response.body().getData().getHits(), isRefresh);
                } else {
                    // A missing body, data or hits list is reported as success with no items, so
                    // it is handled as an empty page rather than a failure.
                    onLoadResult(true, null, isRefresh);
                }
            }
        });
    }


    /**
     * Only stores values; a new requestData call is needed for them to take effect.
     */
    public void setUserNameAndKeywords(String userName, String keywords) {
        this.userName = userName;
        this.keywords = keywords;
    }

    public void setSortAndSubfilter(String rankSortName, String subfilter) {
        this.rankSortName = rankSortName;
        this.subfilter = subfilter;
    }
}
