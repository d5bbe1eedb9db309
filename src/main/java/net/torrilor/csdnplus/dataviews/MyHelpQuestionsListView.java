/*
 * Lists help questions from a paged HTTP endpoint in a pull-to-refresh view that supports both
 * pull directions. The constructor runs init, which binds the adapter to the static mAskList and
 * starts loading page 1 under a loading dialog. Pulling down resets to page 1 and replaces the
 * list; pulling up requests the next page and appends it. Requests go through the application's
 * Volley queue, and replies are parsed with Gson; only code 2000 counts as data. Tapping a row
 * opens the question's detail screen with its id.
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
import net.torrilor.csdnplus.adapter.AskAdapter;
import net.torrilor.csdnplus.bean.AskList;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

public class MyHelpQuestionsListView extends PullToRefreshListView {

    /**
     * Taken from the application-wide Volley queue in init.
     */
    private RequestQueue mQueue = null;

    private AskAdapter mAskAdapter;
    /**
     * The page number last requested. A full refresh sets it to 1, and each pull-up raises it by
     * one before the request is sent.
     */
    private int page = 0;
    private int Ask_Question_Flag = 2;

    private boolean isLoadingFlag = false;

    /**
     * Static, so every instance of this view and each adapter built over it share one list. The
     * list outlives the view, and a new instance's first load clears it.
     */
    public static List<AskList.AskItem> mAskList = new ArrayList<AskList.AskItem>();


    /**
     * Setup and the first network load start in the constructor, so inflating this view
     * immediately shows the loading dialog. The context must be an Activity for that cast.
     */
    public MyHelpQuestionsListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }


    private void init() {
        mQueue = CSDNApp.mQueue;

        mAskAdapter = new AskAdapter(getContext(), mAskList, Ask_Question_Flag);

        // BOTH enables pull-down for a fresh first page and pull-up for the next page.
        setMode(PullToRefreshBase.Mode.BOTH);
        setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                refresh(true);
                ListViewUtils.stopRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                refresh(false);
                ListViewUtils.stopRefresh(refreshView);
            }
        });

        setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {

                    Intent intent = new Intent(getContext(), AskContentActivity.class);
                    // position counts the list's header row, so subtracting one gives the index in
                    // mAskList. An out-of-range index throws and is only printed.
                    int ask_id = mAskList.get(position - 1).id;
                    intent.putExtra("id", ask_id);
                    getContext().startActivity(intent);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        });

        setAdapter(mAskAdapter);
		String msg = getContext().getResources().getString(R.string.loaddata);
		Utils.showDialog((Activity) getContext(), msg);
		refresh(true);
    }


    /**
     * Called only when a reply leaves the list empty. Inflation or cast failures are printed, and
     * the list then has no empty view.
     */
    private void setEmptyView() {
        try {
        	RelativeLayout rlemptylayout_all;
        	if (CSDNApp.isDayFlag) {
				rlemptylayout_all = (RelativeLayout) View
						.inflate(getContext(), R.layout.empty_all_listview, null);
			} else {
				rlemptylayout_all = (RelativeLayout) View
						.inflate(getContext(), R.layout.empty_all_listview_night, null);
			}
            TextView view = (TextView) rlemptylayout_all.findViewById(R.id.emptymsg);
            setEmptyView(rlemptylayout_all);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void refresh(final boolean clear) {
        if (Utils.isConnect(getContext())) {
            if (!isLoadingFlag) {
                isLoadingFlag = true;
                // A full refresh empties the list and redraws at once, so stale rows vanish while
                // page 1 loads.
                if (clear) {
                    page = 1;
                    mAskList.clear();
                    mAskAdapter.notifyDataSetChanged();
                } else {
                    page = page + 1;
                }

                // Example: after the first load page is 1, and a pull-up makes it 2 and requests
                // "&page=2". page is not rolled back, so if page 2 fails or comes back empty, the
                // next pull-up asks for page 3.
                String url = new StringBuffer(Constants.MS_HOST).append("/api/ask/help_questions").append("?SessionId=").append(CSDNApp.getSessionId()).append("&page=").append(page).toString();
                StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String body) {
                        try {
                            net.torrilor.csdnplus.bean.ResponseResult<AskList<AskList.AskItem>> result = new Gson().fromJson(body, new TypeToken<ResponseResult<AskList<AskList.AskItem>>>() {
                            }.getType());
                            // Only code 2000 with a non-empty item list changes the list. Other
                            // codes and empty pages leave it as it was.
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
                            // Checked after every parsed reply, so an empty first page, or a
                            // failed code after a full refresh, shows the empty view.
                            if (mAskList.size() == 0) {
                                setEmptyView();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // These run after parsing whether it succeeded or threw, so the pull
                        // indicator, the loading dialog and the flag are reset after every reply.
                        onRefreshComplete();
                        Utils.dismissDialog();
                        isLoadingFlag = false;// reset flag
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error the list and the page number stay as they
                        // are; only the UI state and the flag are reset.
                        onRefreshComplete();
                        Utils.dismissDialog();
                        isLoadingFlag = false;
                    }
                });
                mQueue.add(stringRequest);
            } else {
                // A load is already running; it clears the flag when it finishes.
            }
        } else {
            // When offline, no request is sent and page is left unchanged.
            Utils.showTextToast(getResources().getString(R.string.network_error));
            Utils.dismissDialog();
            isLoadingFlag = false;
        }
    }


}
