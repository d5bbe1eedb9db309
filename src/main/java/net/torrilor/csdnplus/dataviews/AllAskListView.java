/*
 * Shows a paged, pull-to-refresh list of questions fetched as JSON over Volley and filtered by the
 * reward flag fixed at construction. Nothing is set up until initIfNot runs init, which creates
 * the request queue, wires the pull, scroll and tap listeners and loads page 1. Every load goes
 * through refresh, which builds the page URL, parses the reply with Gson and replaces or extends
 * mAskList, the list the adapter reads. Tapping a row opens AskContentActivity with that
 * question's id and url.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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
import net.torrilor.csdnplus.adapter.AllAskAdapter;
import net.torrilor.csdnplus.bean.AskList;
import net.torrilor.csdnplus.bean.AskList.AskItem;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.fragment.AskFragment;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

public class AllAskListView extends PullToRefreshListView {
    /**
     * Created in init and null until then; it reads mAskList directly, so list changes appear only
     * after notifyDataSetChanged.
     */
    public AllAskAdapter mAskAdapter;
    /**
     * Null until init runs, which is why the attach and detach hooks check it before use.
     */
    private RequestQueue mQueue = null;
    private List<AskItem> mAskList = new ArrayList<AskItem>();
    /**
     * Last requested page: 0 before any load, 1 after a reload, and each load-more adds one.
     */
    private int page = 0;
    private boolean isLoadingFlag = false;
    /**
     * Guards init so the queue, adapter and listeners are created only once.
     */
    private boolean isInit = false;
    /**
     * Sent as is_reward=1 or 0 in the URL; it also picks the analytics event and decides whether
     * the loading dialog is shown.
     */
    private final boolean is_reward;

    public AllAskListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The two-argument constructor always builds the non-reward list.
        is_reward = false;
    }

    public AllAskListView(Context context, AttributeSet attrs, boolean is_reward) {
        super(context, attrs);
        this.is_reward = is_reward;
    }

    /**
     * Callers must invoke this before the view shows anything; construction alone loads nothing.
     */
    public void initIfNot() {
        if (!isInit) {
            init();
            isInit = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Resumes the queue that onDetachedFromWindow stopped; before init there is no queue to
        // start.
        super.onAttachedToWindow();
        if (mQueue != null) {
            mQueue.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the queue's dispatching while the view is off-screen.
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDetachedFromWindow();
    }

    private void init() {
        mQueue = Volley.newRequestQueue(getContext());
        mAskAdapter = new AllAskAdapter(getContext(), mAskList);
        // BOTH lets pull-down reload from page 1 and pull-up fetch the next page.
        setMode(Mode.BOTH);
        setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // refresh returns as soon as the request is queued, before any reply; the reply
                // handlers also call onRefreshComplete.
                refresh(true);
                ListViewUtils.stopRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(false);
                ListViewUtils.stopRefresh(refreshView);
            }
        });
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
                // load the next page when the list is scrolled near its end
                if (arg0.getLastVisiblePosition() == (arg0.getCount() - 3)) {
                    // Fires only on an exact match when the scroll state changes: with 23 rows,
                    // the last visible position must be 20. The loading flag in refresh drops
                    // repeated calls.
                    refresh(false);
                }
            }
        });
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (is_reward) {
                        MobclickAgent.onEvent(getContext(), "ask_detail_from_reward");
                    } else {
                        MobclickAgent.onEvent(getContext(), "ask_detail_from_all");
                    }
                    Intent intent = new Intent(getContext(), AskContentActivity.class);
                    // The row position runs one ahead of mAskList, so position 1 reads index 0; an
                    // out-of-range position throws and the catch below swallows it.
                    int ask_id = mAskList.get(position - 1).id;
                    intent.putExtra("id", ask_id);
                    intent.putExtra("url", mAskList.get(position - 1).url);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        setAdapter(mAskAdapter);
        // Only the non-reward list shows the loading dialog. The response, error or offline path
        // dismisses it.
        if (!is_reward) {
            String msg = getContext().getResources().getString(R.string.loaddata);
            // The view's context must be an Activity, or this cast throws.
            Utils.showDialog((Activity) getContext(), msg);
        }
        refresh(true);
    }

    public void refresh(boolean clear) {
        // Offline, nothing is requested; the else branch shows a toast and clears the dialog and
        // the flag.
        if (Utils.isConnect(CSDNApp.getInstance())) {
            try {
                // Only one request is in flight at a time. The flag is cleared in onResponse, in
                // onErrorResponse or on the offline path.
                if (!isLoadingFlag) {
                    isLoadingFlag = true;
                    if (clear) {
                        // Example: from page 3, a pull-down sets page to 1 and a pull-up sets it
                        // to 4.
                        page = 1;
                    } else {
                        page++;
                    }
                    // For page 2 of reward questions, Constants.MS_HOST is followed by
                    // /api/ask/all_questions?page=2&is_reward=1.
                    String url = new StringBuffer(Constants.MS_HOST).append("/api/ask/all_questions").append("?page=").append(page).append("&is_reward=").append(is_reward ? 1 : 0).toString();
                    StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String responseBody) {
                            try {
                                Gson gson = new Gson();
                                ResponseResult<AskList<AskItem>> result = gson.fromJson(responseBody,
                                        new TypeToken<ResponseResult<AskList<AskItem>>>() {
                                        }.getType());
                                // 2000 is the success code; any other code on a load-more undoes
                                // the page++, so from page 3 a failed fetch of 4 leaves page at 3
                                // and the next try asks for 4 again.
                                if (result.code == 2000) {
                                    AskList<AskItem> askList = result.getData();
                                    if (askList != null) {
                                        List<AskItem> askItems = askList.data;
                                        if (askItems != null && askItems.size() > 0) {
                                            // A reload replaces the rows only once a non-empty
                                            // page arrives, so an empty or failed reload keeps the
                                            // old rows.
                                            if (clear) {
                                                mAskList.clear();
                                            }
                                            mAskList.addAll(askItems);
                                            mAskAdapter.notifyDataSetChanged();
                                            // Reads static fields of AskFragment: the ask button
                                            // is shown only while that fragment's index is 0.
                                            if (AskFragment.whichIndex == 0) {
                                                AskFragment.btnAsk.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                } else if (!clear) {
                                    page--;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Placed after the catch, so the pull indicator, the dialog and the
                            // loading flag are reset even if parsing throws.
                            onRefreshComplete();
                            Utils.dismissDialog();
                            isLoadingFlag = false;
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (!clear) {
                                // Network and HTTP errors get the same page rollback as a failed
                                // code.
                                page--;
                            }
                            onRefreshComplete();
                            Utils.dismissDialog();
                            isLoadingFlag = false;
                        }
                    });

                    // mQueue is set in init; if refresh runs before initIfNot, this line throws
                    // and the catch below clears the flag.
                    mQueue.add(stringRequest);
                }
            } catch (Exception e) {
                e.printStackTrace();
                isLoadingFlag = false;
            }
        } else {
            Utils.showTextToast(getResources().getString(R.string.network_error));
            Utils.dismissDialog();
            isLoadingFlag = false;
        }
    }
}
