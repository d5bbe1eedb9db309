/*
 * Shows a pull-to-refresh list of one user's visitor records, fetched page by page from the
 * visitors endpoint with Volley and parsed with Gson. The constructor stores the username, then
 * init wires the listeners and adapter, shows a loading dialog and requests page 1. Pulling down
 * reloads page 1 and replaces the rows, and pulling up appends the next page. Rows live in a
 * static list that the adapter and the click handler both read, so every instance of this view
 * shares it. A loading flag stops a second request while one is in flight.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import net.torrilor.csdnplus.activity.MyRelationshipActivity;
import net.torrilor.csdnplus.activity.OtherHisActivity;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.VisitorUser;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;
import net.torrilor.roundview.CircleImageView;

/**
 * 我的通讯录访问记录页面列表
 *
 */
public class MyVisitorContactListView extends PullToRefreshListView {
    /**
     * Static, so it outlives any one view and is shared by all of them; the adapter wraps this
     * same list object, so clearing or adding here is what notifyDataSetChanged shows.
     */
    public static List<VisitorUser> myvisitorlist = new ArrayList<>();
    private RequestQueue mQueue = null;
    private ViewAdapter mViewAdapter;
    /**
     * Page number of the latest request: 0 before the first load, reset to 1 by a clearing
     * refresh, raised by a load-more and lowered again if that load-more fails.
     */
    private int page = 0;
    private boolean isLoadingFlag = false;// 是否正在加载
    private Context mContext;
    private String username;

    public MyVisitorContactListView(Context context, String username) {
        super(context);
        this.username = username;
        mContext = context;
        init();
    }

    /**
     * Order matters here: the adapter must exist before setAdapter, and the dialog is shown before
     * refresh(true) so that the first response's dismissDialog closes it.
     */
    private void init() {
        mQueue = CSDNApp.mQueue;
        mViewAdapter = new ViewAdapter(getContext(), myvisitorlist);
        getRefreshableView().setDivider(null);
        setMode(PullToRefreshBase.Mode.BOTH);// 启用下拉刷新和上拉加载更多

        setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(true);
                // Runs as soon as the request is queued, not when its response arrives; the Volley
                // callbacks call onRefreshComplete themselves.
                ListViewUtils.stopRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(false);
                ListViewUtils.stopRefresh(refreshView);
            }
        });
        setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {

                    // Subtracts one for the header row the pull-to-refresh list puts at position
                    // 0, so tapping the first visitor gives position 1 and index 0; any failure
                    // here is only logged, so the tap does nothing.
                    VisitorUser user = myvisitorlist.get(position - 1);
                    Intent intent = new Intent(getContext(), OtherHisActivity.class);
                    intent.putExtra("username", user.getVisitor());
                    intent.putExtra("nickname", user.getVisitor());
                    intent.putExtra("imageUrl", "");
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        setAdapter(mViewAdapter);
        // 加载数据提示
        String msg = getContext().getResources().getString(R.string.loaddata);
        // The cast requires the view to be built with an Activity context, or it throws
        // ClassCastException.
        Utils.showDialog((Activity) getContext(), msg);
        refresh(true);
    }

    /**
     * 设置空数据view
     */
    private void setEmptyView() {
        // Inflates the day or night empty layout according to CSDNApp.isDayFlag, and builds a new
        // one after every parsed response.
        RelativeLayout rlemptylayout_all;
        if (CSDNApp.isDayFlag) {
            rlemptylayout_all = (RelativeLayout) View.inflate(getContext(),
                    R.layout.empty_all_listview, null);
        } else {
            rlemptylayout_all = (RelativeLayout) View.inflate(getContext(),
                    R.layout.empty_all_listview_night, null);
        }
        TextView emptymsg = (TextView) rlemptylayout_all
                .findViewById(R.id.emptymsg);
        // The message depends on whether the relationship screen's user is the signed-in user;
        // when that name is null, the layout's own text is kept.
        if (MyRelationshipActivity.username != null) {
            if (MyRelationshipActivity.username.equals(CSDNApp.getUserName())) {
                emptymsg.setText(getContext().getResources().getString(R.string.visitor_empty));
            } else {
                emptymsg.setText(getContext().getResources().getString(R.string.visitor_empty_ta));
            }
        }
        // Passes the view to the base class's empty-view handling, which shows it in place of the
        // list when the adapter has no rows.
        setEmptyView(rlemptylayout_all);
    }

    /**
     * 刷新数据
     *
     * @param clear 是否清除原有数据
     */
    private void refresh(final boolean clear) {
        // With no network, it shows a toast, dismisses the dialog and clears the flag without
        // touching the page or the rows.
        if (Utils.isConnect(getContext())) {
            if (!isLoadingFlag) {
                isLoadingFlag = true;
                if (clear) {// 是否上下拉刷新
                    // For example, after pages 1 and 2 are loaded, a pull-up sets page to 3, and a
                    // pull-down sets it back to 1.
                    page = 1;
                } else {
                    page++;
                }

                // With no name on the relationship screen, no request is sent and only the flag is
                // cleared, so page keeps the value set above.
                if (MyRelationshipActivity.username != null
                        && !MyRelationshipActivity.username.equals("")) {
                    // The query carries the session id, the page number and the username passed to
                    // the constructor.
                    String uriString = Constants.MS_HOST + "/uc/visitors?"
                            + "SessionId=" + CSDNApp.getSessionId() + "&"
                            + "pageno=" + page + "&" + "username=" + username;
                    StringRequest stringRequest = new StringRequest(uriString,
                            new Response.Listener<String>() {

                                @Override
                                public void onResponse(String body) {
                                    try {
                                        ResponseResult<List<VisitorUser>> ret = new Gson()
                                                .fromJson(
                                                        body,
                                                        new TypeToken<ResponseResult<List<VisitorUser>>>() {
                                                        }.getType());
                                        // Only code 2000 changes the rows; any other code leaves
                                        // the list as it was, though the empty view is still
                                        // rebuilt.
                                        if (ret.code == 2000) {
                                            List<VisitorUser> mVisitorUser = ret.getData();
                                            // Old rows are cleared only once a successful page has
                                            // arrived, so a failed pull-down keeps what was shown.
                                            if (clear) {
                                                myvisitorlist.clear();
                                            }
                                            // A null or empty page adds no rows.
                                            if (mVisitorUser != null && mVisitorUser.size() > 0) {
                                                myvisitorlist.addAll(mVisitorUser);
                                            }
                                            mViewAdapter.notifyDataSetChanged();
                                        }
                                        setEmptyView();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    onRefreshComplete();
                                    Utils.dismissDialog();
                                    isLoadingFlag = false;
                                }
                            }, new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Undoes the increment of a failed load-more: if page 3 fails,
                                    // page goes back to 2 and the next pull-up asks for 3 again. A
                                    // failed pull-down leaves it at 1.
                                    if (!clear) {
                                        page--;
                                    }
                                    onRefreshComplete();
                                    Utils.dismissDialog();
                                    isLoadingFlag = false;
                                }
                            });
                    mQueue.add(stringRequest);
                } else {
                    isLoadingFlag = false;
                }
            }
        } else {
            Utils.showTextToast(getResources().getString(R.string.network_error));
            Utils.dismissDialog();
            isLoadingFlag = false;
        }
    }

    /**
     * listview 适配器 我的通讯录访问记录页面列表
     *
     */
    class ViewAdapter extends BaseAdapter {
        private List<VisitorUser> coll;
        private LayoutInflater mInflater;

        public ViewAdapter(Context context, List<VisitorUser> coll) {
            this.coll = coll;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return coll.size();
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position; no id from the data is used.
            return position;
        }

        @Override
        public VisitorUser getItem(int position) {
            return coll.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            final VisitorUser visitorUser = getItem(position);
            // Rows are inflated only when no recycled view is passed in, so a recycled row keeps
            // the day or night layout it was made with.
            if (convertView == null) {
                holder = new Holder();
                if (CSDNApp.isDayFlag) {
                    convertView = mInflater.inflate(R.layout.my_relationship_item, null);
                } else {
                    convertView = mInflater.inflate(R.layout.my_relationship_item_night, null);
                }

                holder.iv_head = (CircleImageView) convertView.findViewById(R.id.iv_headNetwork);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_descrip = (TextView) convertView.findViewById(R.id.tv_descrip);
                holder.rrLayout = (RelativeLayout) convertView.findViewById(R.id.rrLayout);
                holder.line = (TextView) convertView.findViewById(R.id.line);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.tv_name.setText(visitorUser.getVisitor());
            // The avatar is loaded only when the row layout has the head view.
            if (holder.iv_head != null && visitorUser != null) {
                CSDNApp.imageLoader.displayImage(visitorUser.getHeader(),
                        holder.iv_head, CSDNApp.options, CSDNApp.animateFirstListener);
            }
            return convertView;
        }

        /**
         * 缓存holder类
         *
         */
        private class Holder {
            private CircleImageView iv_head;
            private TextView tv_name, tv_descrip;
            private TextView line;
            private RelativeLayout rrLayout;
        }
    }
}
