/*
 * Loads pages of user search results for the keywords and feeds them to a SearchUserListAdapter
 * list. setupAdapter builds the adapter over the shared dataList and loadData posts one request
 * per page. Every reply, failed or not, ends in one onDataLoaded call carrying the refresh flag
 * the load was started with.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SearchUser;
import net.torrilor.csdnplus.dataviews.feed.adapter.SearchUserListAdapter;

/**
 * The users search tab (1020): the channel search of type "userinfo", as the blink @ picker sends it.
 */
public class SearchUserListLoader extends BaseFeedPresenter<SearchUser, SearchUserListAdapter.ListHolder> {
    /**
     * Public and not final, so it can change after construction; the adapter is given the current
     * value again on each handleData call.
     */
    public String keywords;

    public SearchUserListLoader(String keywords) {
        this.keywords = keywords;
    }

    @Override
    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        super.initList(activity, listContext, recyclerView, new SearchUserListAdapter(activity, dataList, keywords));
    }

    /**
     * Pushes the current keywords into the adapter before the base class takes the page, so a
     * changed keywords field reaches it too.
     */
    @Override
    public boolean handleData(List<SearchUser> list, boolean refresh) {
        ((SearchUserListAdapter) adapter).setKeyword(keywords);
        return super.handleData(list, refresh);
    }

    @Override
    public void loadData(final boolean refresh) {
        // page and pageSize come from the base presenter; the search type "userinfo" picks user
        // results, and the other slots of SearchListLoader.request are passed as null.
        ApiClient.getSearchService().post("pub/channel/app_search_result_v6", SearchListLoader.request("userinfo", null, keywords, page, pageSize, null, null))
                .enqueue(new ApiCallback<ResponseResult<List<SearchUser>>>() {
                    @Override
                    public void onFailure(@NonNull ApiCall<ResponseResult<List<SearchUser>>> call, @NonNull Throwable t) {
                        onDataLoaded(false, null, refresh);
                    }

                    @Override
                    public void onResponse(@NonNull ApiCall<ResponseResult<List<SearchUser>>> call, @NonNull ApiResponse<ResponseResult<List<SearchUser>>> response) {
                        // A missing body counts as a failure, the same as a network error; with a
                        // body, the HTTP success flag and its data list are handed on as they are.
                        if (response.body() == null) {
                            onDataLoaded(false, null, refresh);
                        } else {
                            onDataLoaded(response.isSuccessful(), response.body().getData(), refresh);
                        }
                    }
                });
    }
}
