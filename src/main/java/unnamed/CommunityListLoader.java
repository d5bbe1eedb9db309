/*
 * Pages through one community's contents via the base feed presenter. setupAdapter builds a
 * CommunityListAdapter over the presenter's dataList, using params' name and avatarUrl. loadData
 * requests the presenter's current page and pageSize for communityId and passes the outcome to
 * onDataLoaded.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.CommunityListItemBean;
import net.torrilor.csdnplus.dataviews.feed.adapter.CommunityListAdapter;

/**
 * The contents of one community (1058), page by page; rows without an author show the community's name and avatar (params name, avatarUrl).
 */
public class CommunityListLoader extends BaseFeedPresenter<CommunityListItemBean, RecyclerView.ViewHolder> {
    public String communityId;

    public CommunityListLoader(String communityId) {
        this.communityId = communityId;
    }

    @Override
    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        // params must hold name and avatarUrl as Strings before setup. The adapter is given the
        // presenter's own dataList.
        super.initList(activity, listContext, recyclerView, new CommunityListAdapter(activity, dataList, (String) params.get("name"), (String) params.get("avatarUrl")));
    }

    @Override
    public void loadData(final boolean refresh) {
        // page and pageSize are the base presenter's fields.
        ApiClient.getInstance().getCommunityList(communityId, page, pageSize).enqueue(new ApiCallback<ResponseResult<List<CommunityListItemBean>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<CommunityListItemBean>>> call, @NonNull Throwable t) {
                onDataLoaded(false, null, refresh);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<CommunityListItemBean>>> call, @NonNull ApiResponse<ResponseResult<List<CommunityListItemBean>>> response) {
                // A missing body is a failed load. Otherwise success follows the HTTP status, and
                // the data passed on may be null.
                if (response.body() == null) {
                    onDataLoaded(false, null, refresh);
                } else {
                    onDataLoaded(response.isSuccessful(), response.body().getData(), refresh);
                }
            }
        });
    }
}
