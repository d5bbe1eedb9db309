/*
 * Shows paged news search results in a pull-to-refresh list and opens the tapped item in a detail
 * screen chosen by its type. initIfNot creates the adapter, wires the pull, scroll and click
 * listeners and starts a reset load. refresh does not read the search text itself, so each
 * listener first copies it from the hosting SearchContentActivity into the static key. getUrl both
 * moves the page counter and builds the request. The Volley handlers fill the static list, roll
 * the page back after a failed append and release the loading flag. Items of type "news" open
 * ReadContentActivity; any other type opens GeekContentActivity and is marked as read.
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
import net.torrilor.csdnplus.activity.GeekContentActivity;
import net.torrilor.csdnplus.activity.ReadContentActivity;
import net.torrilor.csdnplus.activity.SearchContentActivity;
import net.torrilor.csdnplus.activity.WebActivity;
import net.torrilor.csdnplus.adapter.ReadAdapter;
import net.torrilor.csdnplus.bean.InfoContent;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.http.RequestData;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

public class SearchReadListView extends PullToRefreshListView {

    public static ReadAdapter mReadAdapter;
    /**
     * Static, so every instance of this view shares it; init passes this same list object to the
     * adapter.
     */
    public static List<InfoContent> mInfoList = new ArrayList();
    private boolean isLoadingFlag = false;
    private boolean isInit = false;

    private Context mContext;

    /**
     * Page last requested: 0 before any load, 1 after a reset, one higher per append; getUrl
     * changes it.
     */
    private int page = 0;

    /**
     * Static search key, so a value set through one instance is seen by all.
     */
    private static String contentType;
    /**
     * The stored context is later cast to SearchContentActivity, so the view must live in that
     * activity.
     */
    public SearchReadListView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


    /**
     * Stores the context the same way as the two-argument constructor.
     */
    public SearchReadListView(Context context, AttributeSet attrs, boolean is_reward) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Runs init on every call, so calling it twice rebuilds the adapter and listeners and asks for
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
     * The adapter is attached before the first refresh, and the loading dialog is shown just
     * before it, so the response or error handler can dismiss it. The first URL uses contentType
     * as it stands, so the caller sets the key before calling initIfNot.
     */
    private void init() {
        mReadAdapter = new ReadAdapter(getContext(),
                R.layout.list_item_read_new_again, mInfoList,"search");

        this.setMode(Mode.BOTH);
        this.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The search text is re-read from the activity on each pull, so the request uses
                // the latest input.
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

            // Fires only on a scroll-state change while the last visible row is exactly third from
            // the end: with a count of 15, the last visible position must be 12.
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
                // The event is logged before routing. The position is one ahead of the list index,
                // so position 1 reads element 0.
                MobclickAgent.onEvent(mContext, "read_detail_from_search");
                InfoContent infoContent = mInfoList.get(position - 1);
                if (infoContent.getType().equals("news")) {
                    StartLastestActivity(infoContent);
                } else {
                    startGeekActivity(infoContent);
                }
            }
        });
        this.setAdapter(mReadAdapter);
        String msg = getContext().getResources()
                .getString(R.string.loaddata);
        Utils.showDialog((Activity) getContext(), msg);
        refresh(true);
    }

    /**
     * Opens WebActivity with the item's url, title, desc and pic. The url is sent both as the page
     * to load and as shareUrl. A null item shows a toast instead.
     */
    private void startWebActivity(InfoContent infoContent) {
        if (infoContent != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", infoContent.getUrl());
            bundle.putString("title", infoContent.getTitle());
            bundle.putString("desc", infoContent.getDesc());
            bundle.putString("shareUrl", infoContent.getUrl());
            bundle.putString("ico", infoContent.getPic());
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        } else {
            Utils.showTextToast(mContext.getResources().getString(R.string.url_empty));
        }
    }

    /**
     * Passes the item's id, author names, counts and url to GeekContentActivity, with forum_id and
     * forum_name sent empty. After the start it stores "1" under the item id in readOrNotNewPref
     * and notifies the adapter, so the list redraws. An exception at any step is printed and skips
     * the steps after it, including the mark.
     */
    private void startGeekActivity(final InfoContent item) {
        try {
            final Bundle bundle = new Bundle();
            bundle.putString("id", item.getId());
            bundle.putString("username", item.getUser_name());
            bundle.putString("forum_id", "");
            bundle.putInt("in_white_list", item.get_In_white_list());
            bundle.putString("nick_name", item.getNick_name());
            bundle.putString("title", item.getTitle());
            bundle.putString("source_url", item.getUrl());
            bundle.putString("forum_name", "");
            bundle.putString("views",item.getViews());
            bundle.putString("comments",item.getComments());
            bundle.putString("downs",item.getDowns());
            bundle.putString("ups",item.getUps());
            Intent intent = new Intent(getContext(), GeekContentActivity.class);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
            CSDNApp.readOrNotNewPref.edit().putString(item.getId(), "1").commit();
            mReadAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }




    /**
     * This also moves page, not just builds the URL: a reset sets it to 1, otherwise it is raised
     * by one. Each call must be paired with a request, because refresh's handlers undo the
     * increment only for the request they belong to.
     */
    private String getUrl(boolean isReset) {
        if (isReset) {
            page = 1;
        } else {
            page = page + 1;
        }
        StringBuffer sb = new StringBuffer(Constants.MS_HOST)
                .append("/api/v3/search/news")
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
     * At most one request runs at a time. isLoadingFlag is set before queuing and cleared only by
     * the response and error handlers, the catch below, or the offline branch, so calls made during a load
     * are dropped. true reloads from page 1 and replaces the list; false appends the next page.
     */
    public void refresh(final boolean isReset) {
        if(Utils.isConnect(CSDNApp.getInstance())){
            try {
                if (isLoadingFlag) {
                    return;
                }
                isLoadingFlag = true;

                // page changes inside getUrl, before the request is queued.
                String url = getUrl(isReset);
                final StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        boolean loaded = false;
                        try {
                            if (s == null || s.equals("")) {
                            } else {
                                // The body is parsed as an array and then copied into a list for
                                // addAll.
                                ResponseResult<InfoContent[]> ret = new Gson()
                                        .fromJson(
                                                s,
                                                new TypeToken<ResponseResult<InfoContent[]>>() {
                                                }.getType());
                                if (ret.getCode() == 2000) {

                                    InfoContent[] data = ret.getData();
                                    if (data != null && data.length > 0) {
                                        // Unlike the document search, the list is cleared only
                                        // when the new page has rows, so a reset that returns
                                        // nothing leaves the old results showing.
                                        if (isReset) {
                                            mInfoList.clear();
                                        }
                                        List<InfoContent> list = new ArrayList<>();
                                        for (InfoContent infoContent : data) {
                                            list.add(infoContent);
                                        }
                                        mInfoList.addAll(list);
                                        mReadAdapter.notifyDataSetChanged();
                                        loaded = true;
                                    }

                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        ((SearchContentActivity)mContext).tv_send.setEnabled(true);
                        //刷新操作
                        Utils.dismissDialog();
                        // A failed append is undone: from page 5 an append asks for 6, and an
                        // empty or unparsable reply sets it back to 5. A reset stays at 1.
                        if (!loaded && !isReset) {
                            page = page - 1;
                        }
                        isLoadingFlag = false;
                        onRefreshComplete();

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ((SearchContentActivity)mContext).tv_send.setEnabled(true);
                        Utils.dismissDialog();
                        // Any network or server error undoes an append's increment the same way; a
                        // reset keeps page 1.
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
     * Sends the item's type, ids, title, url, author fields and source to ReadContentActivity. An
     * empty comments string is sent as "0" under comments_geek. The ups and downs go under
     * ding_count_geek and cai_count_geek, and created_at under update_timestamp. Any exception
     * here is printed, and the screen is then not opened.
     */
    private void StartLastestActivity(final InfoContent item) {
        try {
            if (item != null) {
                Bundle bundle = new Bundle();
                String type = item.getType();
                bundle.putString("type", type);
                bundle.putString("id", item.getId());
                bundle.putString("m_id", item.getMId());
                bundle.putString("title", item.getTitle());
                bundle.putString("url", item.getUrl());
                bundle.putString("user_name", item.getUser_name());
                bundle.putString("nick_name", item.getNick_name());
                if(item.getComments().equals("")){
                    bundle.putString("comments_geek","0");
                }else{
                    bundle.putString("comments_geek", item.getComments());
                }

                bundle.putString("web_source", item.getSource_name());
                bundle.putString("author_source_geek", item.getUser_name());
                bundle.putString("update_timestamp",item.getCreated_at());
                bundle.putString("ding_count_geek",item.getUps());
                bundle.putString("cai_count_geek",item.getDowns());
                final Intent intent = new Intent(mContext, ReadContentActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
