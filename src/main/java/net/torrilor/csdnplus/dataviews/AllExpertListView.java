/*
 * Shows a list of blog expert categories that BlogExpertRequestData loads and Gson parses, using
 * day or night layouts chosen by CSDNApp.isDayFlag. initIfNot runs init once, which builds the
 * adapter over mBlogCateList, turns pulling off, shows a loading dialog and loads page 1. refresh
 * resets or advances the page and passes it to the request helper. Its callback merges the parsed
 * items, installs an empty view, and clears the dialog and the loading flag.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.adapter.BlogExpertListAdapter;
import net.torrilor.csdnplus.bean.BlogCateList;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.http.BlogExpertRequestData;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

public class AllExpertListView extends PullToRefreshListView {

    /**
     * Reads mBlogCateList directly, so new items appear only after notifyDataSetChanged.
     */
    public BlogExpertListAdapter mBlogExpertListAdapter;
    private List<BlogCateList> mBlogCateList = new ArrayList<BlogCateList>();
    private int page = 0;
    private boolean isLoadingFlag = false;
    private boolean isInit = false;
    /**
     * Cast to Activity for the request helper, so the view's context must be an Activity.
     */
    private Context mContext;
    public String ids;

    public AllExpertListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public AllExpertListView(Context context, AttributeSet attrs, boolean is_reward) {
        super(context, attrs);
        this.mContext = context;
    }

    public void initIfNot() {
        if (!isInit) {
            init();
            isInit = true;
        }
    }

    private void init() {
        // The theme flag is read once here; later changes to it do not swap the row layout.
        if (CSDNApp.isDayFlag) {
            mBlogExpertListAdapter = new BlogExpertListAdapter((Activity) getContext(), R.layout.blog_specialist_item, mBlogCateList);
        } else {
            mBlogExpertListAdapter = new BlogExpertListAdapter((Activity) getContext(), R.layout.blog_specialist_item_night, mBlogCateList);
        }
        // With pulling disabled, loading starts from init's refresh(true) or from outside callers
        // of the public refresh.
        setMode(Mode.DISABLED);
        setOnRefreshListener(new OnRefreshListener2<ListView>() {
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
        setAdapter(mBlogExpertListAdapter);
        String msg = getContext().getResources().getString(R.string.loaddata);
        Utils.showDialog((Activity) getContext(), msg);
        refresh(true);
    }

    /**
     * Private overload that builds the empty placeholder for the current theme and hands it to the
     * inherited setEmptyView(View); it runs after every reply that reaches the callback.
     */
    private void setEmptyView(){
        RelativeLayout rlemptylayout=new RelativeLayout(getContext());
        if (CSDNApp.isDayFlag) {
            rlemptylayout = (RelativeLayout) View.inflate(getContext(), R.layout.empty_all_listview, null);
        } else {
            rlemptylayout = (RelativeLayout) View.inflate(getContext(), R.layout.empty_all_listview_night, null);
        }
        TextView emptymsg=(TextView)rlemptylayout.findViewById(R.id.emptymsg);
        emptymsg.setText(getContext().getResources().getString(R.string.empty));
        setEmptyView(rlemptylayout);
    }

    public void refresh(boolean clear) {
        // Offline, no request is made; only the toast, the dialog dismissal and the flag reset
        // run.
        if (Utils.isConnect(getContext())) {
            if (!isLoadingFlag) {
                isLoadingFlag = true;
                // Saved so that an exception can put page back: from page 2, a load-more sets page
                // to 3, and a failure restores 2.
                final int lastPage = page;
                if (clear) {
                    page = 1;
                } else {
                    page++;
                }
                // The helper gets the page and clear flag and returns the raw reply string through
                // cateListCallback.
                BlogExpertRequestData.getCateListResponse((Activity) mContext, page, clear, new BlogExpertRequestData.CateListCallback() {
                    @Override
                    public void cateListCallback(String responseBody) {
                        try {
                            Gson gson = new Gson();
                            ResponseResult<List<BlogCateList>> result = gson.fromJson(responseBody,
                                    new TypeToken<ResponseResult<List<BlogCateList>>>() {
                                    }.getType());
                            // Only code 2000 touches the list; any other code still installs the
                            // empty view and keeps the changed page.
                            if (result.code == 2000) {
                                try {
                                    List<BlogCateList> mmBlogCateList = result.getData();
                                    if (mmBlogCateList != null && mmBlogCateList.size() > 0) {
                                        // A reload drops the old rows only once a non-empty page
                                        // arrives.
                                        if (clear) {
                                            mBlogCateList.clear();
                                        }
                                        mBlogCateList.addAll(mmBlogCateList);
                                        mBlogExpertListAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            setEmptyView();
                        } catch (Exception e) {
                            e.printStackTrace();
                            page = lastPage;
                            setEmptyView();
                        }
                        // Runs after both the success and exception paths, so the refresh state,
                        // dialog and flag are reset whenever the callback runs.
                        onRefreshComplete();
                        Utils.dismissDialog();
                        isLoadingFlag = false;
                    }
                });
            }
        } else {
            Utils.showTextToast(getResources().getString(R.string.network_error));
            Utils.dismissDialog();
            isLoadingFlag = false;
        }
    }
}
