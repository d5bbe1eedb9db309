/*
 * Fills a column's article list through the base feed presenter. setupAdapter hands a
 * CreationFeedAdapter to initList. loadData fetches every article of params' columnId in a single
 * request and gives the column detail to the adapter before the rows reach onDataLoaded. The
 * success path casts the adapter field, so setupAdapter must run before a response arrives.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.feed.adapter.CreationFeedAdapter;
import net.torrilor.csdnplus.module.column.model.ColumnDetailResponse;
import net.torrilor.csdnplus.module.creationList.model.CreationListEntity;

/**
 * All articles of a column (1070, the column in params' columnId): getAllArticles, one page; the rows
 * are bound with the column's answer (its top and trial counts).
 */
public class ColumnArticleListLoader extends BaseFeedPresenter<CreationListEntity, RecyclerView.ViewHolder> {

    @Override
    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        super.initList(activity, listContext, recyclerView, new CreationFeedAdapter(activity));
    }

    @Override
    public void loadData(final boolean refresh) {
        // params must hold columnId as a String. Page and page size are not sent, so each load
        // returns the whole list.
        ApiClient.getColumnApi().getAllArticles((String) params.get("columnId")).enqueue(new ApiCallback<ResponseResult<ColumnDetailResponse>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<ColumnDetailResponse>> call, @NonNull Throwable t) {
                onDataLoaded(false, null, refresh);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<ColumnDetailResponse>> call, @NonNull ApiResponse<ResponseResult<ColumnDetailResponse>> response) {
                // A missing body or missing data is reported as a failed load with no rows.
                if (response.body() == null || response.body().getData() == null) {
                    onDataLoaded(false, null, refresh);
                } else {
                    ((CreationFeedAdapter) adapter).setColumnDetail(response.body().getData());
                    // The column detail is set first so the rows are bound with the column's
                    // counts. Success then follows the HTTP status.
                    onDataLoaded(response.isSuccessful(), response.body().getData().getList(), refresh);
                }
            }
        });
    }
}
