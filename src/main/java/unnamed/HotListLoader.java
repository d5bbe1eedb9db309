/*
 * Shows one ranking's hot-list entries in a HotListAdapter through BaseFeedPresenter. setupAdapter
 * wires the list. Each loadData call requests a page using the presenter's page, pageSize and
 * params, then hands the outcome to onDataLoaded with the same refresh flag. A network failure and
 * an empty body are both reported as unsuccessful with null data.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.gw.HotListResponse;
import net.torrilor.csdnplus.dataviews.feed.adapter.HotListAdapter;

/**
 * The blog hot list of one ranking (1045: read, comment, praise, favorite, shared), over the day range in params, page by page.
 */
public class HotListLoader extends BaseFeedPresenter<HotListResponse, RecyclerView.ViewHolder> {
    /**
     * Sent as the ranking in every request and also given to the adapter.
     */
    public String type;

    public HotListLoader(String type) {
        this.type = type;
    }

    @Override
    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        super.initList(activity, listContext, recyclerView, new HotListAdapter(activity, type));
    }

    @Override
    public void loadData(final boolean refresh) {
        // page, pageSize and params are read when the call is made, so they must already hold the
        // values for the page wanted.
        ApiClient.getService().getHotList(type, page, pageSize, params).enqueue(new ApiCallback<ResponseResult<List<HotListResponse>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<HotListResponse>>> call, @NonNull Throwable t) {
                onDataLoaded(false, null, refresh);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<HotListResponse>>> call, @NonNull ApiResponse<ResponseResult<List<HotListResponse>>> response) {
                if (response.body() == null) {
                    onDataLoaded(false, null, refresh);
                } else {
                    // Success follows the HTTP status of the response; the data is the body's data
                    // list, which may itself be null.
                    onDataLoaded(response.isSuccessful(), response.body().getData(), refresh);
                }
            }
        });
    }
}
