/*
 * Shows the full list of forum sections. The first initIfNot call builds an adapter over the
 * view's own list, installs an empty view that handles loading, no-network and failure states, and
 * calls refresh. refresh uses the tree passed to initIfNot when it is non-empty; otherwise it
 * fetches the tree from the gateway and caches it in mGetForumsTree for later refreshes. loadData
 * copies the tree into the adapter's list and marks a forum selected when its URL name appears in
 * BbsOrderUtils.newsUrlClassify. init casts getContext() to Activity, so the view must be created
 * with an Activity context.
 */
package com.torrilor.bbscomponent.dataviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.torrilor.bbscomponent.Interface.RefreshData;
import com.torrilor.bbscomponent.adapter.AllBbsSectionAdapter;
import com.torrilor.bbscomponent.bean.GetForumsTree;
import com.torrilor.bbscomponent.bean.ResponseResult;
import com.torrilor.bbscomponent.http.Http;
import com.torrilor.bbscomponent.http.HttpResponseCallback;
import com.torrilor.bbscomponent.utils.AppUtil;
import com.torrilor.bbscomponent.utils.BbsOrderUtils;
import com.torrilor.bbscomponent.utils.CsdnLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部版块页
 **/
public class AllBbsSectionListView extends ListView {
    private Context mContext;
    /**
     * This is the backing list handed to the adapter. loadData clears and refills this same
     * instance, so the adapter sees the new rows after notifyDataSetChanged.
     */
    private List<GetForumsTree> mAllCommunityList = new ArrayList<>();
    public AllBbsSectionAdapter mAllBbsSectionAdapter;
    private ListViewEmptyView mListViewEmptyView;
    private boolean isInit;
    /**
     * Cache of the forum tree, replaced both by initIfNot's argument and by a successful fetch.
     */
    private ArrayList<GetForumsTree> mGetForumsTree=new ArrayList<>();

    public AllBbsSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        isInit = false;
    }

    public AllBbsSectionListView(Context context, AttributeSet attrs,boolean isAllBbs) {
        super(context, attrs);
        this.mContext = context;
        isInit = false;
    }


    /**
     * The cache is replaced on every call, but only the first call builds the adapter and
     * refreshes. Later calls need an explicit refresh() before the new list is shown.
     */
    public void initIfNot(ArrayList<GetForumsTree> allCommunityList) {
        this.mGetForumsTree = allCommunityList;
        if (!isInit) {
            init();
            isInit = true;
        }
    }

    private void init() {
        mAllBbsSectionAdapter = new AllBbsSectionAdapter((Activity) getContext(), mAllCommunityList);
        // The empty view is created once. Its retry callback runs refresh again, and the typed
        // refreshData variant does nothing.
        if (mListViewEmptyView == null) {
            mListViewEmptyView = new ListViewEmptyView((Activity) getContext(), new RefreshData() {
                @Override
                public void refreshData() {
                    refresh();
                }

                @Override
                public void refreshData(String type) {

                }
            });
            // ListView shows this view in place of rows whenever the adapter is empty.
            this.setEmptyView(mListViewEmptyView.getView());
        }
        this.setAdapter(mAllBbsSectionAdapter);
        // refresh runs last because it calls mListViewEmptyView unconditionally, so the empty view
        // must already exist.
        refresh();
    }


    private void loadData(ArrayList<GetForumsTree> result) {
        try {
            // Null or empty input keeps the previous rows. Failure is reported only while the
            // empty view is visible, that is, when no rows are currently shown.
            if (result == null || result.size() < 1) {
                if (mListViewEmptyView.getView().getVisibility() == View.VISIBLE) {
                    mListViewEmptyView.refreshDataFailure();
                }
                return;
            }
            try {
                mAllCommunityList.clear();
                mAllCommunityList.addAll(new ArrayList(result));
                for (int i = 0; i < mAllCommunityList.size(); i++) {
                    // A parent whose child list is null throws here; the inner catch below handles
                    // it, and the adapter is not notified.
                    int childCount = mAllCommunityList.get(i).getChild_forums().size();
                    // Matching is a nested linear scan. For example, 10 parents with 5 children
                    // each give 60 forums, and against 8 entries that is 480 equals calls per
                    // load.
                    int length = BbsOrderUtils.newsUrlClassify.length;
                    for (int j = 0; j < childCount; j++) {
                        mAllCommunityList.get(i).getChild_forums().get(j).isSelect=false;
                        for(int k=0;k<length;k++){
                            // Flags are reset and then set from newsUrlClassify on every load,
                            // because the cached objects are reused.
                            if(BbsOrderUtils.newsUrlClassify[k].equals(mAllCommunityList.get(i).getChild_forums().get(j).getUrlname())){
                                mAllCommunityList.get(i).getChild_forums().get(j).isSelect=true;
                            }
                        }
                    }
                    // A parent's selection depends only on its own URL name, so a listed child
                    // does not mark its parent.
                    mAllCommunityList.get(i).isSelect=false;
                    for(int k=0;k<length;k++){
                        if(BbsOrderUtils.newsUrlClassify[k].equals(mAllCommunityList.get(i).getUrlname())){
                            mAllCommunityList.get(i).isSelect=true;
                        }
                    }
                }
                // The list is shown and the adapter notified only after every flag is set, so the
                // list redraws once with the final selection.
                mListViewEmptyView.hideView();
                mAllBbsSectionAdapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
                if (mListViewEmptyView.getView().getVisibility() == View.VISIBLE) {
                    mListViewEmptyView.refreshDataFailure();
                }
            }
        } catch (Exception e) {
            CsdnLog.e("getForumsTree", e.getMessage());
        }
    }

    public void refresh() {
        // With no network, the no-net state is shown and neither the cache nor the server is used,
        // even when cached data exists.
        if (!AppUtil.isNetworkAvailable()) {
            mListViewEmptyView.showEmptyView();
            mListViewEmptyView.showNoNet();
            return;
        }
        mListViewEmptyView.showLoadingView();
        // A non-empty cache skips the request. An empty list passed to initIfNot counts as no
        // cache and triggers a fetch.
        if(mGetForumsTree!= null && mGetForumsTree.size()>0){
            loadData(mGetForumsTree);
        }else {
            Http.getGW("cms-app/v1/bbs/may_login/forums_tree")
                    .execute(new HttpResponseCallback<ResponseResult<List<GetForumsTree>>>() {
                        @Override
                        public void onHttpSuccess(ResponseResult<List<GetForumsTree>> result) {
                            // loadData runs before the cache is assigned. A null result or null
                            // data leaves the view in the state that showLoadingView set.
                            if (result != null && result.data != null) {
                                loadData((ArrayList)result.data);
                                mGetForumsTree = (ArrayList)result.data;
                            }
                        }
                        @Override
                        public void onHttpFailed(String errorMessage) {
                            // A failed request is reported only while the empty view is visible,
                            // so rows already on screen stay as they are.
                            if (mListViewEmptyView.getView().getVisibility() == View.VISIBLE) {
                                mListViewEmptyView.refreshDataFailure();
                            }
                        }
                    });
        }
    }


    /**
     * Both getters delegate to the adapter, which exists only after initIfNot has run init.
     */
    public String[] getModTags() {
        return mAllBbsSectionAdapter.getModifyTags();
    }

    public String getModReadTopicTags() {
        return mAllBbsSectionAdapter.getBbsTopicTag();

    }

}
