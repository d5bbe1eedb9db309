/*
 * BaseFeedPresenter calls setupAdapter once to attach the list and loadData for each page. The
 * cursor in lastBlinkId is shared between those loads: a refresh resets it, and each answer
 * advances it before onDataLoaded hands the page on.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkListResponseResult;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinkFeedAdapter;

/**
 * One user's blinks (1025, "user:name"), as the blink tab's own list loads them: getBlinkList from the
 * cursor "0", then from the last blink of the page before.
 */
public class UserBlinkListLoader extends BaseFeedPresenter<BlinkBean, RecyclerView.ViewHolder> {
    public String userName;
    public String lastBlinkId = "0";

    public UserBlinkListLoader(String userName) {
        this.userName = userName;
    }

    @Override
    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        // The adapter's source tag depends on whether the listed user is the signed-in one,
        // checked once when the adapter is made.
        super.initList(activity, listContext, recyclerView, new BlinkFeedAdapter(activity, UserSession.isCurrentUser(userName) ? "blink_from_my" : "blink_from_other"));
    }

    @Override
    public void loadData(final boolean refresh) {
        if (refresh) {
            lastBlinkId = "0";
        }
        ApiClient.getService().getBlinkList(lastBlinkId, pageSize, userName).enqueue(new ApiCallback<BlinkListResponseResult>() {
            @Override
            public void onFailure(@NonNull ApiCall<BlinkListResponseResult> call, @NonNull Throwable t) {
                onDataLoaded(false, null, refresh);
            }

            @Override
            public void onResponse(@NonNull ApiCall<BlinkListResponseResult> call, @NonNull ApiResponse<BlinkListResponseResult> response) {
                // No body counts as a failed load and leaves the cursor unchanged.
                if (response.body() == null) {
                    onDataLoaded(false, null, refresh);
                    return;
                }
                List<BlinkBean> list = response.body().getData();
                // The cursor moves only when the page's last blink exists. A page ending in blink
                // id "987" makes the next request send "987", while an empty page leaves the
                // cursor as it was.
                if (list != null && !list.isEmpty() && list.get(list.size() - 1) != null) {
                    lastBlinkId = list.get(list.size() - 1).blinkId;
                }
                onDataLoaded(response.isSuccessful(), list, refresh);
            }
        });
    }
}
