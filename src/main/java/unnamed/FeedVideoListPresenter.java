/*
 * Loads feed videos into a RecyclerView list through the shared feed presenter base. setupAdapter
 * must run first, handing the base class an adapter over an empty list. loadData then requests
 * videos with the inherited params and reports each outcome to onLoadResult, passing along the
 * loadMore flag it was given.
 */
package unnamed;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.module.moreorderlive.entity.FeedVideoResponse;
import net.torrilor.csdnplus.module.singlevideolist.adapter.FeedVideoAdapter;

public class FeedVideoListPresenter extends BaseFeedPresenter<FeedVideoBean, RecyclerView.ViewHolder> {

    @Override
    public void setupAdapter(Activity activity, ListContext userInfoBean, RecyclerView recyclerView) {
        super.initList(activity, userInfoBean, recyclerView, new FeedVideoAdapter(activity, new ArrayList<>(), true));
    }

    @Override
    public void loadData(boolean loadMore) {
        ApiClient
                .getFeedVideoApi().getFeedVideos(params, true)
                .enqueue(new ApiCallback<ResponseResult<FeedVideoResponse>>() {
                    @Override
                    @Instrumented
                    public void onFailure(ApiCall<ResponseResult<FeedVideoResponse>> call, Throwable e) {
                        onLoadResult(false, null, loadMore);
                    }

                    @Override
                    @Instrumented
                    public void onResponse(ApiCall<ResponseResult<FeedVideoResponse>> call, ApiResponse<ResponseResult<FeedVideoResponse>> response) {
                        // A missing body or a missing payload is treated like a network failure:
                        // success is false and no list is passed.
                        if (response.body() == null || response.body().getData() == null) {
                            onLoadResult(false, null, loadMore);
                            return;
                        }
                        FeedVideoResponse feedVideoResponse = response.body().getData();
                        // The inner list is not checked, so onLoadResult can receive success true
                        // together with a null list.
                        List<FeedVideoBean> data = feedVideoResponse.getData();
                        onLoadResult(true, data, loadMore);
                    }
                });
    }
}
