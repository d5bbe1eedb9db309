/*
 * Shows the posts returned for one username in a pull-to-refresh list, opens a post's detail
 * screen on tap, and deletes a post after a long-press confirmation. Call setUsername and then
 * initIfNot: init builds the adapter over myGeeksByUsernameList, wires the listeners, opens a
 * loading dialog and calls refresh(true). The refresh callback fills that shared list, attaches
 * the empty view, notifies the adapter, closes the dialog and clears isLoadingFlag. A confirmed
 * delete sends the request through GeekRequestData, and its callback removes the matching entry
 * locally through refreshDeledList.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.HttpInterface;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.GeekContentActivity;
import net.torrilor.csdnplus.activity.MyHeadLineActivity;
import net.torrilor.csdnplus.activity.WebActivity;
import net.torrilor.csdnplus.adapter.MyHeadLineAdapter;
import net.torrilor.csdnplus.bean.GeeksByUsername;
import net.torrilor.csdnplus.http.GeekRequestData;
import net.torrilor.csdnplus.http.ReadRequestData;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

public class MyHeadlineListView extends PullToRefreshListView {

    /**
     * The same list instance is handed to the adapter in init, so every change made here shows up
     * after notifyDataSetChanged.
     */
    public List<GeeksByUsername> myGeeksByUsernameList = new ArrayList<GeeksByUsername>();

    public MyHeadLineAdapter mMyHeadLineAdapter;
    private String username;

    /**
     * Set while a request for the user's posts is in flight, so a second refresh does not send a
     * parallel request. It is cleared in the response callback or when the device is offline.
     */
    private boolean isLoadingFlag = false;

    /**
     * Guards init so the adapter, the listeners and the first load are set up once, however often
     * initIfNot is called.
     */
    private boolean isInit = false;

    private Context mContext;
    private android.content.res.Resources re;

    /**
     * Stores the context, which init and the click handlers later cast to Activity (and the delete
     * path to MyHeadLineActivity), so the view must be hosted by such an activity.
     */
    public MyHeadlineListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        re = mContext.getResources();
    }

    public MyHeadlineListView(Context context, AttributeSet attrs,boolean is_reward){
        super(context, attrs);
        mContext = context;
        re = mContext.getResources();
    }


    /**
     * Setup waits for the first call rather than running in the constructor. Call setUsername
     * before this, because init immediately runs refresh, which sends the current username.
     */
    public void initIfNot() {
        if(!isInit) {
            init();
            isInit = true;
        }
    }

    public void setUsername(String username) {
        this.username = username;
    }


    private void init() {

        // The day or night item layout is picked once here; a later theme change does not rebuild
        // the adapter.
        if (CSDNApp.isDayFlag) {
            mMyHeadLineAdapter = new MyHeadLineAdapter((Activity) getContext(), R.layout.my_headline_item, myGeeksByUsernameList);
        } else {
            mMyHeadLineAdapter = new MyHeadLineAdapter((Activity) getContext(), R.layout.my_headline_item_night, myGeeksByUsernameList);
        }


        // With the mode DISABLED the library starts no pull gestures, so the refresh listener
        // below fires only if the mode is changed later.
        setMode(PullToRefreshBase.Mode.DISABLED);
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
                    System.out.println("myGeeksByUsernameList.size=======================" + myGeeksByUsernameList.size());
                    // The row id, not the position, selects the entry. The bound check skips ids
                    // past the end of the list, and any exception from the lookup or the launch is
                    // printed instead of thrown.
                    if (myGeeksByUsernameList != null && (int) id < myGeeksByUsernameList.size()) {
                        GeeksByUsername mgu = myGeeksByUsernameList.get((int) id);
                        StartReadActivity(mgu);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        });

        // Registered on the inner ListView rather than the wrapper. Returning true consumes the
        // long press, so it does not also count as a tap.
        getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                GeeksByUsername mgu = myGeeksByUsernameList.get((int) arg3);
                showDeleteDialog(String.valueOf(mgu.id));
                return true;
            }
        });
        setAdapter(mMyHeadLineAdapter);
        String msg = getContext().getResources().getString(R.string.loaddata);
        Utils.showDialog((Activity) getContext(), msg);
        refresh(true);
    }

    protected void showDeleteDialog(final String geekid) {
        final AlertDialog Adialog2 = new AlertDialog.Builder(getContext()).create();
        Adialog2.setView(LayoutInflater.from(getContext()).inflate(R.layout.confirm_delete_dialog, null), 0, 0, 0, 0);

        // Shown before the lookups below because the dialog's custom view is installed only once
        // the dialog is shown; findViewById before that would return null.
        Adialog2.show();

        TextView cancel = (TextView) Adialog2.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Adialog2.dismiss();
            }
        });

        TextView confirm = (TextView) Adialog2.findViewById(R.id.confirm);
        confirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes right after the request is sent. The row is removed locally
                // only when the delete callback fires, so a delete that never calls back leaves
                // the list unchanged.
                GeekRequestData.delMyPubedGeek((MyHeadLineActivity) mContext,geekid, new GeekRequestData.DeleteGeekCallback() {
                    @Override
                    public void delMyPubedGeek() {
                        refreshDeledList(geekid);
                    }
                });

                Adialog2.dismiss();
            }
        });
    }

    /**
     * Removes only the first entry whose id equals geekid, then redraws. If nothing matches, the
     * list is untouched but the adapter is still notified. Each entry's id must be non-null for
     * the equals call.
     */
    private void refreshDeledList(String geekid) {

        Iterator<GeeksByUsername> itr = myGeeksByUsernameList.iterator();
        while(itr.hasNext()){
            GeeksByUsername geek = itr.next();
            if(geek.id.equals(geekid)) {
                itr.remove();
                break;
            }
        }
        mMyHeadLineAdapter.notifyDataSetChanged();
    }




    /**
     * Null entries are ignored, and launch errors are printed rather than passed back to the click
     * handler.
     */
    private void StartReadActivity(GeeksByUsername mgu) {
        if (mgu != null) {
            try {
                startGeekActivity(mgu);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * 启动文章阅读的WebView
     *
     * @param mgu
     */
    private void startWebActivity(GeeksByUsername mgu) {
        if (mgu != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", mgu.url);
            bundle.putString("title", mgu.title);
            bundle.putString("desc", mgu.description);
            bundle.putString("shareUrl", "http://geek.torrilor.net/news/detail/" + mgu.id);
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        } else {
            Utils.showTextToast(mContext.getResources().getString(R.string.url_empty));
        }

    }

    private void startGeekActivity(GeeksByUsername mgu) {

        try {
            // Status "0" only shows a toast and opens nothing; any other value opens the detail
            // screen. A null status throws inside the try and is just printed.
            if (mgu.status.equals("0")) {
                Utils.showTextToast("审核中^.^");
            } else {
                // The detail screen receives these fields as extras. nick_name and forum_name are
                // always sent empty, and the counts are passed as the strings held on the entry.
                Bundle bundle = new Bundle();
                bundle.putString("id", mgu.id);
                bundle.putString("username", mgu.username);
                bundle.putString("forum_id", mgu.forum_id);
                bundle.putInt("in_white_list", mgu.in_white_list);
                bundle.putString("nick_name", "");
                bundle.putString("title", mgu.title);
                bundle.putString("source_url", mgu.url);
                bundle.putString("forum_name", "");
                bundle.putString("views", mgu.click_num);
                bundle.putString("comments", mgu.comment_num);
                bundle.putString("downs", mgu.oppose_num);
                bundle.putString("ups", mgu.support_num);
                bundle.putString("created_at", mgu.created_time);
                Intent intent = new Intent(getContext(), GeekContentActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Rebuilt after every load and attached as the list's empty view, which the list shows in
     * place of rows whenever the adapter has no items.
     */
    private void setEmptyView() {
        RelativeLayout rlemptylayout_all = new RelativeLayout(getContext());
        // The placeholder created above is discarded, because one of the two inflated layouts
        // always replaces it.
        if (CSDNApp.isDayFlag) {
            rlemptylayout_all = (RelativeLayout) View
                    .inflate(getContext(), R.layout.empty_all_listview, null);
        } else {
            rlemptylayout_all = (RelativeLayout) View
                    .inflate(getContext(), R.layout.empty_all_listview_night, null);
        }
        ImageView ivempty = (ImageView) rlemptylayout_all.findViewById(R.id.ivempty);
        TextView emptymsg = (TextView) rlemptylayout_all.findViewById(R.id.emptymsg);
        emptymsg.setText(getContext().getResources().getString(R.string.information_empty));
        ivempty.setImageDrawable(re.getDrawable(R.drawable.my_headline));
        setEmptyView(rlemptylayout_all);
    }

    /**
     * Each call fetches the whole set of posts for username, with no paging; clear only decides
     * whether the existing rows are dropped first. For example, with 4 rows shown and 3 returned,
     * clear=true leaves 3 rows and clear=false leaves 7.
     */
    public void refresh(final boolean clear) {

        if (Utils.isConnect(getContext())) {
            if (!isLoadingFlag) {
                isLoadingFlag = true;

                ReadRequestData.getGeeksByUsernameResponse((Activity) mContext, username, new HttpInterface.GeeksByUsernameCallback() {
                    @Override
                    public void geeksByUsernameCallback(GeeksByUsername[] data) {
                        // Clearing happens in the callback, not before the request, so old rows
                        // stay visible while loading. A null or empty reply with clear=true leaves
                        // the list empty, and the empty view then shows.
                        if (clear) {
                            myGeeksByUsernameList.clear();
                        }
                        if (data != null && data.length > 0) {
                            for (int i = 0; i < data.length; i++) {
                                myGeeksByUsernameList.add(data[i]);
                            }


                        }

                        setEmptyView();

                        mMyHeadLineAdapter.notifyDataSetChanged();

                        // Closes the loading dialog opened in init and frees the flag for the next
                        // refresh.
                        Utils.dismissDialog();
                        isLoadingFlag = false;

                    }
                });

            } else {
                isLoadingFlag = false;
            }
        } else {
            // When offline, no request is made, the loading dialog is closed and the flag is
            // reset, so the list keeps whatever it held.
            Utils.showTextToast(getResources().getString(R.string.network_error));
            Utils.dismissDialog();
            isLoadingFlag = false;
        }

    }


}
