/*
 * Shows local media in a four-column grid and returns the tapped item to the caller. Items come
 * from LocalMediaLoader one page at a time. onCreate shows the loading state and fetches page 1,
 * and each load-more gesture fetches the next page and appends it. Tapping an item puts it into
 * the launching intent as "media_info", sets RESULT_OK and finishes. The cancel button finishes
 * without setting a result.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.LocalMedia;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.MediaAdapter;
import net.torrilor.csdnplus.utils.LocalMediaLoader;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ListLoadCallback;
import unnamed.OnLoadMoreListener;
import unnamed.RefreshLayout;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;

public class MediaSelectActivity extends BaseActivity {

    public RecyclerView recycleView;
    public TextView cancelButton;

    public SmartRefreshLayout refreshLayout;
    public CSDNEmptyView emptyView;

    /**
     * Page counter: loadMedia resets it to 1 for a refresh and increments it before each load-more
     * request.
     */
    public int pageIndex = 1;
    /**
     * pageSize and defaultPageSize are both passed to queryPage, so with these values every page
     * asks for 60 items.
     */
    public int pageSize = 60;
    public int defaultPageSize = 60;

    public MediaAdapter mediaAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_media_select;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUploadPv = false;
        StatusBarUtils.setStatusBarColor(this,Color.parseColor("#31343B"),false);
        recycleView = findViewById(R.id.recycle_media_list);
        refreshLayout = findViewById(R.id.view_fresh);
        emptyView = findViewById(R.id.view_empty);
        cancelButton = findViewById(R.id.tv_cancel);
        //初始化布局
        refreshLayout.setEnableRefresh(false);
        emptyView.setBackgroundColor(Color.parseColor("#31343B"));

        //初始化列表
        recycleView.setLayoutManager(new GridLayoutManager(this,4));
        mediaAdapter = new MediaAdapter(this);
        recycleView.setAdapter(mediaAdapter);

        //加载数据
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading(false);
        loadMedia(true);

        //初始化事件
        initListener();
    }

    public final void initListener() {

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMedia(false);
            }
        });

        mediaAdapter.setMediaClickListener(new MediaAdapter.MediaClickListener() {
            @Override
            public void onMediaClick(LocalMedia media) {
                //返回当前数据
                Intent intent = getIntent();
                intent.putExtra("media_info",media);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

    }

    public final void loadMedia(boolean isRefresh) {
        // The counter moves before the request and is never stepped back. For example, if page 3
        // comes back empty, pageIndex stays 3 and the next load-more asks for page 4.
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        LocalMediaLoader.getInstance(this).queryPage(-1L, pageIndex, pageSize, defaultPageSize, new ListLoadCallback<LocalMedia>() {
            @Override
            public void onLoaded(List<LocalMedia> data, int pageIndex, boolean hasNext) {
                refreshLayout.finishRefresh();
                // A null or empty page shows the no-content view on the first load. On a later
                // load it only toasts that there is no more and leaves the list as it is.
                if(data != null && data.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    // A refresh replaces the adapter contents; a load-more appends to them.
                    if(isRefresh){
                        mediaAdapter.setDatas(data);
                    }else{
                        mediaAdapter.addDatas(data);
                    }
                }else{
                    if(isRefresh){
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.showNoContent();
                    }else{
                        ToastUtils.show("没有更多了");
                    }
                }
            }
        });
    }

}
