/*
 * Runs a paged blog search for the text held by SearchContentActivity and lists the hits with
 * pull-to-refresh. init() binds the static mSearchBlogList to a new SearchBlogAdapter, wires
 * pull-down, pull-up and a near-end scroll trigger, and loads page 1. Each trigger copies the
 * activity's search text into the static contentType before refresh() runs. refresh() moves page,
 * asks getUrl() for the query and queues a Volley request; the response parses JSON into the
 * shared list and rolls page back when nothing new arrived. A tapped row opens BlogContentActivity
 * only when the device is online. The host must be a SearchContentActivity.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BlogContentActivity;
import net.torrilor.csdnplus.activity.SearchContentActivity;
import net.torrilor.csdnplus.adapter.SearchBlogAdapter;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SearchBbsHotList;
import net.torrilor.csdnplus.http.RequestData;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

public class SearchBlogListView extends PullToRefreshListView {

    /**
     * Static, so all instances share one search text; setSearchContentType() writes this same
     * field.
     */
    private static String contentType;
    /**
     * The list and adapter are static and outlive the view; each init() wraps the same list in a
     * new adapter.
     */
    public static List<SearchBbsHotList> mSearchBlogList = new ArrayList<>();
    private RequestQueue mQueue = null;
    public static SearchBlogAdapter mSearchBlogAdapter;
    // 获取列表的页面索引
    private int page = 0;

    public static String getSearchContentType() {
        return contentType;
    }

    public void setSearchContentType(String mSearchContentType) {
        this.contentType = mSearchContentType;
    }

    // 有参构造函数实例化
    public SearchBlogListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    private Context mContext;
    private boolean isLoadingFlag = false;
    private boolean isInit = false;

    /**
     * Calls init() every time, so each call binds the listeners again and reloads page 1.
     */
    public void initIfNot() {
        init();
        this.isInit = true;
    }

    private void init() {
        mQueue = CSDNApp.mQueue;
        // 初始化
        mSearchBlogAdapter = new SearchBlogAdapter(getContext(),
                mSearchBlogList);
        // 设置下拉刷新模式
        setMode(Mode.BOTH);
        setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                setSearchContentType(((SearchContentActivity) mContext)
                        .getSearchContent());
                // --下拉刷新
                refresh(true);
                ListViewUtils.stopRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                setSearchContentType(((SearchContentActivity) mContext)
                        .getSearchContent());
                // --上拉加载更多
                refresh(false);
                ListViewUtils.stopRefresh(refreshView);
            }
        });
        setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Fires on a scroll-state change when the last visible row is exactly third from
                // the end; for example, with 23 rows it fires when position 20 is last visible.
                if (view.getLastVisiblePosition() == view.getCount() - 3) {
                    setSearchContentType(((SearchContentActivity) mContext)
                            .getSearchContent());
                    // --上拉加载更多
                    refresh(false);
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }

        });
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int i, long l) {
                try {

                    MobclickAgent.onEvent(getContext(),
                            "blog_detail_from_search");

                    // When offline, only a toast is shown and no blog is opened.
                    if (!Utils.isConnect(getContext())) {
                        Utils.showTextToast(getContext().getResources()
                                .getString(R.string.network_off_line));
                        return;
                    }
                    // Row i maps to index i - 1, so the first hit (i = 1) reads
                    // mSearchBlogList.get(0); its id and user_name go to BlogContentActivity.
                    SearchBbsHotList bbsHI = mSearchBlogList.get(i - 1);
                    Intent it = new Intent(getContext(),
                            BlogContentActivity.class);
                    it.putExtra("id", bbsHI.id);
                    it.putExtra("username", bbsHI.user_name);
                    getContext().startActivity(it);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        setAdapter(mSearchBlogAdapter);
        String msg = getContext().getResources().getString(R.string.loaddata);
        Utils.showDialog((Activity) getContext(), msg);
        refresh(true);
    }

    /**
     * Reads the page field, so refresh() must update page first; page 2 gives
     * "...&page=2&pagesize=...&key=...". The key uses the platform default charset, so a space
     * becomes "+".
     */
    private String getUrl(boolean isDown) {
        String url = "";
        StringBuffer stringBuffer = new StringBuffer(Constants.MS_HOST);
        stringBuffer.append("/api/v2/search/blog")
                .append("?SessionId=")
                .append(CSDNApp.getSessionId() + "&")
                .append("page=").append(page + "&")
                .append("pagesize=").append(RequestData.pageSize + "&")
                .append("key=").append(URLEncoder.encode(contentType));
        url = stringBuffer.toString();
        return url;
    }

    /**
     * Skipped while a request runs. isDown sets page to 1; otherwise page grows by one, and a
     * pull-up that brings nothing back or fails lowers page again, so the same page is asked for
     * next time.
     */
    public void refresh(final boolean isDown) {
        if (Utils.isConnect(CSDNApp.getInstance())) {
            try {
                if (isLoadingFlag)
                    return;
                isLoadingFlag = true;
                if (isDown) {
                    page = 1;
                } else {
                    page += 1;
                }
                String url = getUrl(isDown);
                StringRequest stringRequest = new StringRequest(url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                boolean loaded = false;
                                try {
                                    // ---解析返回值---
                                    if (response != null
                                            && !response.equals("")) {
                                        Gson gson = new Gson();
                                        ResponseResult<List<SearchBbsHotList>> ret = gson
                                                .fromJson(response,
                                                        new TypeToken<ResponseResult<List<SearchBbsHotList>>>() {
                                                        }.getType());
                                        // On success a pull-down clears the rows first, so a first
                                        // page with no hits leaves the list empty.
                                        if (ret.getCode() == 2000) {// 请求成功
                                            if (isDown) {
                                                mSearchBlogList.clear();
                                                mSearchBlogAdapter
                                                        .notifyDataSetChanged();
                                            }

                                            List<SearchBbsHotList> hotList = ret
                                                    .getData();
                                            // loaded is true only when rows were added; a
                                            // successful but empty page still counts as not
                                            // loaded.
                                            if (hotList != null
                                                    && hotList.size() > 0) {
                                                mSearchBlogList
                                                        .addAll(hotList);
                                                mSearchBlogAdapter
                                                        .notifyDataSetChanged();
                                                loaded = true;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ((SearchContentActivity) getContext()).tv_send
                                        .setEnabled(true);
                                Utils.dismissDialog();
                                // Runs after the try block, so a parse exception still undoes the
                                // pull-up increment, clears the flag and ends the refresh.
                                if (!loaded && !isDown) {
                                    page -= 1;
                                }
                                isLoadingFlag = false;
                                onRefreshComplete();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                ((SearchContentActivity) getContext()).tv_send
                                        .setEnabled(true);
                                Utils.dismissDialog();
                                // Errors undo the pull-up increment; a pull-down keeps page at 1.
                                if (!isDown) {
                                    page -= 1;
                                }
                                isLoadingFlag = false;
                                onRefreshComplete();
                            }
                        });
                // Both listeners end by clearing isLoadingFlag and calling onRefreshComplete(),
                // whatever the result.
                CSDNApp.mQueue.add(stringRequest);
            } catch (Exception e) {
                e.printStackTrace();
                isLoadingFlag = false;
            }
        } else {
            Utils.showTextToast(getResources().getString(
                    R.string.network_error));
            Utils.dismissDialog();
            isLoadingFlag = false;
        }
    }
}
