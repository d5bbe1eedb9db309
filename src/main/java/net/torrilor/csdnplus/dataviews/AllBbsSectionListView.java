/*
 * Shows a list of forum sections with an empty-state view that handles loading, no-network and
 * empty cases. The first setForums call builds the adapter and the empty-state helper, then calls
 * refreshContent. refreshContent applies the pending list if it has entries, and otherwise fetches
 * the forum tree through BbsApi. applyForums refills the shared forums list in place. It marks
 * each parent and child whose urlname is in ForumConstants.DEFAULT_URL_NAMES as selected, then
 * tells the adapter to redraw. emptyView exists only after the first setForums, so refreshContent
 * requires that call to have happened.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.bean.GetForumsTree;

import unnamed.BbsApi;
import unnamed.EmptyStateHelper;
import unnamed.ForumConstants;
import unnamed.ForumSectionAdapter;
import unnamed.ForumStatusListener;
import unnamed.LogUtils;
import unnamed.NetworkUtils;

//文件名：net.torrilor.csdnplus.dataviews.AllBbsSectionListView.java
public class AllBbsSectionListView extends ListView {

    /**
     * Built over the forums list, so refilling that list in place and calling notifyDataSetChanged
     * is how new data reaches the screen.
     */
    public ForumSectionAdapter adapter;
    /**
     * Never reassigned, only cleared and refilled, so the adapter keeps pointing at the live data.
     */
    private List<GetForumsTree> forums = new ArrayList<>();
    private EmptyStateHelper emptyView;
    private Context context;
    private boolean loaded = false;//防止多次刷新
    /**
     * Data handed in by setForums. When non-empty it is used in preference to a network fetch.
     */
    private ArrayList<GetForumsTree> pendingForums = new ArrayList<>();

    public AllBbsSectionListView(Context context, AttributeSet attrs, boolean fromResources) {
        super(context, attrs);
        this.context = context;
    }

    public AllBbsSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setForums(ArrayList<GetForumsTree> forumsTree) {
        // Calls after the first one only replace the pending list. It is not shown until
        // refreshContent runs again, for example from the empty view's refresh.
        pendingForums = forumsTree;
        if (!loaded) {
            setupAdapter();
            loaded = true;
        }
    }

    private void setupAdapter() {
        // The context is cast to Activity, so this view must live inside an Activity or setup
        // throws ClassCastException.
        adapter = new ForumSectionAdapter((Activity) getContext(), forums);
        // The helper is created once, even if setupAdapter were to run again.
        if (emptyView == null) {
            emptyView = new EmptyStateHelper((Activity) getContext(), new ForumStatusListener() {
                @Override
                public void onError(String message) {

                }

                @Override
                public void onRefresh() {
                    // Refresh from the empty state goes through the same pending-or-fetch path.
                    refreshContent();
                }
            });
            setEmptyView(emptyView.getView());
        }
        setAdapter(adapter);
        refreshContent();
    }

    /**
     * 填充forums数据
     */
    private void applyForums(ArrayList<GetForumsTree> forumsTree) {
        try {
            // A null or empty list does not clear rows already shown. It switches to the empty
            // state only when the empty view is currently visible.
            if (forumsTree == null || forumsTree.size() < 1) {
                if (emptyView.getView().getVisibility() == View.VISIBLE) {
                    emptyView.showEmpty();
                }
                return;
            }
            try {
                forums.clear();
                // Copies the entries, so later changes to the caller's list do not alter the
                // adapter's data. The entry objects themselves are shared.
                forums.addAll(new ArrayList<>(forumsTree));
                // Selection is only ever set to true, never cleared. For example, a child whose
                // urlname equals any entry of DEFAULT_URL_NAMES gets isSelect true, and the parent
                // is checked the same way afterwards.
                for (int i = 0; i < forums.size(); i++) {
                    // A section with a null child list throws here. The inner catch then handles
                    // it like empty data.
                    int childSize = forums.get(i).getChild_forums().size();
                    int defaultLen = ForumConstants.DEFAULT_URL_NAMES.length;
                    for (int j = 0; j < childSize; j++) {
                        for (int k = 0; k < defaultLen; k++) {
                            if (ForumConstants.DEFAULT_URL_NAMES[k].equals(forums.get(i).getChild_forums().get(j).getUrlname())) {
                                forums.get(i).getChild_forums().get(j).isSelect = true;
                            }
                        }
                    }
                    for (int k = 0; k < defaultLen; k++) {
                        if (ForumConstants.DEFAULT_URL_NAMES[k].equals(forums.get(i).getUrlname())) {
                            forums.get(i).isSelect = true;
                        }
                    }
                }
                emptyView.showContent();
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                // After a failure while marking sections, the list keeps whatever forums holds,
                // and only a visible empty view flips to its empty state.
                if (emptyView.getView().getVisibility() == View.VISIBLE) {
                    emptyView.showEmpty();
                }
            }
        } catch (Exception e) {
            // Catches failures from the empty-data branch, for example if emptyView is still null.
            LogUtils.error("getForumsTree", e.getMessage());
        }
    }

    public void refreshContent() {
        if (!NetworkUtils.isConnected()) {
            // Offline, it shows the no-network state and never touches the pending data or the
            // API.
            emptyView.showNoNetwork();
            emptyView.hideLoading();
        } else {
            emptyView.showLoading();
            // Passed-in data takes priority; the network fetch happens only when nothing has been
            // handed in.
            if (pendingForums != null && pendingForums.size() > 0) {
                applyForums(pendingForums);
            } else {
                BbsApi.getForumsTree(context, new BbsApi.ForumTreeCallback() {
                    @Override
                    public void onForumsLoaded(List<GetForumsTree> objs) {
                        // The callback's list is cast to ArrayList, so a different List type from
                        // the API would throw ClassCastException.
                        applyForums((ArrayList<GetForumsTree>) objs);
                    }
                }, null);
            }
        }
    }

    /**
     * Delegates to the adapter, which exists only after the first setForums call.
     */
    public String[] getModTags() {
        return adapter.getModTags();
    }

    public String getModReadTopicTags() {
        return adapter.getModReadTopicTags();
    }
}
