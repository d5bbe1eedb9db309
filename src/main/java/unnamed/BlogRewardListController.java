/*
 * Loads and shows the reward list of one article in a RecyclerView feed. The constructor fixes the
 * article id, setupAdapter gives the inherited list to a BlogRewadListAdapter through bindAdapter,
 * and each loadData call fetches one page asynchronously and hands the result to onDataLoaded.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.bean.BlogRewardData;
import net.torrilor.csdnplus.bean.BlogRewardItem;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlogRewadListAdapter;

public class BlogRewardListController extends BaseFeedPresenter<BlogRewardItem, BlogRewadListAdapter.ListHolder> {

    public String articleId;

    public BlogRewardListController(String articleId) {
        this.articleId = articleId;
    }

    @Override
    public void setupAdapter(Activity mActivity, ListContext mContext, RecyclerView recyclerView) {
        super.bindAdapter(mActivity, mContext, recyclerView, new BlogRewadListAdapter(mActivity, dataList));
    }

    @Override
    public void loadData(final boolean refresh) {
        // The request uses the inherited page and pageSize values as they stand at call time;
        // refresh is only forwarded to onDataLoaded.
        ApiClient.getService().getBlogRewardList(articleId, page, pageSize).enqueue(new ApiCallback<ResponseResult<BlogRewardData>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<BlogRewardData>> call, @NonNull Throwable throwable) {
                onDataLoaded(false, null, refresh);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<BlogRewardData>> call, @NonNull ApiResponse<ResponseResult<BlogRewardData>> response) {
                // A missing body or data object is reported as a failure with a null list whatever
                // the response status; otherwise the flag is response.isSuccessful().
                if (response.body() == null || response.body().getData() == null) {
                    onDataLoaded(false, null, refresh);
                } else {
                    onDataLoaded(response.isSuccessful(), response.body().getData().list, refresh);
                }
            }
        });
    }
}
