/*
 * Shows a pull-to-refresh list of users that is filled, depending on the type passed to the
 * constructor, from the signed-in user's follow list, from their fan list, or from a keyword user
 * search. onCreateView finds the views, builds the adapter over the users list, runs the first
 * request and only then attaches the refresh and load-more handlers. Follow and fan lists page
 * through the fanId cursor returned by each response, while search pages by the page counter.
 * Every request callback closes both spinners first, then adds the results, replacing old items
 * only when page is 1.
 */
package net.torrilor.csdnplus.module.blinkat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SearchUser;
import net.torrilor.csdnplus.module.blinkat.adapter.BlinkAtUserAdapter;
import net.torrilor.csdnplus.module.relationship.RelationshipItemBean;
import net.torrilor.csdnplus.module.relationship.RelationshipResponsBean;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipRequestEntity;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipRequestExt;
import net.torrilor.csdnplus.utils.WrapContentLinearLayoutManager;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.Md5Utils;
import unnamed.OaidCache;
import unnamed.RefreshLayout;
import unnamed.StringUtils2;
import unnamed.UserSession;

public class BlinkAtFragment extends Fragment {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public BlinkAtUserAdapter adapter;
    /**
     * One-based page counter; search requests send it, and in every response handler page 1 marks
     * a fresh load whose results replace the list.
     */
    public int page = 1;
    /**
     * Items backing the list; handed to the adapter in initRecyclerView and cleared here before a
     * first-page result is added.
     */
    public final List<RelationshipItemBean> users = new ArrayList<>();
    /**
     * Cursor for the follow and fan requests: empty asks for the start, each successful response
     * replaces it with the next cursor, and an empty returned value means there are no further
     * pages.
     */
    public String fanId = "";
    /**
     * Selects the data source: "follow" and "fans" pick those lists, and any other value leaves
     * the list empty until search is called.
     */
    public final String type;

    public BlinkAtFragment(String type) {
        super();
        this.type = type;
    }

    /**
     * Loading more goes to the request of this fragment's type: follows, fans, or the shown
     * search's next page. page only grows here, and fanId carries the cursor from the last response.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // Follow and fan requests take fanId rather than page, but the increment still matters
        // there because it keeps the next response from clearing the list.
        page++;
        if ("follow".equals(type)) {
            requestFollows();
        } else if ("fans".equals(type)) {
            requestFans();
        } else {
            // adapter.keyword holds the keyword of the last search that returned users, so later
            // pages repeat that query.
            searchUsers(adapter.keyword);
        }
    }

    /**
     * Resets both the page counter and the cursor, so the next response counts as page 1 and
     * replaces the list, then repeats the initial request for follow or fan types.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        fanId = "";
        initData();
    }

    public final void initRecyclerView(){
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter must exist before initData runs in onCreateView, because every response
        // handler appends through it.
        adapter = new BlinkAtUserAdapter(getActivity(), users);
        recyclerView.setAdapter(adapter);
    }

    public final void initListener(){
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    /**
     * Fetches the signed-in user's fans starting at the fanId cursor; the result handling is the
     * same as in requestFollows.
     */
    public final void requestFans(){
        ApiClient.getRelationService().getFansList(fanId, UserSession.getUserName()).enqueue(new ApiCallback<ResponseResult<RelationshipResponsBean>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<RelationshipResponsBean>> call, @NonNull Throwable t) {
                // Both spinners are closed on any outcome, since the call may come from either a
                // refresh or a load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<RelationshipResponsBean>> call, @NonNull ApiResponse<ResponseResult<RelationshipResponsBean>> response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Only a non-null body with code 200 and data is used; any other response leaves
                // the list as it was.
                if (response.body() != null && response.body().code == 200 && response.body().data != null) {
                    fanId = response.body().data.fanId;
                    // An empty next cursor turns off further load-more, but the items of this page
                    // are still added below.
                    if (StringUtils2.isEmpty(fanId)) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    if (response.body().data.getList().size() > 0) {
                        // page is 1 on the first load and after a refresh, so those results
                        // replace the old items; after two load-mores page is 3 and results are
                        // appended. An empty page leaves existing items untouched.
                        if (page == 1 && users.size() > 0) {
                            users.clear();
                        }
                        adapter.addDatas(response.body().data.getList());
                    }
                }
            }
        });
    }

    /**
     * Same flow as requestFans, against the follow list and sharing the same fanId cursor.
     */
    public final void requestFollows(){
        ApiClient.getRelationService().getFollowList(fanId, UserSession.getUserName()).enqueue(new ApiCallback<ResponseResult<RelationshipResponsBean>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<RelationshipResponsBean>> call, @NonNull Throwable t) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<RelationshipResponsBean>> call, @NonNull ApiResponse<ResponseResult<RelationshipResponsBean>> response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.body() != null && response.body().code == 200 && response.body().data != null) {
                    fanId = response.body().data.fanId;
                    if (StringUtils2.isEmpty(fanId)) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    if (response.body().data.getList().size() > 0) {
                        if (page == 1 && users.size() > 0) {
                            users.clear();
                        }
                        adapter.addDatas(response.body().data.getList());
                    }
                }
            }
        });
    }

    public final void searchUsers(String keyword) {
        SearchVipRequestEntity requestEntity = new SearchVipRequestEntity();
        // Ten users per request, given both as size and as the ext page size, with the page taken
        // from the field.
        requestEntity.setSize(10);
        SearchVipRequestExt ext = new SearchVipRequestExt();
        requestEntity.setChannel("app_search_result_v6");
        // An empty user name is sent when no user is signed in.
        ext.setUser_name(UserSession.isLogin() ? UserSession.getUserName() : "");
        ext.setKeywords(keyword);
        ext.setPageSize(10);
        ext.setPage(page);
        ext.setImei(Md5Utils.getChannel());
        ext.setOaid(OaidCache.getOaid());
        ext.setType("userinfo");
        ext.setBlock("userinfo");
        requestEntity.setExt(ext);
        ApiClient.getSearchService().post("pub/channel/app_search_result_v6", requestEntity).enqueue(new ApiCallback<ResponseResult<List<SearchUser>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<SearchUser>>> call, @NonNull Throwable t) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<SearchUser>>> call, @NonNull ApiResponse<ResponseResult<List<SearchUser>>> response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.body() != null && response.body().code == 200 && response.body().data != null) {
                    // This local list shadows the users field, which is why the field is reached
                    // as BlinkAtFragment.this.users below.
                    List<RelationshipItemBean> users = new ArrayList<>();
                    // Each search hit is mapped to the bean type the follow and fan lists use,
                    // copying avatar, description, user name and nickname.
                    for (SearchUser user : response.body().data) {
                        RelationshipItemBean bean = new RelationshipItemBean();
                        bean.setAvatar(user.getAvatar());
                        bean.setDescription(user.getDescription());
                        bean.setUsername(user.getUserName());
                        bean.setNickname(user.getNickName());
                        users.add(bean);
                    }
                    if (users.size() > 0) {
                        if (page == 1 && BlinkAtFragment.this.users.size() > 0) {
                            BlinkAtFragment.this.users.clear();
                        }
                        // The keyword is stored on the adapter only when results arrive;
                        // onLoadMore reads it back to request the next page.
                        adapter.setKeyword(keyword);
                        adapter.addDatas(users);
                    }
                }
            }
        });
    }

    /**
     * Starts a new search at page 1 so the first response replaces the list; the fanId cursor is
     * left as it is.
     */
    public void search(String s){
        page = 1;
        searchUsers(s);
    }

    /**
     * For a type other than follow or fans nothing is requested here; such a fragment fills only
     * through search.
     */
    public final void initData(){
        if ("follow".equals(type)) {
            requestFollows();
        } else if ("fans".equals(type)) {
            requestFans();
        }
    }

    public final void initView(){

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container for layout parameters but not attached, as onCreateView
        // must return an unattached view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_blink_at, container, false);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycle_user_list);
        initView();
        initRecyclerView();
        initData();
        initListener();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each lifecycle override calls super first and then reports the event to ASMProbeHelp.
        super.onHiddenChanged(hidden);
        ASMProbeHelp.getInstance().trackOnHiddenChanged(this, hidden, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ASMProbeHelp.getInstance().trackFragmentResume(this, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ASMProbeHelp.getInstance().onFragmentViewCreated(this, view, savedInstanceState, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        ASMProbeHelp.getInstance().trackFragmentSetUserVisibleHint(this, isVisibleToUser, false);
    }
}
