/*
 * Shows one tab's hot-rank entries in a HotRankAdapter through BaseFeedPresenter. setupAdapter
 * wires the list. Each loadData call reads the channel from params and requests a page with the
 * presenter's page and pageSize. The outcome goes to onDataLoaded with the same refresh flag. A
 * network failure and an empty body are both reported as unsuccessful with null data.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.bean.HotRankBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.feed.adapter.HotRankAdapter;

/**
 * The hot rank (1057) of one tab: getHotRank of the tab's child channel (params' subCategory), page by
 * page. sourceTag is the page the rank is shown on.
 */
public class HotRankLoader extends BaseFeedPresenter<HotRankBean, RecyclerView.ViewHolder> {
    /**
     * Only passed to the adapter; requests never send it.
     */
    public String sourceTag;

    public HotRankLoader(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    @Override
    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        super.initList(activity, listContext, recyclerView, new HotRankAdapter(activity, sourceTag));
    }

    @Override
    public void loadData(final boolean refresh) {
        // When subCategory is absent, the request is still made, with a null channel. Any other
        // value is sent as its toString text, so a number 5 goes out as "5".
        Object channel = params.get("subCategory");
        ApiClient.getArticleService().getHotRank(channel == null ? null : channel.toString(), page, pageSize).enqueue(new ApiCallback<ResponseResult<List<HotRankBean>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<HotRankBean>>> call, @NonNull Throwable t) {
                onDataLoaded(false, null, refresh);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<HotRankBean>>> call, @NonNull ApiResponse<ResponseResult<List<HotRankBean>>> response) {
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
