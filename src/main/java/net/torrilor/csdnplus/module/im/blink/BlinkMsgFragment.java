/*
 * Loads one type of blink notification into a paged, pull-to-refresh list. initView restores the
 * type, wires the RecyclerView and adapter, and makes refresh reset page to 1 while load-more
 * increments it. initData starts a refresh, which calls getData. getData requests pageSize items
 * for the current page and type, then replaces or extends mList, ends the spinners, and switches
 * between the list and the empty view.
 */
package net.torrilor.csdnplus.module.im.blink;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.MessageItem;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ApiCall;
import unnamed.ApiCallback;

public class BlinkMsgFragment extends BaseFragment {


    int page = 1;
    int mType;
    private int pageSize = 20;
    List<MessageItem> mList;
    BlinkMsgItemListAdapter mAdapter;

    SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recycle;
    private View viewEmpty;

    public BlinkMsgFragment() {
    }

    /**
     * mType is sent to the list request and to the adapter. The activity passes 0 and 2. It is
     * kept in the arguments for a fragment the system recreates.
     */
    public BlinkMsgFragment(int mType) {
        this.mType = mType;
        Bundle args = new Bundle();
        args.putInt("mType", mType);
        setArguments(args);
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            // The arguments take precedence over the field, so a fragment rebuilt through the
            // no-argument constructor still gets its type.
            mType = getArguments().getInt("mType");
        }
        // Type 0 gets the comment page trace, and every other type, including 2, gets the praise
        // trace.
        if(mType==0){
            current = new PageTrace("blink.msg.comment", "app.example/blink/msg/praise");
        }else{
            current = new PageTrace("blink.msg.praise", "app.example/blink/msg/comment");
        }
        smartRefreshLayout = view.findViewById(R.id.refresh);
        recycle = view.findViewById(R.id.recycle);
        viewEmpty = view.findViewById(R.id.empty);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));

        mList = new ArrayList<>();
        mAdapter = new BlinkMsgItemListAdapter(getActivity(), mList, mType);
        recycle.setAdapter(mAdapter);

        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getData();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
                    page += 1;
                    getData();
                });
    }

    @Override
    public void initData() {
        // autoRefresh runs the refresh listener set in initView, so the first load goes through
        // page = 1 and then getData.
        smartRefreshLayout.autoRefresh();
    }

    public void getData() {
        ApiClient.getService().getBlinkMessageList(pageSize, page,mType).enqueue(new ApiCallback<ResponseResult<BlinkMessageBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<BlinkMessageBean>> call, ApiResponse<ResponseResult<BlinkMessageBean>> response) {
                if (null != response.body()) {
                    if (mList == null) {
                        mList = new ArrayList<>();
                    }
                    // Page 1 replaces mList with the server's list outright, and later pages
                    // append to it, so the adapter always receives the whole list.
                    if (page == 1) {
                        mList.clear();
                        mList = response.body().data.getList();
                    } else {
                        mList.addAll(response.body().data.getList());
                    }
                    if (page == 1) {
                        smartRefreshLayout.finishRefresh();
                    }

                    // An empty first page skips the footer logic entirely, which leaves the empty
                    // view to be shown below.
                    if (page != 1 || !response.body().getData().getList().isEmpty()) {
                        // a short page means the last one: mark the end of the list
                        if (pageSize > response.body().getData().getList().size()) {
                            // With pageSize 20, a page of 7 items ends paging and gets the bottom
                            // marker, while a full page of 20 only ends the loading spinner.
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            // The marker is a MessageItem flagged as bottom and added to mList
                            // itself, so it also counts in mList.size() below.
                            MessageItem bottomTitle = new MessageItem(false);
                            bottomTitle.setBottom(true);
                            mList.add(bottomTitle);
                        } else {
                            smartRefreshLayout.finishLoadMore();
                        }
                    }
                    mAdapter.setDatas(mList);
                } else {
                    // When there is no body, both spinners stop and mList keeps its previous
                    // contents.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
                // The empty view shows only when the first page left mList with no items, as after
                // an empty reply or a missing body on the first load.
                if (page == 1 && mList.size() == 0) {
                    viewEmpty.setVisibility(View.VISIBLE);
                    recycle.setVisibility(View.GONE);
                } else {
                    viewEmpty.setVisibility(View.GONE);
                    recycle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<BlinkMessageBean>> call, Throwable t) {
                // A failed request marks load-more as having no more data and ends any refresh.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_relationship;
    }

    @Override
    public void initListener() {

    }
}
