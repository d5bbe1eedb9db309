/*
 * setupAdapter picks the row adapter by list kind. loadData writes the kind code and the current
 * paging into the shared params and asks viewMessage for one page. Results and failures both end
 * in onDataLoaded, with the refresh flag passed through.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


import net.torrilor.csdnplus.bean.MessageItem;
import net.torrilor.csdnplus.bean.MessageList;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.feed.adapter.MsgFollowListAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.MsgItemListAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.MsgSystemListAdapter;

/**
 * Loads one kind of message (new fans 1021, praise 1022, comments 1023, system notices 1024) page by
 * page through viewMessage. The kind is sent as the type its rows' read request names: comments 0,
 * fans 1, praise 2, notices 4. The paging keys (pageIndex, pageSize) are the project's choice.
 */
public class MessageListLoader extends BaseFeedPresenter<MessageItem, RecyclerView.ViewHolder> {
    /**
     * The list kind is one of 1021 to 1024. Both methods treat any other value like comments.
     */
    public int listType;

    public MessageListLoader(int listType) {
        this.listType = listType;
    }

    @Override
    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        // System notices go through initItemList rather than initList, and fans get their own
        // adapter. Praise and comments share MsgItemListAdapter, which also receives listType.
        if (listType == 1024) {
            super.initItemList(activity, listContext, recyclerView, new MsgSystemListAdapter(activity, dataList));
        } else if (listType == 1021) {
            super.initList(activity, listContext, recyclerView, new MsgFollowListAdapter(activity, dataList));
        } else {
            super.initList(activity, listContext, recyclerView, new MsgItemListAdapter(activity, dataList, listType));
        }
    }

    @Override
    public void loadData(final boolean refresh) {
        // For example, 1022 gives 2, 1024 gives 4 and 1021 gives 1, while 1023 or any other value
        // falls to 0. These keys are rewritten into the shared params on each call, so the page
        // number sent is the one current when loadData runs.
        params.put("type", listType == 1021 ? 1 : listType == 1022 ? 2 : listType == 1024 ? 4 : 0);
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        ApiClient.getClient().viewMessage(params).enqueue(new ApiCallback<ResponseResult<MessageList>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<MessageList>> call, @NonNull Throwable throwable) {
                onDataLoaded(false, null, refresh);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<MessageList>> call, @NonNull ApiResponse<ResponseResult<MessageList>> response) {
                // A missing body or missing data counts as a failure. Otherwise the HTTP success
                // flag decides, and only the result list is passed on.
                if (response.body() == null || response.body().getData() == null) {
                    onDataLoaded(false, null, refresh);
                } else {
                    onDataLoaded(response.isSuccessful(), response.body().getData().getResultList(), refresh);
                }
            }
        });
    }
}
