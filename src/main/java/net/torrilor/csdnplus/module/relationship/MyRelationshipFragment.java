/*
 * Shows a paged list of the accounts a user follows, or of the accounts following that user,
 * through a RelationshipAdapter. initView wires the pull-to-refresh and load-more listeners, and
 * loadData starts a refresh. Each trigger calls getData, which picks the fans or follow endpoint
 * by relationType. The server returns a fanId cursor that is stored and sent with the next
 * request. A refresh clears the cursor and sets page to 1 so the rows are replaced, while
 * load-more increments page so new rows are appended.
 */
package net.torrilor.csdnplus.module.relationship;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.fragment.AutoPageFragment;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.StringUtils2;
import unnamed.UserSession;

public class MyRelationshipFragment extends AutoPageFragment {

    /**
     * Values for relationType. Only FANS_TYPE selects the fans endpoint, so FOLLOW_TYPE and
     * EXTRA_TYPE both load the follow list.
     */
    public static final int FOLLOW_TYPE = 1002;
    public static final int FANS_TYPE = 1003;
    public static final int EXTRA_TYPE = 1004;
    /**
     * Stays FOLLOW_TYPE when the no-argument constructor is used.
     */
    public int relationType = FOLLOW_TYPE;
    public int page = 1;
    public String userName;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public CSDNEmptyView emptyView;
    public List<RelationshipItemBean> relationshipList;
    public RelationshipAdapter adapter;
    /**
     * Cursor for the next request: empty asks for the first page, and each successful response
     * that carries data overwrites it.
     */
    public String fanId = "";

    public MyRelationshipFragment(int type, String username) {
        this.relationType = type;
        this.userName = username;
    }

    public MyRelationshipFragment() {
    }

    @Override
    public void loadData() {
        // Needs initView to have run, since refreshLayout is assigned there; the refresh listener
        // then resets paging and fetches.
        refreshLayout.autoRefresh();
    }

    @Override
    public PageTrace createPageTrace() {
        // The trace name depends on whether the list belongs to the signed-in user and whether it
        // is the follow list; any other type, including EXTRA_TYPE, is traced as fans.
        if (UserSession.isCurrentUser(this.userName)) {
            return new PageTrace(relationType == FOLLOW_TYPE ? "me.follow" : "me.fans");
        } else {
            return new PageTrace(relationType == FOLLOW_TYPE ? "other.follow" : "other.fans");
        }
    }


    public void getData() {
        ApiCallback<ResponseResult<RelationshipResponsBean>> apiCallback =
                new ApiCallback<ResponseResult<RelationshipResponsBean>>() {
                    @Override
                    public void onFailure(ApiCall<ResponseResult<RelationshipResponsBean>> call, Throwable t) {
                        // A failed call stops both indicators and marks the list as complete, so
                        // load-more stays off until the next refresh.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(ApiCall<ResponseResult<RelationshipResponsBean>> call, ApiResponse<ResponseResult<RelationshipResponsBean>> response) {
                        if (response.body() != null && response.body().code == 200) {
                            if (relationshipList == null) {
                                relationshipList = new ArrayList<>();
                            }

                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();

                            if (response.body().data != null) {
                                fanId = response.body().data.fanId;
                            }
                            if (response.body().data == null) {
                                // nothing to add to the list
                            } else if (page == 1) {
                                // On page 1 the current rows are discarded and the response's own
                                // list becomes the backing list.
                                relationshipList.clear();
                                relationshipList = response.body().data.getList();
                                adapter.setDatas(relationshipList);
                            } else {
                                // Later pages append: for example, 20 existing rows plus 20 new
                                // ones make 40, and the adapter is then given the whole list
                                // again.
                                relationshipList.addAll(response.body().data.getList());

                                adapter.setDatas(relationshipList);
                            }
                            // no cursor for a further page
                            if (StringUtils2.isEmpty(fanId)) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // A missing body or a code other than 200 only stops the indicators;
                            // the rows and the cursor are left as they were.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                };
        // Both endpoints take the current cursor and the user name; an empty cursor fetches from
        // the start.
        if (relationType == FANS_TYPE) {
            ApiClient.getService().getFansList(fanId, userName).enqueue(apiCallback);
        } else {
            ApiClient.getService().getFollowList(fanId, userName).enqueue(apiCallback);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RelationshipAdapter(getActivity(), relationType, userName);
        recyclerView.setAdapter(adapter);
        // Resetting page and cursor before fetching makes the response replace the list instead of
        // extending it.
        refreshLayout.setOnRefreshListener(refresh -> {
            page = 1;
            fanId = "";
            getData();
        });
        refreshLayout.setOnLoadMoreListener(refresh -> {
            // The cursor from the last response is sent unchanged, and page above 1 makes the
            // response be appended.
            page++;
            getData();

        });
    }

    @Override
    public void initData() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_relationship;

    }
}
