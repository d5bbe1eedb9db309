/*
 * Bottom-anchored dialog that pages through the online users of one live session, 20 per request,
 * into a RecyclerView. Construction inflates the layout, binds the views, and starts the first
 * request only when the network is available; later pages load when the user triggers load-more.
 * loadUsers reads and advances pageIndex, appends each page to userList and hands the whole list
 * to the adapter. The empty view covers the first page's loading, empty, error and no-network
 * states.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.LiveUser;
import net.torrilor.csdnplus.bean.OnLineLiveUser;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.LiveUserAdapter;

import unnamed.RefreshLayout;
import unnamed.OnLoadMoreListener;
import unnamed.ApiClient;
import unnamed.NetworkUtils;
import unnamed.ToastUtils2;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;

public class LiveUserDialog extends Dialog {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rv_user)
    RecyclerView rvUser;

    @BindView(R.id.empty_view)
    CSDNEmptyView emptyView;

    private LiveUserAdapter adapter;
    /**
     * Holds every page loaded so far and is passed in full to the adapter after each new page.
     */
    private List<LiveUser> userList = new ArrayList<>();

    /**
     * Next page to request, starting at 1. It only advances after a non-empty page, so a failed or
     * empty request is retried with the same index.
     */
    private int pageIndex = 1;

    private Activity activity;
    private String liveId;

    /**
     * The context must be an Activity, since it is cast here and later used for inflation and for
     * the adapter.
     */
    private LiveUserDialog(@NonNull Context context, int themeResId, String liveId) {
        super(context, themeResId);

        activity = (Activity) context;

        this.liveId = liveId;
        initViews();
    }

    public LiveUserDialog(@NonNull Context context, String liveId) {
        this(context, R.style.ActionSheetDialogStyle,liveId);
    }

    private void initViews() {
        View view = View.inflate(activity, R.layout.dialog_live_user, null);
        this.setContentView(view);
        // Fills the three annotated fields from the inflated view; they are used just below, so
        // this must come first.
        ButterKnife.bind(this, view);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams wmlp = getWindow().getAttributes();
            wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(wmlp);
        }

        // Pull-to-refresh is off and load-more runs only on a user gesture, so every loadUsers
        // call after the first comes from onRefresh.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this::onRefresh);

        adapter = new LiveUserAdapter(activity);
        rvUser.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvUser.setAdapter(adapter);

        // Without a network only the no-network state is shown. Load-more stays enabled and can
        // still request page 1 later.
        if (NetworkUtils.isNetworkAvailable()) {
            emptyView.showLoading(false);
            loadUsers();
        } else {
            emptyView.showNoNetwork();
        }
    }

    /**
     * Load-more handler: it fetches the page at pageIndex rather than reloading.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadUsers();
    }

    private void loadUsers() {
        ApiClient.getService().getOnlineUserList(liveId,pageIndex,20).enqueue(new ApiCallback<ResponseResult<OnLineLiveUser>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<OnLineLiveUser>> call, ApiResponse<ResponseResult<OnLineLiveUser>> response) {
                if(response != null && response.body() != null && response.body().getData() != null){
                    OnLineLiveUser data = response.body().getData();
                    // Page 1 decides the empty view's state; later pages only finish the
                    // load-more. For example, page 1 with 20 users moves pageIndex to 2. If page 2
                    // returns none, load-more finishes as failed, a toast says there are no more
                    // online users, and pageIndex stays 2.
                    if(pageIndex==1 ){
                        // An empty first page shows the empty state and does not finish load-more.
                        if(data.userList == null || data.userList.size()<=0 ){
                            emptyView.showEmpty();
                        }else if(data.userList != null && data.userList.size()>0){
                            userList.addAll(data.userList);
                            adapter.setData(userList);
                            emptyView.setVisibility(View.GONE);
                            refreshLayout.finishLoadMore(true);
                            pageIndex+=1;
                        }
                    }else{
                        if(data.userList == null || data.userList.size()<=0){
                            refreshLayout.finishLoadMore(false);
                            ToastUtils2.show("没有更多在线用户了");
                        }else{
                            userList.addAll(data.userList);
                            adapter.setData(userList);
                            emptyView.setVisibility(View.GONE);
                            refreshLayout.finishLoadMore(true);
                            pageIndex+=1;
                        }
                    }

                }else{
                    // A null response, body or data counts as an error, handled the same way as in
                    // onFailure below.
                    if(pageIndex == 1){
                        emptyView.showError();
                    }else{
                        refreshLayout.finishLoadMore(false);
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<OnLineLiveUser>> call, Throwable throwable) {
                if(pageIndex == 1){
                    emptyView.showError();
                }else{
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }
}
