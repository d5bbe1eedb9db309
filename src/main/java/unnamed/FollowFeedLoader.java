/*
 * loadData asks the follow feed service for one page and hands the result to the base presenter's
 * onDataLoaded, together with the refresh flag. The offset field carries the paging position from
 * one response to the next request, and a refresh clears it. rows flattens the response items into
 * the adapter's rows.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.bean.FocusBean;
import net.torrilor.csdnplus.bean.FocusDataBean;
import net.torrilor.csdnplus.bean.FocusExtendBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.feed.adapter.FocusAdapter;
import net.torrilor.csdnplus.fragment.home.FocusFragment;

/**
 * The follow feed (1017, 1051) as the home follow page loads it: getFollowFeed pages by the offset the
 * last page returned; each item's handled contents become rows with the item's author, its folded
 * contents one "focus_fold" row.
 */
public class FollowFeedLoader extends BaseFeedPresenter<FocusExtendBean, RecyclerView.ViewHolder> {
    /**
     * Sent with the next request; null asks for the first page.
     */
    public String offset;

    @Override
    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        super.initList(activity, listContext, recyclerView, new FocusAdapter(activity));
    }

    @Override
    public void loadData(final boolean refresh) {
        // A pull-to-refresh drops the saved position, so a null offset is sent and the feed starts
        // again.
        if (refresh) {
            offset = null;
        }
        ApiClient.getFeedService().getFollowFeed("app_follow_feed_v5", String.valueOf(pageSize), offset).enqueue(new ApiCallback<ResponseResult<FocusDataBean>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<FocusDataBean>> call, @NonNull Throwable t) {
                onDataLoaded(false, null, refresh);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<FocusDataBean>> call, @NonNull ApiResponse<ResponseResult<FocusDataBean>> response) {
                // A missing body or a missing data field is reported as a failure with no rows.
                if (response.body() == null || response.body().getData() == null) {
                    onDataLoaded(false, null, refresh);
                    return;
                }
                FocusDataBean data = response.body().getData();
                // A returned "abc" is kept for the next page, while an empty or "0" offset leaves
                // the saved one as it was, so the next load asks for that same offset again.
                if (StringUtils2.isNotEmpty(data.offset) && !"0".equals(data.offset)) {
                    offset = data.offset;
                }
                // The success flag comes from the HTTP status, yet the rows are built and passed
                // either way.
                onDataLoaded(response.isSuccessful(), rows(data.items), refresh);
            }
        });
    }

    /**
     * Rows keep the response's order: each item's handled contents come first, then at most one
     * fold row for that item.
     */
    private static List<FocusExtendBean> rows(List<FocusBean> items) {
        List<FocusExtendBean> rows = new ArrayList<>();
        if (items == null) {
            return rows;
        }
        FocusFragment page = new FocusFragment(); // the home follow page copies each row's author the same way
        for (FocusBean item : items) {
            boolean first = true;
            // A null content list counts as empty.
            for (FocusExtendBean extend : item.extendsX == null ? new ArrayList<FocusExtendBean>() : item.extendsX) {
                if (extend != null && extend.canHandle()) {
                    page.copyFocusBean(extend, item);
                    // With three handled contents the first gets isFold false and the next two
                    // true; contents skipped by canHandle do not use up the first slot.
                    extend.isFold = !first;
                    first = false;
                    rows.add(extend);
                }
            }
            if (item.fold_extends != null) {
                List<FocusExtendBean> folded = new ArrayList<>();
                for (FocusExtendBean extend : item.fold_extends) {
                    if (extend != null && extend.canHandle()) {
                        page.copyFocusBean(extend, item);
                        folded.add(extend);
                    }
                }
                // The fold row is added only when at least one folded content is handled; those
                // contents live in its foldList and are not rows of their own.
                if (!folded.isEmpty()) {
                    // This row gets no author copied, only its style and the folded list.
                    FocusExtendBean fold = new FocusExtendBean();
                    fold.style = "focus_fold";
                    fold.foldList = folded;
                    rows.add(fold);
                }
            }
        }
        return rows;
    }
}
