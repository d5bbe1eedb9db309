/*
 * Feeds a presenter list with one user's topics: setupAdapter attaches a HisBbsListAdapter that
 * shares dataList, and loadData requests the current page and passes the outcome to onDataLoaded,
 * which merges it into the list and advances page.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.MyTopics;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.feed.adapter.HisBbsListAdapter;

/**
 * One user's forum posts (1007): the my_topics request of the forum topic list view, page by page.
 */
public class BbsPostListLoader extends BaseFeedPresenter<MyTopics, RecyclerView.ViewHolder> {
    public String userName;

    public BbsPostListLoader(String userName) {
        this.userName = userName;
    }

    @Override
    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        // The adapter gets dataList itself, and since no base adapter is set, handleData refreshes
        // it through itemAdapter.setItems.
        super.initItemList(activity, listContext, recyclerView, new HisBbsListAdapter(activity, dataList, userName, "post"));
    }

    @Override
    public void loadData(final boolean refresh) {
        // page is read at call time; the base class bumps it only after a successful non-empty
        // page, and refresh resets it to 1 first.
        ApiClient.getService().getMyTopics(CSDNApp.getSessionId(), userName, page, pageSize).enqueue(new ApiCallback<ResponseResult<List<MyTopics>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<MyTopics>>> call, @NonNull Throwable t) {
                onDataLoaded(false, null, refresh);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<MyTopics>>> call, @NonNull ApiResponse<ResponseResult<List<MyTopics>>> response) {
                // A missing body counts as a failure, so getData is never called on null.
                if (response.body() == null) {
                    onDataLoaded(false, null, refresh);
                } else {
                    onDataLoaded(response.isSuccessful(), response.body().getData(), refresh);
                }
            }
        });
    }
}
