/*
 * Lists the "已购上新" messages, fetched from the message-list API page by page into a vertical
 * RecyclerView. onCreate binds the views and sets the fixed request parameters. It then wires
 * back, pull-to-refresh, load-more and empty-view reload, and loads page 1. loadMessages keeps
 * pageIndex and the shared params map in step with each request. On a failure, or an empty or
 * rejected later page, it steps pageIndex back so the same page is requested again next time.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.MessageItem;
import net.torrilor.csdnplus.bean.MessageList;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.MsgBuyNewAdapter;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.LoginInterceptor;
import unnamed.OnLoadMoreListener;
import unnamed.RefreshLayout;
import unnamed.RefreshListener3;
import unnamed.Route;
import unnamed.ToastUtils;

@Route(path = "/message/new",interceptors = LoginInterceptor.class)
public class MsgBuyNewActivity extends BaseActivity {

    public ImageView backButton;
    public TextView titleText;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recycleView;
    public CSDNEmptyView emptyView;

    /**
     * Parameters shared by every request: type and pageSize are set once in onCreate, and
     * pageIndex is overwritten before each call.
     */
    public Map<String,Object> params = new HashMap<>();

    public int pageIndex = 1;
    public MsgBuyNewAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_buy_new;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new PageTrace("message.new");
        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_title);
        refreshLayout = findViewById(R.id.view_refresh);
        recycleView = findViewById(R.id.recycle_msg_buy);
        emptyView = findViewById(R.id.view_empty);
        //基本配置
        params.put("type",9);
        params.put("pageSize",20);
        //初始化
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        titleText.setText("已购上新");
        // The loading state stays until the first response or failure replaces it with the list,
        // the empty state or the error view.
        emptyView.showLoading(false);
        //初始化列表
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MsgBuyNewAdapter(this);
        recycleView.setAdapter(adapter);
        //初始化事件
        initListener();
        //加载数据
        loadMessages(true);
    }

    public final void initListener(){
        refreshLayout.setOnRefreshListener(new RefreshListener3() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMessages(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMessages(false);
            }
        });
        // The empty view's refresh callback reloads from page 1, the same as a pull-to-refresh.
        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadMessages(true);
            }
        });
    }

    public final void loadMessages(boolean isRefresh){
        // Stops any running refresh or load-more indicator before sending; the callbacks stop them
        // again when the request ends.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // pageIndex moves before the request. For example, a load-more moves it from 3 to 4. If
        // page 4 fails, is empty or is rejected, the callbacks set it back to 3, so the next
        // load-more asks for page 4 again.
        if(isRefresh){
            pageIndex = 1;
        }else{
            pageIndex ++;
        }
        // The map is reused across requests, so the current page must be written in each time.
        params.put("pageIndex",pageIndex);
        ApiClient.getApi().getMessageList(params).enqueue(new ApiCallback<ResponseResult<MessageList>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<MessageList>> call, Throwable t) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A failed first page shows the error view with reload. A failed later page keeps
                // the current list, only toasts, and undoes the page step.
                if(isRefresh){
                    emptyView.showErrorWithReload();
                }else{
                    ToastUtils.show("网络异常");
                    pageIndex --;
                }
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<MessageList>> call, ApiResponse<ResponseResult<MessageList>> response) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Success needs a body with code 0 and non-null data. Anything else shows the
                // empty state on refresh, or toasts and undoes the page step on load-more.
                if(response.body() != null && response.body().code == 0 && response.body().data != null){
                    List<MessageItem> messageItems = response.body().data.getResultList();
                    if(messageItems != null && !messageItems.isEmpty()){
                        //update
                        emptyView.setVisibility(View.GONE);
                        // A refresh replaces the adapter contents; a load-more appends to them.
                        if(isRefresh){
                            adapter.setDatas(messageItems);
                        }else{
                            adapter.addDatas(messageItems);
                        }
                    }else{
                        // An empty first page shows the empty state. An empty later page toasts
                        // "没有更多了" and steps pageIndex back, so the same page is asked for again.
                        if(isRefresh){
                            emptyView.showEmptyState(true);
                        }else{
                            ToastUtils.show("没有更多了");
                            pageIndex --;
                        }
                    }
                }else{
                    if(isRefresh){
                        emptyView.showEmptyState(true);
                    }else{
                        ToastUtils.show("请求异常");
                        pageIndex --;
                    }
                }
            }
        });
    }

}
