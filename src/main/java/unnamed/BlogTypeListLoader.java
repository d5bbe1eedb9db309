/*
 * Feeds a paged list with one user's blog categories and columns. setupAdapter binds a
 * BlogClassifyColumnAdapter. Each loadData call requests the current page and pageSize for
 * userName and passes the result to onDataLoaded with the caller's refresh flag. A failed call or
 * an empty body is reported as unsuccessful with no rows.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.bean.gw.BlogClassifyColumn;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlogClassifyColumnAdapter;

/**
 * One user's blog categories and columns (1041, the "my blog" screen's second page): getMyBlogType
 * page by page.
 */
public class BlogTypeListLoader extends BaseFeedPresenter<BlogClassifyColumn, BlogClassifyColumnAdapter.Holder> {
    /**
     * User whose categories are requested; it is read on every loadData call.
     */
    public String userName;

    public BlogTypeListLoader(String userName) {
        this.userName = userName;
    }

    @Override
    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        super.initList(activity, listContext, recyclerView, new BlogClassifyColumnAdapter(activity));
    }

    @Override
    public void loadData(final boolean refresh) {
        ApiClient.getMemberService().getMyBlogType(userName, page, pageSize).enqueue(new ApiCallback<ResponseResult<List<BlogClassifyColumn>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<BlogClassifyColumn>>> call, @NonNull Throwable t) {
                onDataLoaded(false, null, refresh);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<BlogClassifyColumn>>> call, @NonNull ApiResponse<ResponseResult<List<BlogClassifyColumn>>> response) {
                // Only the body is checked here; its data list goes to onDataLoaded as it is, null
                // included.
                if (response.body() == null) {
                    onDataLoaded(false, null, refresh);
                } else {
                    // Success follows the HTTP status, not the body's contents.
                    onDataLoaded(response.isSuccessful(), response.body().getData(), refresh);
                }
            }
        });
    }
}
