/*
 * Runs a paged question search for the text held by SearchContentActivity and shows the hits in a
 * pull-to-refresh list. init() binds the static mSearchAskList to a new SearchAskAdapter and wires
 * three triggers: pull-down, pull-up and a near-end scroll. It then loads page 1. Each trigger
 * first copies the activity's current search text into the static contentType. refresh() builds
 * the search URL and queues a Volley request on the application queue; the response is parsed from
 * JSON into the shared list. The host context must be a SearchContentActivity, because the
 * listeners and callbacks cast to it.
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
import net.torrilor.csdnplus.activity.AskContentActivity;
import net.torrilor.csdnplus.activity.SearchContentActivity;
import net.torrilor.csdnplus.adapter.SearchAskAdapter;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SearchAskList;
import net.torrilor.csdnplus.http.RequestData;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

public class SearchAskListView extends PullToRefreshListView {

    /**
     * Static, so one search text is shared by every instance; the instance setter below writes
     * this same field.
     */
    private static String contentType;
    /**
     * The static list and adapter outlive any one view; each init() builds a new adapter over the
     * same list.
     */
    public static List<SearchAskList> mSearchAskList = new ArrayList<>();
    private RequestQueue mQueue = null;
    public static SearchAskAdapter mAskAdapter;
    // 获取列表的页面索引
    private int page = 0;

    public static String getSearchContentType() {
        return contentType;
    }

    public void setSearchContentType(String mSearchContentType) {
        this.contentType = mSearchContentType;
    }

    // 有参构造函数实例化
    public SearchAskListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    private Context mContext;
    private boolean isLoadingFlag = false;
    private boolean isInit = false;

    /**
     * Calls init() every time, so each call binds the listeners again and starts a new page-1
     * load.
     */
    public void initIfNot() {
        init();
        this.isInit = true;
    }

    private void init() {
        mQueue = CSDNApp.mQueue;
        // 初始化

        mAskAdapter = new SearchAskAdapter(getContext(), mSearchAskList);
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
        // Extra load-more trigger: on any scroll-state change, when the last visible row is
        // exactly third from the end, the next page is requested. For example, with 23 rows it
        // fires when position 20 is last visible.
        setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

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
                MobclickAgent.onEvent(getContext(),
                        "ask_detail_from_search");
                Intent intent = new Intent(getContext(),
                        AskContentActivity.class);
                // The click position is one above the list index: the first search row arrives as
                // i = 1 and reads mSearchAskList.get(0).
                int ask_id = mSearchAskList.get(i - 1).id;
                intent.putExtra("id", ask_id);
                intent.putExtra("url", mSearchAskList.get(i - 1).url);
                getContext().startActivity(intent);
            }
        });
        setAdapter(mAskAdapter);
        String msg = getContext().getResources().getString(R.string.loaddata);
        Utils.showDialog((Activity) getContext(), msg);
        // The dialog is dismissed by the response, error or offline branch of refresh().
        refresh(true);
    }

    /**
     * Skipped while a request runs. For example, with page 2 shown a pull-up requests page 3; if
     * that request returns nothing or fails, page falls back to 2, so the next pull-up asks for
     * page 3 again.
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
                StringBuffer stringBuffer = new StringBuffer(Constants.MS_HOST);
                // Query holds SessionId, page, pagesize from RequestData.pageSize, and key. The
                // key is URL-encoded with the platform default charset, so "java web" becomes
                // "java+web". A null contentType makes encode throw, and the outer catch clears
                // isLoadingFlag.
                stringBuffer.append("/api/v2/search/ask").append("?SessionId=")
                        .append(CSDNApp.getSessionId() + "&")
                        .append("page=").append(page + "&")
                        .append("pagesize=").append(RequestData.pageSize + "&")
                        .append("key=").append(URLEncoder.encode(contentType));
                String url = stringBuffer.toString();
                StringRequest stringRequest = new StringRequest(url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                boolean loaded = false;
                                try {
                                    Gson gson = new Gson();
                                    ResponseResult<List<SearchAskList>> ret = gson
                                            .fromJson(response,
                                                    new TypeToken<ResponseResult<List<SearchAskList>>>() {
                                                    }.getType());
                                    // Only code 2000 changes the list; a pull-down clears the rows
                                    // before adding, so a successful but empty first page leaves
                                    // the list empty.
                                    if (ret.code == 2000) {
                                        if (isDown) {
                                            mSearchAskList.clear();
                                            mAskAdapter.notifyDataSetChanged();
                                        }

                                        List<SearchAskList> askList = ret
                                                .getData();
                                        // loaded becomes true only when at least one row was
                                        // added; it decides the page rollback below.
                                        if (askList != null && askList != null
                                                && askList.size() > 0) {
                                            mSearchAskList.addAll(askList);
                                            mAskAdapter.notifyDataSetChanged();
                                            loaded = true;
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ((SearchContentActivity) getContext()).tv_send
                                        .setEnabled(true);
                                Utils.dismissDialog();
                                // Runs outside the try, so even a parse failure rolls page back on
                                // pull-up, clears isLoadingFlag and ends the refresh animation.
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
                                // An error on pull-up always undoes the increment; on pull-down
                                // page stays 1.
                                if (!isDown) {
                                    page -= 1;
                                }
                                isLoadingFlag = false;
                                onRefreshComplete();
                            }
                        });
                // init() sets the queue; this covers a refresh() called before init().
                if (mQueue == null) {
                    mQueue = CSDNApp.mQueue;
                }
                // The response and error listeners both end by clearing isLoadingFlag, so the next
                // trigger can send again.
                mQueue.add(stringRequest);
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
