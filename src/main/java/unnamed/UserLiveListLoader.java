/*
 * setupAdapter builds the adapter on the presenter's own dataList, so the adapter and the
 * presenter share one list. loadData asks for the user's rooms at the current page and pageSize.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UserLiveItem;
import net.torrilor.csdnplus.module.live.personal.list.UserLiveListAdapter;

/**
 * One user's live rooms (1048), page by page.
 */
public class UserLiveListLoader extends BaseFeedPresenter<UserLiveItem, RecyclerView.ViewHolder> {
    public String userName;

    public UserLiveListLoader(String userName) {
        this.userName = userName;
    }

    @Override
    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        super.initList(activity, listContext, recyclerView, new UserLiveListAdapter(activity, dataList, userName));
    }

    @Override
    public void loadData(final boolean refresh) {
        // page is only read here and refresh does not reset it in this class; unlike the blink
        // loader, no cursor is kept.
        ApiClient.getService().getUserLiveList(userName, page, pageSize).enqueue(new ApiCallback<ResponseResult<List<UserLiveItem>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<UserLiveItem>>> call, @NonNull Throwable t) {
                onDataLoaded(false, null, refresh);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<UserLiveItem>>> call, @NonNull ApiResponse<ResponseResult<List<UserLiveItem>>> response) {
                // A missing body is reported as a failed load with no items; otherwise the http
                // success flag and the data, which may be null, are passed on together.
                if (response.body() == null) {
                    onDataLoaded(false, null, refresh);
                } else {
                    onDataLoaded(response.isSuccessful(), response.body().getData(), refresh);
                }
            }
        });
    }
}
