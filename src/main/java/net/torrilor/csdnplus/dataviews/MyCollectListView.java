/*
 * Shows the signed-in user's favorites as a pull-to-refresh list, fetched 10 per page, and opens a
 * matching screen when a row is tapped. Neither constructor loads anything: the owner must call
 * initIfNot, which runs init once to set the adapter, listeners and first load. A tap classifies
 * the saved URL with InfoClass, then routes to an activity per type or falls back to a web page.
 * getType must run before getId and getUsername, because both read the type it stores. A long
 * press asks the hosting MyCollectActivity to delete that favorite. refresh keeps one request in
 * flight through isLoadingFlag and replaces or extends myCollectList from the parsed response.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.AskContentActivity;
import net.torrilor.csdnplus.activity.BlogContentActivity;
import net.torrilor.csdnplus.activity.DocContentActivity;
import net.torrilor.csdnplus.activity.GeekContentActivity;
import net.torrilor.csdnplus.activity.MyCollectActivity;
import net.torrilor.csdnplus.activity.ReadContentActivity;
import net.torrilor.csdnplus.activity.TopicDetailActivity;
import net.torrilor.csdnplus.activity.WebActivity;
import net.torrilor.csdnplus.adapter.MyCollectAdapter;
import net.torrilor.csdnplus.bean.CollectList;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.db.Document;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

public class MyCollectListView extends PullToRefreshListView {

    /**
     * Id parsed from the last tapped URL. It is written by the hackernews, news, ask and download
     * branches and by the web fallback.
     */
    public String ids;
    public MyCollectAdapter myCollectAdapter;

    private Context mContext;
    private RequestQueue mQueue = null;
    /**
     * Backing list of the adapter. refresh clears or appends to it in place, then calls
     * notifyDataSetChanged.
     */
    public List<CollectList.Data> myCollectList = new ArrayList<CollectList.Data>();

    private int page = 0;
    private boolean isLoadingFlag = false;
    /**
     * Makes initIfNot idempotent, so listeners are attached and the first page is requested only
     * once.
     */
    private boolean isInit = false;


    public MyCollectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    public MyCollectListView(Context context, AttributeSet attrs,boolean is_reward) {
        super(context, attrs);
        mContext = context;
    }

    public void initIfNot() {
        if(!isInit) {
            init();
            isInit = true;
        }
    }

    private void init() {
        mQueue = CSDNApp.mQueue;
        // The row layout follows the day/night flag that is current when init runs.
        if(CSDNApp.isDayFlag) {
            myCollectAdapter = new MyCollectAdapter((Activity) getContext(), R.layout.my_collect_item, myCollectList);
        }else {
            myCollectAdapter = new MyCollectAdapter((Activity) getContext(), R.layout.my_collect_item_night, myCollectList);
        }

        this.setMode(Mode.BOTH);
        this.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(true);
                ListViewUtils.stopRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(false);
                ListViewUtils.stopRefresh(refreshView);
            }
        });
        this.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one leading row, so position 1 reads index 0.
                CollectList.Data data = myCollectList.get(position - 1);
                InfoClass infoclass = new InfoClass();
                infoclass.mUrl = data.url;
                // getType must come first: it stores type, which getId and getUsername then read.
                String type = infoclass.getType();
                String usename = infoclass.getUsername();
                // An empty type means no URL pattern matched, so the page opens in the web
                // activity.
                if (type.equals("")) {
                    startWebActivity(infoclass,type,infoclass.getId(),data.title,data.url,usename);
                } else {
                    Bundle bundle = new Bundle();
                    if(type.equals("hackernews")){
                        ids = infoclass.getId();
                        bundle.putBoolean("form",true);
                        bundle.putString("id",ids);
                        bundle.putString("username",usename);
                        Intent intent = new Intent(getContext(), GeekContentActivity.class);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }else if (type.equals("news")) {
                        ids = infoclass.getId();
                        bundle.putString("type", type);
                        bundle.putString("id", ids);
                        bundle.putString("title", data.title);
                        bundle.putString("url", data.url);
                        bundle.putString("user_name", usename);

                        // Fixed values fill the fields that a favorite record does not carry.
                        bundle.putString("comments_geek", "10");
                        bundle.putString("web_source", "CSDN资讯");
                        bundle.putString("author_source_geek", "");
                        // dateline is converted by Utils to a timestamp and formatted, with dots
                        // replaced by dashes.
                        Long ltime = Utils.getTimeByBigDecimal(data.dateline);
                        String time = Utils.timestampToStr(ltime).replace(".", "-");
                        bundle.putString("update_timestamp", time);
                        bundle.putString("ding_count_geek", "");
                        bundle.putString("cai_count_geek", "");
                        Intent intent = new Intent(getContext(), ReadContentActivity.class);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);

                    } else if (type.equals("ask")) {

                        // An analytics event is recorded before the id is parsed, so it fires even
                        // when the id is not numeric.
                        MobclickAgent.onEvent(getContext(), "ask_detail_from_fav");
                        ids = infoclass.getId();

                        // A non-numeric id leaves the tap with no effect.
                        try {
                            bundle.putInt("id", Integer.valueOf(ids));
                        } catch (NumberFormatException ex) {
                            ex.printStackTrace();
                            return;
                        }

                        bundle.putString("url", data.url);
                        Intent intent = new Intent(getContext(), AskContentActivity.class);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);


                    } else if (type.equals("download")) {
                        ids = infoclass.getId();
                        // The document is built from the favorite alone: its URL serves as the
                        // page, pdf and swf URL, and the fields it lacks are empty strings.
                        Document document = new Document();
                        document.filetype = "";
                        try {
                            document.doc_id = Integer.valueOf(ids);
                        } catch (NumberFormatException ex) {
                            ex.printStackTrace();
                            return;
                        }
                        document.title = data.title;
                        document.url = data.url;
                        document.user_name = "";
                        document.nick_name = "";
                        document.created_at = data.getTimeLine();
                        document.desc = data.description;
                        document.body = "";
                        document.pdf_url = data.url;
                        document.swf_url = data.url;

                        bundle.putSerializable("document", document);
                        Intent intent = new Intent(getContext(), DocContentActivity.class);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                        MobclickAgent.onEvent(getContext(), "doc_from_collect_list");


                    } else if (type.equals("topic")) {
                        // A non-numeric id makes Integer.valueOf throw inside this try, so the
                        // exception is logged and nothing opens.
                        try {

                            MobclickAgent.onEvent(getContext(), "bbs_detail_from_fav");
                            Intent it = new Intent(getContext(), TopicDetailActivity.class);
                            it.putExtra("topicid", Integer.valueOf(infoclass.getId()));
                            it.putExtra("urlname", data.url);
                            getContext().startActivity(it);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    } else if (type.equals("blog")) {
                        try {
                            // When offline, a toast is shown instead of opening the blog post.
                            if (!Utils.isConnect(getContext())) {
                                Utils.showTextToast(getContext().getResources().getString(R.string.network_off_line));
                            } else {
                                Intent it = new Intent(getContext(), BlogContentActivity.class);
                                it.putExtra("id", Integer.parseInt(infoclass.getId()));
                                it.putExtra("username", usename);
                                getContext().startActivity(it);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }


            // Needs a non-null, non-empty URL, otherwise it shows a toast. The title extra is
            // always the fixed favorites string, not the favorite's own title.
            private void startWebActivity(InfoClass infoclass,String type,String id,String title,String url,String usename) {
                if(url != null && !url.equals("")) {
                    ids = infoclass.getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    bundle.putString("id", ids);
                    bundle.putString("title", mContext.getResources().getString(R.string.my_collect));
                    bundle.putString("url", url);
                    bundle.putString("user_name", usename);
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }else{
                    Utils.showTextToast(mContext.getResources().getString(R.string.url_empty));
                }
            }
        });

        this.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long presses on rows past the data return false, so the press is not consumed.
                if ((position - 1) < myCollectList.size()) {
                    // The hosting context must be a MyCollectActivity for this cast; the
                    // favorite's record id goes to its delete dialog.
                    CollectList.Data data = myCollectList.get(position - 1);
                    ((MyCollectActivity) getContext()).showDeleteDialog(data.id);
                    return true;
                } else {
                    return false;
                }
            }
        });
        this.setAdapter(myCollectAdapter);


        String msg = getContext().getResources().getString(R.string.loaddata);
        Utils.showDialog((Activity) getContext(), msg);

        // First load: page 1, with the dialog shown just above closed by the handlers in refresh.
        refresh(true);
    }

    /**
     * 自定义emptyview
     */
    private void setEmptyView() {
        RelativeLayout r = new RelativeLayout(getContext());
        RelativeLayout rlemptylayout_all;
        if(CSDNApp.isDayFlag){
            rlemptylayout_all = (RelativeLayout) View.inflate(getContext(), R.layout.empty_all_listview, null);
        }else {
            rlemptylayout_all = (RelativeLayout) View.inflate(getContext(), R.layout.empty_all_listview_night, null);
        }
        TextView emptymsg = (TextView) rlemptylayout_all.findViewById(R.id.emptymsg);
        emptymsg.setText(getContext().getResources().getString(R.string.collect_empty));
        setEmptyView(rlemptylayout_all);
    }

    /**
     * clear=true resets page to 1 but keeps the current rows until a 2000 response arrives, so the
     * list stays visible during a reload.
     */
    public void refresh(boolean clear) {
        if (Utils.isConnect(getContext())) {
            if (!isLoadingFlag) {
                isLoadingFlag = true;
                if (clear) {
                    page = 1;

                } else {
                    page++;
                }

                // Username comes from the signed-in user and page size is fixed at 10; with page 3
                // the query ends in pagesize=10&pageno=3.
                String url =
                        new StringBuffer(Constants.MS_HOST)
                                .append("/api/favorite/get_list_favorite")
                                .append("?SessionId=").append(CSDNApp.getSessionId() + "&")
                                .append("username=" + CSDNApp.getUserName() + "&")
                                .append("pagesize=10&")
                                .append("pageno=")
                                .append(page)
                                .toString();

                StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String body) {
                        // The raw response body is logged before it is parsed.
                        Log.i("MyCollectListView",body);
                        try {
                            ResponseResult<CollectList> result = new Gson().fromJson(body, new TypeToken<ResponseResult<CollectList>>() {
                            }.getType());
                            // On code 2000 with clear set, the list is emptied even when the new
                            // page is empty; without clear, items are appended.
                            if (result.code == 2000) {
                                CollectList collectList = result.getData();
                                if(clear){
                                    myCollectList.clear();
                                }
                                if (collectList != null) {
                                    CollectList.Data[] collectData = collectList.data;
                                    if (collectData != null && collectData.length > 0) {
                                        for (int i = 0; i < collectData.length; i++) {
                                            myCollectList.add(collectData[i]);
                                        }
                                    }
                                }
                                myCollectAdapter.notifyDataSetChanged();
                            }
                            // Reinstalled after every response that parses without an exception,
                            // whatever the row count.
                            setEmptyView();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Reached after the catch, so a malformed body still ends the pull
                        // animation, closes the dialog and frees the loading flag.
                        onRefreshComplete();
                        Utils.dismissDialog();
                        isLoadingFlag = false;
                    }

                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onRefreshComplete();
                        Utils.dismissDialog();
                        isLoadingFlag = false;
                    }
                });
                mQueue.add(stringRequest);
            } else {
                // A request is already in flight; nothing is sent.
            }
        } else {
            // Offline, no request is sent and page keeps its value.
            Utils.showTextToast(getResources().getString(R.string.network_error));
            Utils.dismissDialog();
            isLoadingFlag = false;
        }
    }

    /**
     * mUrl is the only input set by the caller; getType fills type, which getId and getUsername
     * branch on.
     */
    public class InfoClass {

        public String type;

        public String id;

        public String title;

        /**
         * Not assigned in this view, so it stays null unless a caller sets it; getUsername returns
         * it for every type but blog.
         */
        public String user_name;

        public String mUrl;


        /**
         * The checks run in order and the first match wins. A null mUrl throws inside the try and
         * returns "", but leaves the type field unset.
         */
        public String getType() {
            try {
                if (mUrl.contains("http://blog.torrilor.net") && mUrl.contains("/article/details/")) {
                    type = "blog";
                } else if (mUrl.contains("http://www.torrilor.net/article")) {
                    type = "news";
                } else if (mUrl.startsWith("http://ask.torrilor.net")) {
                    type = "ask";
                } else if (mUrl.contains("http://download.torrilor.net/detail")) {
                    type = "download";
                } else if (mUrl.contains("http://bbs.torrilor.net/topics")) {
                    type = "topic";
                } else if (mUrl.contains("http://geek.torrilor.net/news/detail/")) {
                    type = "hackernews";
                } else {
                    type = "";
                }

                return type;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        /**
         * For ask, download, topic and hackernews, the id is the last path segment with everything
         * from its last '#' removed, so a segment 12345#comments gives 12345. A null type or URL
         * throws inside the try and returns "".
         */
        public String getId() {

            String s = "";

            try {
                if (type.equals("ask") || type.equals("download") || type.equals("topic") || type.equals("hackernews")) {
                    int len = mUrl.lastIndexOf("/");
                    s = mUrl.substring(len + 1, mUrl.length());

                    if(s.contains("#")){
                        s = s.substring(0,s.lastIndexOf("#"));
                    }
                } else {
                    // Blog, news and unmatched URLs keep the default "" when the last '.' comes
                    // after the last '/', as in a segment ending in .html.
                    int len1 = mUrl.lastIndexOf("/");
                    int len2 = mUrl.lastIndexOf(".");
                    if (len1 > len2) {
                        // The '-' test covers the whole URL, not only the segment; a last segment
                        // 123-x gives 123, and a segment without '-' is returned whole.
                        if (mUrl.contains("-")) {
                            s = mUrl.substring(len1 + 1, mUrl.length()).split("-")[0];
                        } else {
                            s = mUrl.substring(len1 + 1, mUrl.length());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return s;
        }

        /**
         * Blog URLs yield the path segment after the host; every other type falls through to
         * user_name. Any exception, including a null type, returns "".
         */
        public String getUsername() {
            String s = "";
            try {
                switch (type) {
                    case "blog":

                        return mUrl.substring(7, mUrl.length()).split("/")[1];
                    case "news":
                        break;
                }
                s = user_name;
            } catch (Exception e) {

            }
            return s;
        }
    }

}
