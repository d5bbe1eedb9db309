/*
 * Shows the blog column that an article belongs to and, under it, a feed list of that column's
 * articles. The host passes in the article and column through setArticleAndColumn. initData fills
 * the header from them, or finishes the host activity when either is missing. onViewCreated and
 * setUserVisibleHint each set a flag and call loadFeedList, so the list is attached by whichever
 * of the two arrives second. An app bar offset listener keeps appBarExpanded current for
 * getAppBarExpanded.
 */
package net.torrilor.csdnplus.fragment.blog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlogDetailArticle;
import net.torrilor.csdnplus.bean.BlogDetailColumn;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.fragment.FeedListFragment;

import unnamed.DeepLinkRouter;

public class BlogColumnFragment extends BaseFragment {
    public static final String TAG = "BlogColumnFragment";
    public BlogDetailArticle blogArticle;
    public BlogDetailColumn blogColumn;

    public TextView titleView;
    public TextView blogTitleView;
    public TextView blogDescView;

    public TextView blogNumView;
    public LinearLayout jumpLayout;
    public FeedListFragment feedListFragment;
    /**
     * Both flags are cleared after a load, so another load needs each one set again.
     */
    public boolean viewCreated;
    public boolean userVisible;
    /**
     * Starts true because no offset has been reported yet.
     */
    public boolean appBarExpanded = true;
    public AppBarLayout appBarLayout;

    public boolean getAppBarExpanded() {
        return appBarExpanded;
    }

    // Adds the feed list only once both the view exists and the fragment is visible
    public final void loadFeedList(){
        if (!viewCreated || !userVisible || blogColumn == null) {
            return;
        }
        // Resetting here stops later visibility changes from rebuilding the list.
        viewCreated = false;
        userVisible = false;
        feedListFragment = new FeedListFragment();
        // blogColumn has been set through setArticleAndColumn, since the list is skipped while it
        // is missing.
        feedListFragment.setTypeAndCategory(1063, blogColumn.id);
        feedListFragment.setIsShowingEmpty(false);
        feedListFragment.setRefreshEnabled(false);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace swaps out any list already in the container instead of stacking a second one.
        transaction.replace(R.id.fl_container, feedListFragment);
        // Unlike commit, this does not throw if the fragment's state has already been saved, but
        // the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    public void setArticleAndColumn(BlogDetailArticle article, BlogDetailColumn column) {
        blogArticle = article;
        blogColumn = column;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blog_column_list;
    }

    @Override
    public void initData() {
        // If either object is missing and the fragment is detached, getActivity is null, so
        // nothing happens and the views keep their layout text.
        if (blogColumn != null && blogArticle != null) {
            titleView.setText(blogColumn.title);
            blogTitleView.setText(blogArticle.getTitle());
            // For example, 120 views, 3 comments and 5 saves give "120阅读 · 3评论 · 5收藏".
            blogDescView.setText(blogArticle.getViewCount() + "阅读 · " + blogArticle.getCommentCount() + "评论 · " + blogArticle.getCollectCount() + "收藏");
            blogNumView.setText("共" + blogColumn.sum + "篇文章");
        } else if(getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void initListener() {
        jumpLayout.setOnClickListener((view)->{
            if (blogColumn != null) {
                DeepLinkRouter.openUrl(getActivity(), blogColumn.url, null);
            }
            // The click is tracked even when no column is set.
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Any collapse gives a negative offset, such as -40, which gives false; returning
                // to 0 gives true.
                appBarExpanded = verticalOffset == 0;
            }
        });
    }

    @Override
    public void initView() {
        titleView = view.findViewById(R.id.tv_title);
        blogTitleView = view.findViewById(R.id.tv_blog_title);
        blogDescView = view.findViewById(R.id.tv_blog_desc);
        blogNumView = view.findViewById(R.id.tv_blog_num);
        jumpLayout = view.findViewById(R.id.layout_jump);
        appBarLayout = view.findViewById(R.id.appbar);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadFeedList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can be reported before the view exists; loadFeedList then waits for
        // onViewCreated.
        userVisible = isVisibleToUser;
        loadFeedList();
        try {
            // The child is null until the list has loaded, and any exception from forwarding the
            // hint is only logged.
            if (feedListFragment != null) {
                feedListFragment.setUserVisibleHint(isVisibleToUser);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
