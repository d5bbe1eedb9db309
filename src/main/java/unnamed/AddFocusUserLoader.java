/*
 * Feeds the follow-recommendation list. setupAdapter gives the base presenter its adapter. Each
 * loadData asks the service for the base's current page and page size, then reports the answer to
 * onDataLoaded with the refresh flag passed through unchanged.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.AddFocusUser;
import net.torrilor.csdnplus.dataviews.feed.adapter.AddFocusListAdapter;

/**
 * The users recommended to follow (1018, the add-follow screens), page by page.
 */
public class AddFocusUserLoader extends BaseFeedPresenter<AddFocusUser, RecyclerView.ViewHolder> {
    @Override
    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        super.initItemList(activity, listContext, recyclerView, new AddFocusListAdapter(activity));
    }

    @Override
    public void loadData(final boolean refresh) {
        ApiClient.getService().getAddFocusUsers(page, pageSize).enqueue(new ApiCallback<ResponseResult<List<AddFocusUser>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<AddFocusUser>>> call, @NonNull Throwable t) {
                onDataLoaded(false, null, refresh);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<AddFocusUser>>> call, @NonNull ApiResponse<ResponseResult<List<AddFocusUser>>> response) {
                // A missing body counts as failure, so the base receives (false, null) here, just
                // as on a network error.
                if (response.body() == null) {
                    onDataLoaded(false, null, refresh);
                } else {
                    // Success comes from the HTTP status alone. The data may still be null, and it
                    // is passed on as it is.
                    onDataLoaded(response.isSuccessful(), response.body().getData(), refresh);
                }
            }
        });
    }
}
