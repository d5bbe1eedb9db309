/*
 * Shows paged search results for downloadable documents in a pull-to-refresh list and opens the
 * tapped one. initIfNot builds the adapter, wires the pull, scroll and click listeners and starts
 * the first load. Every later load goes through refresh, which builds the URL in getUrl and queues
 * the request on the app-wide Volley queue. The response handler parses the JSON into the result
 * list and notifies the adapter. Both handlers step the page back after a failed append, dismiss
 * the loading dialog, re-enable the activity's send control and release the loading flag. The
 * result list, the adapter and the search key are static, so all instances share them.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ListView;

import com.andorm.orm.DaoSupport;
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
import net.torrilor.csdnplus.activity.DocContentActivity;
import net.torrilor.csdnplus.activity.SearchContentActivity;
import net.torrilor.csdnplus.adapter.SearchDocAdapter;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SearchDownloadList;
import net.torrilor.csdnplus.bean.db.Document;
import net.torrilor.csdnplus.http.RequestData;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

public class SearchDocListView extends PullToRefreshListView {

    public static SearchDocAdapter mDocAdapter;
    /**
     * Static, so every instance of this view shares it and it outlives any one of them; init hands
     * this same list object to the adapter.
     */
    public static List<SearchDownloadList> mSearchDownloadList  = new ArrayList();
    private Context mContext;

    private RequestQueue mQueue = null;
    /**
     * Page number last requested: 0 before the first load, 1 after a reset, and one higher after
     * each append.
     */
    private int page =0;
    /**
     * True while a request is in flight; refresh drops any call made while it is set.
     */
    private boolean isLoadingFlag = false;
    private boolean isInit = false;
    /**
     * Search key sent as the key parameter; it is static, so setting it through one instance
     * changes it for all.
     */
    private static String contentType;

    /**
     * The stored context is later cast to SearchContentActivity, so this view must be inflated
     * inside that activity.
     */
    public SearchDocListView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Runs init on every call, so a second call rebuilds the adapter and listeners and asks for
     * another reset load.
     */
    public void initIfNot() {
        init();
        isInit = true;
    }

    public void setSearchContentType(String type) {
        this.contentType = type;
    }

    public static String getSearchContentType() {
        return contentType;
    }

    /**
     * Order matters here: the adapter exists before setAdapter, and the first refresh runs last,
     * after the loading dialog is shown, so a response handler can dismiss it. The first URL uses
     * contentType as it stands, so the caller sets the key before calling initIfNot.
     */
    private void init() {
        this.mQueue = CSDNApp.mQueue;
        mDocAdapter = new SearchDocAdapter(getContext(),
                R.layout.list_item_doc, mSearchDownloadList);

        this.setMode(Mode.BOTH);
        this.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Each trigger re-reads the search text from the activity, so a pull uses the
                // latest input; true reloads from page 1.
                setSearchContentType(((SearchContentActivity)mContext).getSearchContent());
                refresh(true);
                ListViewUtils.stopRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                setSearchContentType(((SearchContentActivity)mContext).getSearchContent());
                refresh(false);
                ListViewUtils.stopRefresh(refreshView);
            }
        });
        this.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScroll(AbsListView arg0, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }

            // Fires only when the scroll state changes while the last visible row is exactly third
            // from the end: with a count of 20, the last visible position must be 17.
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
                // load the next page when nearing the end of the list
                if (arg0.getLastVisiblePosition() == arg0.getCount() - 3) {
                    setSearchContentType(((SearchContentActivity)mContext).getSearchContent());
                    refresh(false);
                }
            }
        });
        this.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The click position is one ahead of the list index, so position 1 reads element
                // 0.
                SearchDownloadList list = mSearchDownloadList.get(position - 1);
                if(list!=null){
                    StartDocActivity(mSearchDownloadList.get(position - 1));
                }
            }
        });
        this.setAdapter(mDocAdapter);
        String msg = getContext().getResources()
                .getString(R.string.loaddata);
        Utils.showDialog((Activity) getContext(), msg);
        refresh(true);
    }


    /**
     * Joins the host, session id, page, shared page size and URL-encoded key into one GET query,
     * such as ...?SessionId=<id>&page=2&pagesize=<size>&key=<encoded key>. It reads page after
     * refresh has already set it.
     */
    private String getUrl(boolean isReset) {
        StringBuffer sb = new StringBuffer(Constants.MS_HOST)
                .append("/api/v2/search/download")
                .append("?SessionId=")
                .append(CSDNApp.getSessionId()+"&")
                .append("page=").append(page+"&")
                .append("pagesize=")
                .append(RequestData.pageSize+"&")
                .append("key=")
                .append(URLEncoder.encode(contentType));
        return sb.toString();
    }


    /**
     * Only one request runs at a time. The flag is cleared by either handler, by the catch below
     * or by the offline branch. When offline, this shows a toast and leaves page unchanged.
     */
    public void refresh(final boolean isReset) {
        if(Utils.isConnect(CSDNApp.getInstance())){
            try {
                if (isLoadingFlag) {
                    return;
                }
                isLoadingFlag = true;

                if (isReset) {
                    page = 1;
                } else {
                    // page advances before the request is sent; the handlers step it back when the
                    // load fails or brings no data.
                    page = page + 1;
                }

                String url = getUrl(isReset);

                final StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        boolean loaded = false;
                        try {
                            // A null or empty body counts as not loaded.
                            if (s == null || s.equals("")) {
                            } else {
                                ResponseResult<List<SearchDownloadList>> ret = new Gson()
                                        .fromJson(
                                                s,
                                                new TypeToken<ResponseResult<List<SearchDownloadList>>>() {
                                                }.getType());
                                // Only code 2000 counts as success. On a reset the list is cleared
                                // before the data is checked, so a search with no results shows an
                                // empty list.
                                if (ret.getCode() == 2000) {
                                    if (isReset) {
                                        mSearchDownloadList.clear();
                                        mDocAdapter.notifyDataSetChanged();
                                    }

                                    List<SearchDownloadList> data = ret.getData();
                                    if (data != null && data.size() > 0) {
                                        mSearchDownloadList.addAll(data);
                                        mDocAdapter.notifyDataSetChanged();
                                        loaded = true;
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //刷新操作
                        ((SearchContentActivity)getContext()).tv_send.setEnabled(true);
                        Utils.dismissDialog();
                        // A failed append steps page back, so the next pull asks for the same page
                        // again: from page 3, an empty append moves it to 4 and then back to 3. A
                        // reset keeps page at 1.
                        if (!loaded && !isReset) {
                            page = page - 1;
                        }
                        isLoadingFlag = false;
                        onRefreshComplete();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ((SearchContentActivity)getContext()).tv_send.setEnabled(true);
                        Utils.dismissDialog();
                        // Any error undoes an append's page increment; as in the success path,
                        // tv_send is re-enabled and the dialog closed.
                        if (!isReset) {
                            page = page - 1;
                        }
                        isLoadingFlag = false;
                        onRefreshComplete();
                    }
                });

                CSDNApp.mQueue.add(stringRequest);

            } catch (Exception e) {
                e.printStackTrace();
                isLoadingFlag = false;
            }
        }else{
            Utils.showTextToast(getResources().getString(R.string.network_error));
            Utils.dismissDialog();
            isLoadingFlag = false;
        }
    }


    /**
     * Uses the first locally stored Document whose url matches the result; otherwise builds a new
     * Document from the search item. The document goes to DocContentActivity as a Serializable
     * extra under "document", and the analytics event is logged after the start.
     */
    private void StartDocActivity(SearchDownloadList searchDownloadList) {
        if (searchDownloadList != null && !searchDownloadList.equals("")) {
            Bundle bundle = new Bundle();
            DaoSupport dao = new DaoSupport(Document.class);
            String sql = "url=?";
            List<Document> docs = dao.find(sql,
                    new String[]{searchDownloadList.url});
            Document doc;
            if (docs != null && docs.size() > 0) {
                doc = docs.get(0);
            } else {
                doc = new Document(searchDownloadList);
            }
            bundle.putSerializable("document", doc);
            Intent intent = new Intent(mContext, DocContentActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            MobclickAgent.onEvent(getContext(), "doc_from_search_list");
        }
    }
}
