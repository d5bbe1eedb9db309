/*
 * Loads topic pages for one tab through the shared feed presenter. setupAdapter hands the base
 * class an AllTopicAdapter built over the presenter's dataList. loadData fetches the presenter's
 * current page and pageSize for the tab type and reports every outcome through onDataLoaded. The
 * tab type and source page are fixed at construction: type goes both to the request and to the
 * adapter, sourcePage only to the adapter.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.TopicBean;
import net.torrilor.csdnplus.dataviews.feed.adapter.AllTopicAdapter;

/**
 * The blink topics of one tab ("topic_all", "topic_follow"): of the topic screen (1052) or of the topic picker (1053),
 * page by page. The rows' holder tells the two apart by that list type.
 */
public class TopicListLoader extends BaseFeedPresenter<TopicBean, RecyclerView.ViewHolder> {
    public String type;
    public int sourcePage;

    public TopicListLoader(String type, int sourcePage) {
        this.type = type;
        this.sourcePage = sourcePage;
    }

    @Override
    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        // The adapter gets the presenter's own dataList together with the type and sourcePage this
        // loader was built with.
        super.initItemList(activity, listContext, recyclerView, new AllTopicAdapter(activity, dataList, type, sourcePage));
    }

    @Override
    public void loadData(final boolean refresh) {
        // page and pageSize come from the base presenter; this method reads them and does not
        // change them.
        ApiClient.getService().getTopicList(type, page, pageSize).enqueue(new ApiCallback<ResponseResult<List<TopicBean>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<TopicBean>>> call, @NonNull Throwable t) {
                // A network failure reports no data, and the refresh flag is passed on unchanged.
                onDataLoaded(false, null, refresh);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<TopicBean>>> call, @NonNull ApiResponse<ResponseResult<List<TopicBean>>> response) {
                // A missing body counts as a failure even when the HTTP call succeeded. Otherwise
                // success follows the HTTP status, and the data handed on may still be null.
                if (response.body() == null) {
                    onDataLoaded(false, null, refresh);
                } else {
                    onDataLoaded(response.isSuccessful(), response.body().getData(), refresh);
                }
            }
        });
    }
}
