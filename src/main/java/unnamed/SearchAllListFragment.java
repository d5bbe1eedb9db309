/*
 * Loads pages of search results for a keyword into a list managed by BaseFeedPresenter, using
 * either a search scoped to one user or the general search channel. setupList passes the inherited
 * data list and the keyword to a SearchAllAdapter. loadData builds the request from the inherited
 * page and pageSize, posts it, and sends every outcome to handleResult with the refresh flag.
 * setSearchParams changes userName and keyword for the next loadData call, while the adapter keeps
 * the keyword it was given at setup.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.app.Activity;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.search.SearchAll;
import net.torrilor.csdnplus.dataviews.feed.adapter.SearchAllAdapter;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipRequestEntity;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipRequestExt;

public class SearchAllListFragment extends BaseFeedPresenter<SearchAll, RecyclerView.ViewHolder> {

    public String userName;
    public String keyword;

    /**
     * userName starts as null, so the general search channel is used until setSearchParams sets a
     * name.
     */
    public SearchAllListFragment(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void setupList(Activity context, ListContext listContext, RecyclerView rvList) {
        super.initList(context, listContext, rvList, new SearchAllAdapter(context, this.data,keyword));
    }

    @Override
    public void loadData(boolean refresh) {
        SearchVipRequestEntity entity = new SearchVipRequestEntity();
        entity.setSize(pageSize);
        SearchVipRequestExt ext = new SearchVipRequestExt();
        String channel;
        String url;
        // A non-empty userName selects the personal-home channel scoped to that user; otherwise
        // the general result channel is used, with highlighting on.
        if (!TextUtils.isEmpty(userName)) {
            ext.setSearch_user_name(userName);
            channel = "app_personal_home_search";
            url = "pub/channel/app_personal_home_search";
        } else {
            ext.setUse_highlight(true);
            channel = "app_search_result_v6";
            url = "pub/channel/app_search_result_v6";
        }
        entity.setChannel(channel);
        // Logged-out users send an empty user name.
        ext.setUser_name(UserSession.isLogin() ? UserSession.getUserName() : "");
        ext.setKeywords(keyword);
        ext.setImei(Md5Utils.getChannel());
        ext.setOaid(OaidCache.getOaid());
        ext.setPageSize(pageSize);
        ext.setPage(page);
        ext.setType("vip");
        ext.setBlock("vip");
        entity.setExt(ext);
        // The request runs asynchronously; refresh is captured by the callback, so the result is
        // applied for the call that made it.
        ApiClient.instance().post(url,entity).enqueue(new Callback<ResponseResult<List<SearchAll>>>() {
            @Override
            public void onFailure(@NonNull Call<ResponseResult<List<SearchAll>>> call, @NonNull Throwable throwable) {
                handleResult(false, null, refresh);
            }

            @Override
            public void onResponse(@NonNull Call<ResponseResult<List<SearchAll>>> call, @NonNull Response<ResponseResult<List<SearchAll>>> response) {
                // A missing body or missing data counts as a failure; for example, an HTTP error
                // response has a null body.
                if (response.body() == null || response.body().getData() == null) {
                    handleResult(false, null, refresh);
                    return;
                }
                // Success here follows the HTTP status, even when data is present.
                handleResult(response.isSuccessful(), response.body().getData(), refresh);
            }
        });
    }

    public void setSearchParams(String userName, String keyword) {
        this.userName = userName;
        this.keyword = keyword;
    }

}
