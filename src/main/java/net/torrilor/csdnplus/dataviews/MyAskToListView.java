/*
 * Shows a pull-to-refresh list of questions fetched page by page from the ask API. The list is for
 * the user in MyAskActivity.username, or is requested without a username parameter when that is
 * empty. The constructor wires the listeners and the adapter, shows a loading dialog and fetches
 * page 1. Pulling down reloads page 1 and pulling up requests the next page. Every fetch goes
 * through refresh, which builds the URL, queues a Volley request and, in its handlers, fills the
 * static list the adapter reads. isLoadingFlag keeps one request in flight, and the response,
 * error and offline paths all dismiss the dialog and clear that flag.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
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

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.AskContentActivity;
import net.torrilor.csdnplus.activity.MyAskActivity;
import net.torrilor.csdnplus.adapter.AskAdapter;
import net.torrilor.csdnplus.bean.AskList;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

public class MyAskToListView extends PullToRefreshListView {


    private RequestQueue mQueue = null;
    /**
     * Static, so one list is shared by every instance and read by the item click handler through
     * the class name. refresh edits it in place and then notifies the adapter built on it.
     */
    public static List<AskList.AskItem> mAskList = new ArrayList<AskList.AskItem>();
    private AskAdapter mAskAdapter;


    /**
     * Last page requested. It is 0 until the first refresh sets it to 1, and each pull-up advances
     * it before the request is sent.
     */
    private int page = 0;
    /**
     * Handed to the adapter as is; nothing here changes it from 0.
     */
    private int Ask_Question_Flag = 0;
    /**
     * True from queuing a request until its response or error handler runs, so a refresh that
     * arrives in between sends nothing.
     */
    private boolean isLoadingFlag = false;


    public MyAskToListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        mQueue = CSDNApp.mQueue;
        mAskAdapter = new AskAdapter(getContext(), mAskList, Ask_Question_Flag);

        // BOTH enables both gestures: pull-down maps to a full reload and pull-up to the next
        // page.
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

                Intent intent = new Intent(getContext(), AskContentActivity.class);
                // Positions are offset by one leading row, so position 1 reads index 0 of the
                // list; the question id travels as the "id" extra.
                int ask_id = MyAskToListView.mAskList.get(position - 1).id;
                intent.putExtra("id", ask_id);
                getContext().startActivity(intent);

            }
        });
        this.setAdapter(mAskAdapter);


        // The dialog opened here is closed by whichever refresh path ends this first load.
        String msg = getContext().getResources().getString(R.string.loaddata);
        Utils.showDialog((Activity) getContext(), msg);
        refresh(true);


    }


    /**
     * 自定义emptyview
     */
    private void setEmptyView() {
        try {
            RelativeLayout rlemptylayout_all;
            if (CSDNApp.isDayFlag) {
                rlemptylayout_all = (RelativeLayout) View.inflate(getContext(), R.layout.empty_all_listview, null);
            } else {
                rlemptylayout_all = (RelativeLayout) View.inflate(getContext(), R.layout.empty_all_listview_night, null);
            }

            TextView emptymsg = (TextView) rlemptylayout_all.findViewById(R.id.emptymsg);
            // Picks the empty message for the signed-in user's own list or for another user's
            // list.
            if (MyAskActivity.username.equals(CSDNApp.getUserName())) {

                emptymsg.setText(getContext().getResources().getString(R.string.ask_empty));
            } else
                emptymsg.setText(getContext().getResources().getString(R.string.ask_empty_ta));
            setEmptyView(rlemptylayout_all);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * clear=true starts over at page 1 and empties the list at once; clear=false asks for page+1.
     * For example, after a fresh load and two pull-ups, page goes 1, 2, 3.
     */
    private void refresh(final boolean clear) {
        if (Utils.isConnect(getContext())) {
            if (!isLoadingFlag) {
                isLoadingFlag = true;
                if (clear) {
                    page = 1;
                    mAskList.clear();
                    mAskAdapter.notifyDataSetChanged();
                } else {
                    page++;
                }
                String url;
                // The username parameter is added only when a name is set; otherwise only the
                // session and page are sent.
                if (!MyAskActivity.username.equals("")) {
                    url =
                            new StringBuffer(Constants.MS_HOST)
                                    .append("/api/ask/my_questions")
                                    .append("?SessionId=").append(CSDNApp.getSessionId())
                                    .append("&page=").append(page)
                                    .append("&username=").append(MyAskActivity.username)
                                    .toString();
                } else {
                    url =
                            new StringBuffer(Constants.MS_HOST)
                                    .append("/api/ask/my_questions")
                                    .append("?SessionId=").append(CSDNApp.getSessionId())
                                    .append("&page=").append(page)
                                    .toString();
                }

                StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String body) {
                        try {
                            ResponseResult<AskList<AskList.AskItem>> result = new Gson().fromJson(body, new TypeToken<ResponseResult<AskList<AskList.AskItem>>>() {
                            }.getType());
                            // 2000 is treated as success. Only a non-empty page changes the list,
                            // so an empty last page leaves the earlier rows in place.
                            if (result.code == 2000) {
                                AskList<AskList.AskItem> askList = result.getData();

                                if (askList != null) {
                                    List<AskList.AskItem> askItems = askList.data;
                                    if (askItems != null && askItems.size() > 0) {
                                        if (clear) {
                                            mAskList.clear();
                                        }
                                        mAskList.addAll(askItems);
                                        mAskAdapter.notifyDataSetChanged();
                                    }
                                }
                            }

                            // The empty view is installed only when no rows remain after this
                            // response, including after a non-2000 code or a parse failure.
                            if (mAskList.size() == 0) {
                                setEmptyView();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // These run after the catch, so a malformed body still ends the pull
                        // animation, closes the dialog and allows the next refresh.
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
                // A request is already in flight; its handler resets the loading flag.
                onRefreshComplete();
            }
        } else {
            // Offline, no request is made and page is left unchanged; the dialog from the first
            // load is still closed.
            Utils.showTextToast(getResources().getString(R.string.network_error));
            Utils.dismissDialog();
            isLoadingFlag = false;
        }
    }

}
