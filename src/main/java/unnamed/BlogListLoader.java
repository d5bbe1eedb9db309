/*
 * Loads one user's blog feed page by page into a HisBlogListAdapter, using the paging state and
 * response handling of BaseFeedPresenter. The current user's own page and another user's page go
 * to different CsdnApiClient requests, and both pass their outcome to handleResponse.
 */
package unnamed;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.bean.MyBlog;
import net.torrilor.csdnplus.dataviews.feed.adapter.HisBlogListAdapter;

import org.json.JSONObject;

public class BlogListLoader extends BaseFeedPresenter<MyBlog, HisBlogListAdapter.ListHolder> {
    public String userName;
    /**
     * Not used by the requests; it is only passed to the adapter in setupList.
     */
    public boolean onlyOriginal;

    public BlogListLoader(String userName) {
        this.userName = userName;
    }

    public BlogListLoader(String userName, boolean onlyOriginal) {
        this.userName = userName;
        this.onlyOriginal = onlyOriginal;
    }


    @Override
    public void setupList(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        // The adapter shares the presenter's dataList, so items that handleResponse puts there are
        // the items the adapter shows.
        super.setupListWithAdapter(activity, listContext, recyclerView, new HisBlogListAdapter(activity, dataList,userName,onlyOriginal));
    }


    @Override
    public void loadData(final boolean refresh) {
        // If userName is null or empty, no request is sent and no response is handled.
        if (StringUtils2.isNotEmpty(userName)) {
            if (UserSession.isCurrentUser(userName)) {
                CsdnApiClient.requestOwnPage(page, pageSize, new CsdnApiClient.ResponseCallback() {
                    @Override
                    public void onResponse(boolean success, String errorMsg, JSONObject responseJson) {
                        // Only the success flag, error message and refresh flag are passed on;
                        // responseJson is not used here.
                        handleResponse(success, errorMsg, refresh);
                    }
                });
            } else {
                // 其他用户的主页
                CsdnApiClient.requestUserPage(page, pageSize, userName, new CsdnApiClient.ResponseCallback() {
                    @Override
                    public void onResponse(boolean success, String errorMsg, JSONObject responseJson) {
                        handleResponse(success, errorMsg, refresh);
                    }
                });
            }
        }
    }
}
