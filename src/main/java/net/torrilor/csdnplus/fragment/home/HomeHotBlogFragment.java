/*
 * Shows the hot blog section of the home screen as a strip of five ranking tabs, with a link to
 * the full hot list. loadTabs builds the tabs lazily once both onViewCreated and a visible hint
 * have been received, and then resets both flags. Tag clicks go to the NavTabManager, and the
 * visibility hint is also passed to its current child page.
 */
package net.torrilor.csdnplus.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.HomeTagsBean;
import net.torrilor.csdnplus.bean.TagsParameter;
import net.torrilor.csdnplus.dataviews.HomeNavTabView;
import net.torrilor.csdnplus.fragment.BaseFragment;

import unnamed.NavTabManager;
import unnamed.DeepLinkRouter;

public class HomeHotBlogFragment extends BaseFragment {

    private HomeNavTabView navTabView;
    private FrameLayout frameLayout;
    private TextView moreText;
    private NavTabManager tabManager;
    /**
     * loadTabs replaces this with a new list each time it runs, rather than clearing it.
     */
    private List<HomeTagsBean> tags = new ArrayList<>();
    private boolean viewCreated = false;
    private boolean visibleToUser = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_blog;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // Clicks are ignored until loadTabs has created the tab manager.
        navTabView.setOnNavTagClickListener(new HomeNavTabView.OnNavTagClickListener() {
            @Override
            public void onNavTagClick(int position, HomeTagsBean homeTagsBean) {
                if (tabManager != null) {
                    tabManager.selectTag(homeTagsBean);
                }
            }
        });
        // Opens the hot list deep link with from set to the home label, whichever tab is selected.
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("from", "首页");
                DeepLinkRouter.open(getActivity(),
                        "exampleapp://app.example/blog/hotlist",
                        params);
            }
        });
    }

    @Override
    public void initView() {
        navTabView = view.findViewById(R.id.view_hot_nav);
        frameLayout = view.findViewById(R.id.frag_hot);
        moreText = view.findViewById(R.id.tv_hot_more);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadTabs();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        loadTabs();
        // The hint goes to the child page now shown, so its lazy loading follows this page; errors
        // are printed and ignored.
        try {
            if (tabManager != null &&
                    tabManager.getCurrentFragment() != null) {
                tabManager.getCurrentFragment().setUserVisibleHint(isVisibleToUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: a visible hint arrives first and sets visibleToUser, but the view is not created
     * yet, so nothing is built. Then onViewCreated sets viewCreated and calls this, which builds
     * five tags (read, comment, praise, favorite, shared) that share the same numeric and flag
     * arguments, and initialises the manager on frag_hot.
     */
    private void loadTabs() {
        try {
            if (viewCreated && visibleToUser) {
                // The flags are reset before the build, so if an exception is swallowed below, the
                // build is not retried until both events arrive again.
                visibleToUser = false;
                viewCreated = false;
                tags = new ArrayList<>();
                tags.add(new HomeTagsBean(new TagsParameter("阅读", "read", 1045, 1000, false)));
                tags.add(new HomeTagsBean(new TagsParameter("评论", "comment", 1045, 1000, false)));
                tags.add(new HomeTagsBean(new TagsParameter("点赞", "praise", 1045, 1000, false)));
                tags.add(new HomeTagsBean(new TagsParameter("收藏", "favorite", 1045, 1000, false)));
                tags.add(new HomeTagsBean(new TagsParameter("分享", "shared", 1045, 1000, false)));
                // The manager is built fresh on each run through the child fragment manager, and
                // classify, tags and page name are all set before init.
                tabManager = new NavTabManager(getContext(), navTabView, R.id.frag_hot, getChildFragmentManager());
                tabManager.setClassify(mClassify);
                tabManager.setTags(tags);
                tabManager.setPageName(mPageName);
                tabManager.init();
            }
        } catch (Exception e) {
        }
    }
}
