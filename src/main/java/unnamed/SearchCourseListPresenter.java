/*
 * Loads pages of course search results for a keyword and feeds them to a SearchCourseListAdapter.
 * requestData builds a search request from the keyword, paging state, optional rank and subfilter,
 * login name and device identifiers, then hands the outcome to the base class's onDataLoaded. When
 * the audit switch is on, applyResult drops courses whose title or description contains a
 * configured word. It then replaces the items on the first page or appends to the adapter on later
 * pages. setKeyword and setFilters change what the next request sends.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.MemberCourse;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.feed.adapter.SearchCourseListAdapter;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipRequestEntity;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipRequestExt;
import net.torrilor.view.BaseListAdapter;

public class SearchCourseListPresenter extends BaseFeedPresenter<MemberCourse, SearchCourseListAdapter.ListHolder> {
    public String keyword;
    public String rankName;
    public String subfilter;

    public SearchCourseListPresenter(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public boolean applyResult(List<MemberCourse> data, boolean isFirstPage) {

        // Filtering removes entries from the caller's list in place through the iterator, so data
        // must support remove.
        if (data != null && AppPrefs.isAndroidAuditSwitchOpen()) {
            Iterator<MemberCourse> iterator = data.iterator();
            ApolloConfigBean.AndroidAuditSwitch androidAuditSwitch = ApolloConfigHolder.getConfig().getAndroidAuditSwitch();
            while (iterator.hasNext()) {
                MemberCourse next = iterator.next();
                String title = next.course_name;
                String desc = next.course_description;
                // Courses with an empty title are kept even if their description matches. Example:
                // with words ["abc"], a course titled "xabcx" is removed, one titled "intro" with
                // description "abc notes" is removed, and one with an empty title stays.
                if (StringUtils2.isNotEmpty(title) && androidAuditSwitch != null) {
                    List<String> whiteListHost = androidAuditSwitch.whiteListHost;
                    if (whiteListHost != null && whiteListHost.size() > 0) {
                        for (String word : androidAuditSwitch.whiteListHost) {
                            if (title.contains(word) || (StringUtils2.isNotEmpty(desc) && desc.contains(word))) {
                                iterator.remove();
                                // break stops at the first match, since the iterator allows only
                                // one remove per next.
                                break;
                            }
                        }
                    }
                }
            }
        }

        // An empty or null page clears the items when it is the first page; on later pages it only
        // shows the pull_bottom toast and keeps the existing rows.
        if (data == null || data.size() <= 0) {
            if (isFirstPage) {
                this.items.clear();
            } else {
                ToastUtils.show(activity.getString(R.string.pull_bottom));
            }
        } else {
            if (isFirstPage) {
                this.items.clear();
                this.items.addAll(data);
            }
        }

        BaseListAdapter<MemberCourse, ? extends SearchCourseListAdapter.ListHolder> adapter = this.adapter;
        // Only a SearchCourseListAdapter receives the data; any other adapter type leaves the list
        // view unchanged.
        if (adapter instanceof SearchCourseListAdapter) {
            if (isFirstPage) {
                adapter.setDatas(this.items);
            } else {
                adapter.addDatas(data);
            }
        }

        return this.items != null && this.items.size() > 0;
    }

    @Override
    public void setupAdapter(Activity activity, ListContext model, RecyclerView recyclerView) {
        // The adapter is built over this.items and the current keyword; setKeyword updates its
        // keyword later.
        super.initList(activity, model, recyclerView, new SearchCourseListAdapter(activity, this.items, this.keyword));
    }

    @Override
    public void requestData(final boolean isFirstPage) {
        SearchVipRequestEntity searchVipRequestEntity = new SearchVipRequestEntity();
        searchVipRequestEntity.setSize(pageSize);
        SearchVipRequestExt searchVipRequestExt = new SearchVipRequestExt();
        searchVipRequestEntity.setChannel("app_search_result_v6");
        searchVipRequestExt.setUse_highlight(true);
        // Logged-out users send an empty user name.
        searchVipRequestExt.setUser_name(UserSession.isLoggedIn() ? UserSession.getUserName() : "");
        searchVipRequestExt.setKeywords(keyword);
        searchVipRequestExt.setPageSize(pageSize);
        searchVipRequestExt.setPage(page);
        searchVipRequestExt.setImei(Md5Utils.getChannel());
        searchVipRequestExt.setOaid(OaidCache.getOaid());
        searchVipRequestExt.setType("appcourse");
        searchVipRequestExt.setBlock("appcourse");
        // Rank and subfilter are set only when non-empty, so null or "" leaves those request
        // fields unset.
        if (StringUtils2.isNotEmpty(rankName))
            searchVipRequestExt.setSecond_rank_name_sort(rankName);
        if (StringUtils2.isNotEmpty(subfilter))
            searchVipRequestExt.setSubfilter(subfilter);
        searchVipRequestEntity.setExt(searchVipRequestExt);
        // The callback captures isFirstPage, so the response is applied as the same page that was
        // requested.
        ApiClient.getService().searchChannel("pub/channel/app_search_result_v6", searchVipRequestEntity).enqueue(new ApiCallback<ResponseResult<List<MemberCourse>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<MemberCourse>>> apiCall, @NonNull Throwable th) {
                onDataLoaded(false, null, isFirstPage);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<MemberCourse>>> apiCall, @NonNull ApiResponse<ResponseResult<List<MemberCourse>>> apiResponse) {
                // A missing body or data reaches onDataLoaded as successful with null data, while
                // a present list carries the HTTP success flag. A network failure reports false
                // with null.
                if (apiResponse.body() != null && apiResponse.body().getData() != null) {
                    onDataLoaded(apiResponse.isSuccessful(), apiResponse.body().getData(), isFirstPage);
                } else {
                    onDataLoaded(true, null, isFirstPage);
                }
            }
        });
    }

    /**
     * Updates the adapter's keyword at once but does not reload; the next requestData sends the
     * new keyword.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if (adapter instanceof SearchCourseListAdapter) {
            ((SearchCourseListAdapter) adapter).setSearchKeyword(keyword);
        }
    }

    /**
     * Takes effect on the next requestData; neither items nor paging are reset here.
     */
    public void setFilters(String rankName, String subfilter) {
        this.rankName = rankName;
        this.subfilter = subfilter;
    }

}
