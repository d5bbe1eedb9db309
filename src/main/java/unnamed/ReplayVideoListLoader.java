/*
 * Loads a user's replays page by page through BaseFeedPresenter: setupAdapter hands the list and a
 * HisVideoAdapter to initList, then each loadData call sends one request and reports its outcome
 * through onDataLoaded.
 */
package unnamed;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.hisvideo.adapter.HisVideoAdapter;
import net.torrilor.csdnplus.module.hisvideo.entity.HisVideoEntity;
import net.torrilor.csdnplus.module.hisvideo.entity.HisVideoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A user's live replays (1056): getHisVideoList of the author, page by page. Its status 1 is the project's
 * choice: nothing in the app names the values of that parameter.
 */
public class ReplayVideoListLoader extends BaseFeedPresenter<HisVideoEntity, RecyclerView.ViewHolder> {
    /**
     * The author whose replays are listed, fixed at construction and sent with every page request.
     */
    public String author;

    public ReplayVideoListLoader(String author) {
        this.author = author;
    }

    @Override
    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        super.initList(activity, listContext, recyclerView, new HisVideoAdapter(activity));
    }

    @Override
    public void loadData(final boolean refresh) {
        // page and pageSize are inherited from BaseFeedPresenter. The request runs asynchronously,
        // so onDataLoaded is called later from the callback.
        ApiClient.getVideoService().getHisVideoList(page, pageSize, 1, author).enqueue(new Callback<ResponseResult<HisVideoResponse>>() {
            @Override
            public void onFailure(Call<ResponseResult<HisVideoResponse>> call, Throwable t) {
                // A network failure is reported as unsuccessful with a null list, and the refresh
                // flag is passed on so the presenter can tell a failed refresh from a failed next
                // page.
                onDataLoaded(false, null, refresh);
            }

            @Override
            public void onResponse(Call<ResponseResult<HisVideoResponse>> call, Response<ResponseResult<HisVideoResponse>> response) {
                // A missing body or missing data counts as a failure even when the HTTP call
                // itself succeeded.
                if (response.body() == null || response.body().getData() == null) {
                    onDataLoaded(false, null, refresh);
                } else {
                    // Success follows the HTTP status, and the list is passed as the server sent
                    // it, which may be null.
                    onDataLoaded(response.isSuccessful(), response.body().getData().list, refresh);
                }
            }
        });
    }
}
