/*
 * Loads the signed-in user's browsing history into a feed list. setupAdapter gives
 * BaseFeedPresenter a HistoryListAdapter over the shared dataList. Each loadData call fetches one
 * page, using the presenter's page and pageSize, and reports the result through onDataLoaded.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.GetViewHistory;
import net.torrilor.csdnplus.dataviews.feed.adapter.HistoryListAdapter;

/**
 * The signed-in user's browsing history (1012, the footprint screen), page by page.
 */
public class ViewHistoryLoader extends BaseFeedPresenter<GetViewHistory, RecyclerView.ViewHolder> {
    @Override
    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        super.initItemList(activity, listContext, recyclerView, new HistoryListAdapter(activity, dataList));
    }

    @Override
    public void loadData(final boolean refresh) {
        ApiClient.getService().getViewHistory(page, pageSize).enqueue(new ApiCallback<ResponseResult<List<GetViewHistory>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<GetViewHistory>>> call, @NonNull Throwable t) {
                onDataLoaded(false, null, refresh);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<GetViewHistory>>> call, @NonNull ApiResponse<ResponseResult<List<GetViewHistory>>> response) {
                // A null body is treated as a failure with no data, so getData is never called on
                // null. refresh is passed on unchanged in every branch, so the base class sees
                // which kind of load ended.
                if (response.body() == null) {
                    onDataLoaded(false, null, refresh);
                } else {
                    onDataLoaded(response.isSuccessful(), response.body().getData(), refresh);
                }
            }
        });
    }
}
