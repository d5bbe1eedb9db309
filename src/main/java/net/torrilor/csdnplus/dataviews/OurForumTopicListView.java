/*
 * Shows "my posts" or "my replies" topics in a pull-to-refresh list, fetched ten at a time from a
 * bbs API path chosen by the caller and turned into TopicSummary objects with org.json and
 * BbsUtils. initForum must run after construction, because it sets the queue, adapter and
 * listeners and starts the first load. setSLttlAct must be called before a response or a tap
 * arrives. Pulling down reloads page 1 and pulling up appends the next page, and page moves
 * forward only when a response succeeds. Each success reports to OurForumActivity whether the list
 * has rows, and a tap stores the chosen topic on that activity before opening its detail screen.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OurForumActivity;
import net.torrilor.csdnplus.activity.TopicDetailActivity;
import net.torrilor.csdnplus.adapter.SecTopLVAdapter;
import net.torrilor.csdnplus.bean.TopicSummary;
import net.torrilor.csdnplus.utils.BbsUtils;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OurForumTopicListView extends PullToRefreshListView {

    private SecTopLVAdapter stlvAdapter; // 板块下主题列表view的adapter
    private OurForumActivity mStplAtc; // 所属板块上层activity
    private static final int PG = 10; // 每页加载的条数
    private RequestQueue mQueue = null;
    /**
     * mPostOrReply is inserted into the request path and also decides which data flag ifHasData
     * sets; mUserName holds a ready-made query fragment, not a bare name.
     */
    private String mPostOrReply, mUserName; // 显示“我的发贴”还是“我的回复”
    private List<TopicSummary> tSList = new ArrayList<TopicSummary>();
    /**
     * Last page loaded successfully; refresh reads it and only the success listener writes it.
     */
    private int page = 0;

    public OurForumTopicListView(Context context) {
        super(context);
    }

    public OurForumTopicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The response listener and click handler both use this activity, so it must be set before
     * either runs.
     */
    public void setSLttlAct(OurForumActivity stplAtc) {
        mStplAtc = stplAtc;
    }

    /**
     * Matches with TopicSummary's equals, and refreshes the adapter only when something was
     * removed; page is left as it is.
     */
    public void removeTs(TopicSummary cts) {
        if (tSList.remove(cts)) {
            stlvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化 我的发贴页面/我的回复页面
     */
    public void initForum(String postOrReply, String userName) {
        mQueue = CSDNApp.mQueue;
        mPostOrReply = postOrReply;
        // A null name adds no username parameter; otherwise "&username=" plus the name goes right
        // after the session id.
        if (userName == null) {
            mUserName = "";
        } else {
            mUserName = "&username=" + userName;
        }
        if (CSDNApp.isDayFlag) {
            // The adapter shares tSList, so changes to the list appear after notifyDataSetChanged.
            stlvAdapter = new SecTopLVAdapter(getContext(), R.layout.list_item_section_topic_summary,tSList, mPostOrReply);
        } else {
            stlvAdapter = new SecTopLVAdapter(getContext(),R.layout.list_item_section_topic_summary_night, tSList, mPostOrReply);
        }
        setMode(PullToRefreshBase.Mode.BOTH);
        setOnRefreshListener(initORFListener());
        setOnItemClickListener(initOnICListener());
        setAdapter(stlvAdapter);
        refresh(true);
    }

    private void refresh(boolean clear) {
        // page holds the last loaded page; it moves on only when that page's response is read.
        int nextPage = (clear) ? 1 : page + 1;
        StringBuilder url = new StringBuilder(Constants.MS_HOST);
        url.append("/api/v2/bbs/" + mPostOrReply + "?SessionId=");
        url.append(CSDNApp.getSessionId() + mUserName + "&page=" + nextPage
                + "&pagesize=" + PG);
        Log.i("OurForumTopicListView refresh " + mPostOrReply, url.toString());
        // On error it only ends the refresh; rows and page stay unchanged.
        StringRequest sr = new StringRequest(url.toString(), initSRLitener(clear), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onRefreshComplete();
            }
        });
        mQueue.add(sr);
    }

    private Response.Listener<String> initSRLitener(final boolean clear) {
        Response.Listener<String> srListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsObj = new JSONObject(response);
                    // Any other code only shows the server message; a missing key throws
                    // JSONException, which is caught below.
                    if (2000 == jsObj.getInt("code")) {
                        JSONArray jsData = jsObj.getJSONArray("data");
                        int jsDlen = jsData.length();
                        // Old rows are dropped only after a successful response, so a failed
                        // pull-down keeps them.
                        if (clear) {
                            tSList.clear();
                        }
                        for (int i = 0; i < jsDlen; i++) {
                            JSONObject jsTs = jsData.getJSONObject(i);
                            TopicSummary ts = BbsUtils
                                    .jsObjToTopicSummary(jsTs);
                            tSList.add(ts);
                        }
                        // Repeats the nextPage rule from refresh, now that the page has been read.
                        page = (clear) ? 1 : page + 1;
                        // Checked on the whole list, not just this page, so an empty page 3 after
                        // twenty rows still reports data.
                        if (tSList.isEmpty()) {
                            // 判断该数据是否为空
                            ifHasData(false);
                        } else {
                            ifHasData(true);
                        }
                        stlvAdapter.notifyDataSetChanged();

                    } else {
                        Utils.showTextToast(jsObj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                onRefreshComplete();
            }
        };
        return srListener;
    }

    private OnRefreshListener2<ListView> initORFListener() {
        OnRefreshListener2<ListView> oRfListener2 = new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                refresh(true);
                BbsUtils.stopRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                refresh(false);
                BbsUtils.stopRefresh(refreshView);
            }
        };
        return oRfListener2;
    }

    private AdapterView.OnItemClickListener initOnICListener() {
        AdapterView.OnItemClickListener oICListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Subtracts one for the list's header row, so position 1 is the first topic.
                TopicSummary ts = (TopicSummary) stlvAdapter
                        .getItem(position - 1);
                mStplAtc.mcTs = ts;
                Intent it = new Intent(getContext(), TopicDetailActivity.class);
                // id, urlname, forum
                it.putExtra("topicid", ts.id);
                it.putExtra("forum", ts.forum);
                it.putExtra("urlname", ts.forum_urlname);
                getContext().startActivity(it);
            }
        };
        return oICListener;
    }

    /**
     * isOver grows by 2 per call until it reaches 4 or more; from 0, two calls bring it to 4 and
     * later calls leave it there. Only the two known modes set a data flag and call ifNotHaveData.
     */
    private void ifHasData(boolean has) {
        if (mStplAtc.isOver < 4) {
            mStplAtc.isOver = mStplAtc.isOver + 2;
        }
        if ("my_topics".equals(mPostOrReply)) {
            mStplAtc.isPHasData = has;
            mStplAtc.ifNotHaveData(null);
        } else if ("my_reply_topics".equals(mPostOrReply)) {
            mStplAtc.isRHasData = has;
            mStplAtc.ifNotHaveData(null);
        }
    }

}
