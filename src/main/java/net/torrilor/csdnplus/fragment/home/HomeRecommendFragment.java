/*
 * Shows the home recommend tab: a row of tag tabs whose child fragments are driven by a
 * TagNavHelper, plus a collapsible BlogClassView panel opened and closed by an arrow button.
 * Navigation is built lazily in loadNavigation, which runs only after both onViewCreated and a
 * visible user hint have happened. It reads the stored tag config, first replacing it with the
 * remote one if that is newer. Panel choices feed back into the helper, and a BlogClassHideEvent
 * from the EventBus collapses the panel.
 */
package net.torrilor.csdnplus.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.event.BlogClassHideEvent;
import net.torrilor.csdnplus.dataviews.BlogClassView;
import net.torrilor.csdnplus.dataviews.HomeNavTabView;
import net.torrilor.csdnplus.fragment.BaseFragment;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TagNavHelper;
import unnamed.ApolloConfigLoader;
import unnamed.ApolloConfigCache;
import unnamed.ConfigUtils;

public class HomeRecommendFragment extends BaseFragment {

    private ImageView showBlogTagOrder;
    private BlogClassView blogClassView;
    private HomeNavTabView homeNavTabView;
    private FrameLayout homeNavContainer;

    private boolean isFirstLoad = true;
    /**
     * Set by onViewCreated and consumed by loadNavigation; together with userVisible it gates the
     * navigation build.
     */
    private boolean viewCreated;
    private boolean userVisible = false;
    private TagNavHelper navHelper;
    /**
     * Tag config last read from ConfigUtils; it is replaced on each navigation build and on each
     * refresh from the class panel.
     */
    private ApolloConfigBean.RecommendTagConfig recommendConfig;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_recommend;
    }

    @Override
    public void initView() {
        showBlogTagOrder = view.findViewById(R.id.show_blog_tag_order);
        blogClassView = view.findViewById(R.id.view_blog_class);
        homeNavTabView = view.findViewById(R.id.view_home_nav);
        homeNavContainer = view.findViewById(R.id.frag_home_nav);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated so the subscriber stops receiving events
        // once the view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration comes before loadNavigation so hideBlogClass can receive events while the
        // panel exists.
        EventBus.getDefault().register(this);
        viewCreated = true;
        // Does nothing unless setUserVisibleHint(true) has already arrived; otherwise the build
        // waits for that call.
        loadNavigation();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Either call order works: whichever of this and onViewCreated comes second triggers the
        // build.
        loadNavigation();
        try {
            // Passes visibility on to the tab's current child fragment so it follows this
            // fragment; any exception from the helper is printed and ignored.
            if (navHelper != null && navHelper.getCurrentFragment() != null) {
                navHelper.getCurrentFragment().setUserVisibleHint(isVisibleToUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void upVisibleChange(boolean flag) {
        super.upVisibleChange(flag);
    }

    @Override
    public void initListener() {
        showBlogTagOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                toggleBlogClass();
                NBSActionInstrumentation.onClickEventExit();
                // Two tracking probes are notified; the second is wrapped so any Throwable from it
                // cannot break the click.
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                    // tracking failures are ignored
                }
            }
        });

        // isRefresh means the panel changed the tags. The config is reread and the tags rebuilt,
        // and a pos of 0 or more is selected 100 ms later on the tab view's queue rather than
        // straight after refreshTags. Without a refresh only the selection changes. Both branches
        // do nothing until loadNavigation has created navHelper.
        blogClassView.setOnRefreshClassClickListener((isRefresh, pos) -> {
            if (isRefresh && navHelper != null) {
                recommendConfig = ConfigUtils.getTagConfig();
                navHelper.setTopTags(recommendConfig.getTopTags());
                navHelper.refreshTags();
                if (pos >= 0) {
                    homeNavTabView.postDelayed(() -> {
                        navHelper.selectTab(pos);
                        homeNavTabView.setClickScrollIndex(pos);
                    }, 100);
                }
            } else if (pos >= 0 && navHelper != null) {
                navHelper.setSelectTag(pos);
                navHelper.selectTab(pos);
                homeNavTabView.setClickScrollIndex(pos);
            }
        });

        // Tab taps go to the helper, which handles switching the child fragment.
        homeNavTabView.setOnNavTagClickListener((pos, bean) -> {
            if (navHelper != null) {
                navHelper.onTagClick(bean);
            }
        });
    }

    private void toggleBlogClass() {
        try {
            // Current visibility picks the direction, so the arrow turns the same way the panel
            // moves.
            if (blogClassView.getVisibility() == View.VISIBLE) {
                blogClassView.hide();
                rotateArrow(false);
            } else {
                blogClassView.show();
                rotateArrow(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadNavigation() {
        // Both flags must be true. Clearing them right after makes the build run once per view
        // creation, since only the next onViewCreated sets viewCreated again. Example:
        // onViewCreated then setUserVisibleHint(true) builds once; a later
        // setUserVisibleHint(true) returns here.
        if (!viewCreated || !userVisible) {
            return;
        }
        userVisible = false;
        viewCreated = false;
        // prefer the remote tag config when its version is newer
        if (ConfigUtils.getRemoteTagConfig() != null
                && ConfigUtils.getRemoteTagConfig().getVersion() > ConfigUtils.getTagConfig().getVersion()) {
            // Example: a remote config with version 3 over a saved version 2 is saved and then
            // read back below; equal versions keep the saved config.
            ConfigUtils.saveTagConfig(ConfigUtils.getRemoteTagConfig());
        }

        recommendConfig = ConfigUtils.getTagConfig();
        blogClassView.setFixPosition(recommendConfig.getMoveCount());

        // A new helper is built on each run, bound to the tab view and the frag_home_nav container
        // through the child fragment manager; the setters below come before refreshTags so it sees
        // them.
        navHelper = new TagNavHelper(getContext(), homeNavTabView, R.id.frag_home_nav, getChildFragmentManager());
        navHelper.setClassify(mClassify);
        navHelper.setHomeMode(true);
        navHelper.setPageName(mPageName);
        navHelper.setSelectTag(recommendConfig.getSelectTag());
        navHelper.setTopTags(recommendConfig.getTopTags());
        navHelper.refreshTags();

        // The remote config is fetched only when the cache is empty; in both cases the result
        // reaches storage only through applyApolloConfig.
        if (ApolloConfigCache.getConfig() == null) {
            ApolloConfigLoader.loadConfig(new ApolloConfigLoader.ApolloConfigCallback() {
                @Override
                public void onSuccess(ApolloConfigBean apolloConfig) {
                    applyApolloConfig(apolloConfig);
                }

                @Override
                public void onFailure(Throwable t) {

                }
            });
        } else {
            applyApolloConfig(ApolloConfigCache.getConfig());
        }
    }

    private void applyApolloConfig(ApolloConfigBean apolloConfig) {
        if (apolloConfig == null || apolloConfig.getHomeRecommendTagsConfig() == null) {
            return;
        }
        // Only stores the remote tag config; the navigation already built is unchanged, and the
        // stored value is compared by version on the next loadNavigation run.
        ConfigUtils.saveRemoteTagConfig(apolloConfig.getHomeRecommendTagsConfig());
    }

    private void rotateArrow(boolean isShow) {
        // The pivot is the button's measured center. Showing turns the arrow from 0 to -180
        // degrees and hiding turns it back, and setFillAfter keeps the end angle after the 300 ms
        // run.
        int centerX = showBlogTagOrder.getMeasuredWidth() / 2;
        int centerY = showBlogTagOrder.getMeasuredHeight() / 2;
        RotateAnimation rotateAnimation = new RotateAnimation(
                isShow ? 0 : -180,
                isShow ? -180 : 0,
                centerX,
                centerY);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        showBlogTagOrder.startAnimation(rotateAnimation);
    }

    /**
     * Delivered on the main thread because it touches views; it only collapses the panel, so a
     * panel that is already hidden is left alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideBlogClass(BlogClassHideEvent e) {
        if (blogClassView.getVisibility() == View.VISIBLE) {
            toggleBlogClass();
        }
    }
}
