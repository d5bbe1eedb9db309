/*
 * Feeds a paged list with one column's articles. setupAdapter binds a BlogColumnListAdapter to the
 * presenter's dataList. Each loadData call requests the current page and pageSize for columnId and
 * hands the rows to onDataLoaded with the caller's refresh flag. Failed calls and responses
 * without data reach onDataLoaded as unsuccessful with no rows.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.bean.BlogColumn;
import net.torrilor.csdnplus.bean.BlogColumnItem;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlogColumnListAdapter;

/**
 * The articles of one blog column (1063), as the article screen's column page lists them:
 * getColumnArticleList page by page.
 */
public class BlogColumnListLoader extends BaseFeedPresenter<BlogColumnItem, BlogColumnListAdapter.BlogColumnListHolder> {
    /**
     * Column whose articles are requested; it is read on every loadData call.
     */
    public String columnId;

    public BlogColumnListLoader(String columnId) {
        this.columnId = columnId;
    }

    @Override
    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        super.initList(activity, listContext, recyclerView, new BlogColumnListAdapter(activity, dataList));
    }

    @Override
    public void loadData(final boolean refresh) {
        ApiClient.getArticleService().getColumnArticleList(columnId, page, pageSize).enqueue(new ApiCallback<ResponseResult<BlogColumn>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<BlogColumn>> call, @NonNull Throwable t) {
                onDataLoaded(false, null, refresh);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<BlogColumn>> call, @NonNull ApiResponse<ResponseResult<BlogColumn>> response) {
                // Both the body and its data are checked because the rows are read from the data's
                // list field.
                if (response.body() == null || response.body().getData() == null) {
                    onDataLoaded(false, null, refresh);
                } else {
                    // Success follows the HTTP status, not the body's contents.
                    onDataLoaded(response.isSuccessful(), response.body().getData().list, refresh);
                }
            }
        });
    }
}
