/*
 * Feeds the @ picker's fan search into the shared feed presenter. loadData asks the blink API for
 * the current page and pageSize of fans matching keywords, and the base class's onDataLoaded takes
 * every outcome. Before the base class handles a page, the adapter is given the current keywords.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.BlinFans;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinFansListAdapter;

/**
 * The fans found by the @ picker's search (1028, "blin_at_search_friend"), their names highlighted, page by page.
 */
public class AtFriendListLoader extends BaseFeedPresenter<BlinFans, RecyclerView.ViewHolder> {
    /**
     * Set by the caller before loading; the same value goes to the search request and to the
     * adapter.
     */
    public String keywords;

    /**
     * The keywords reach the adapter before the base class handles the list, so rows built from
     * this page use the current search term.
     */
    @Override
    public boolean handleData(List<BlinFans> list, boolean refresh) {
        ((BlinFansListAdapter) itemAdapter).setKeywords(keywords);
        return super.handleData(list, refresh);
    }

    @Override
    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        super.initItemList(activity, listContext, recyclerView, new BlinFansListAdapter(activity, dataList, "blin_at_search_friend"));
    }

    @Override
    public void loadData(final boolean refresh) {
        ApiClient.getBlinkApi().searchFans(keywords, page, pageSize).enqueue(new ApiCallback<ResponseResult<List<BlinFans>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<BlinFans>>> call, @NonNull Throwable t) {
                onDataLoaded(false, null, refresh);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<BlinFans>>> call, @NonNull ApiResponse<ResponseResult<List<BlinFans>>> response) {
                // A missing body counts as a failure with no data, like a network error. Otherwise
                // the HTTP success flag and the body's data go on, so a successful response whose
                // data is null still reports success.
                if (response.body() == null) {
                    onDataLoaded(false, null, refresh);
                } else {
                    onDataLoaded(response.isSuccessful(), response.body().getData(), refresh);
                }
            }
        });
    }
}
