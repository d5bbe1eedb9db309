/*
 * Builds a home-screen tab that holds a strip of child feed pages, a rank shortcut and a floating
 * post button. The strip is built lazily: onViewCreated and setUserVisibleHint each set a flag and
 * call initTabsIfReady, which builds the NavTabManager once both flags are true and then clears
 * them. initData sends a rank request; if it succeeds, the more image is shown and linked to a
 * deep link carrying the first year-week. Scroll events arrive over EventBus while the view exists
 * and animate the post button in or out.
 */
package net.torrilor.csdnplus.fragment.home;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dd.ShadowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlinRankIndexBean;
import net.torrilor.csdnplus.bean.HomeTagsBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.TagsParameter;
import net.torrilor.csdnplus.bean.blin.event.BlinListScroll;
import net.torrilor.csdnplus.dataviews.HomeNavTabView;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.apache.commons.lang3.text.StrBuilder;

import unnamed.AccountUtils;
import unnamed.ApiClient;
import unnamed.LoginNavigator;
import unnamed.NavTabManager;
import unnamed.ResponseCallback;
import unnamed.RouteUtils;
import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页 blink
 */
public class HomeBlinkFragment extends BaseFragment {

    private HomeNavTabView navTabView;
    private FrameLayout blinkFrame;
    private ImageView moreImage;
    private NavTabManager tabManager;
    /**
     * Tag list handed to the tab manager; initTabsIfReady clears it and refills it with the single
     * fresh tag each time it runs.
     */
    private List<HomeTagsBean> tags = new ArrayList<>();
    private ImageView sentImage;
    private ShadowLayout sentLayout;
    /**
     * viewCreated and visibleToUser are set by lifecycle callbacks and both reset by
     * initTabsIfReady, so the tabs are rebuilt only after the view and visibility have each been
     * reported again.
     */
    private boolean viewCreated = false;
    private boolean visibleToUser = false;
    /**
     * True between the start and end callbacks of animListener; showSent ignores scroll events
     * while it is set.
     */
    private boolean animating = false;
    private boolean sentShown = true;
    /**
     * Static, so one interpolator is shared by all instances for the post button's scale and fade.
     */
    private static AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_blink;
    }

    @Override
    public void initData() {
        loadRankBanner();
    }

    @Override
    public void initListener() {
        // Tag clicks go to the tab manager; until initTabsIfReady has built one, clicks do
        // nothing.
        navTabView.setOnNavTagClickListener(new HomeNavTabView.OnNavTagClickListener() {
            @Override
            public void onNavTagClick(int position, HomeTagsBean homeTagsBean) {
                if (tabManager != null) {
                    tabManager.selectTag(homeTagsBean);
                }
            }
        });
        sentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Nothing happens unless LoginNavigator allows navigation from this activity;
                    // a logged-out user gets the login page, and a logged-in one gets an analytics
                    // event and the post deep link.
                    if (LoginNavigator.canNavigate(getActivity())) {
                        if (!AccountUtils.isLogin()) {
                            LoginNavigator.openLoginPage(getActivity());
                        } else {
                            CSDNUtils.uploadEvent(getActivity(), "feed_to_blog_detail");
                            StrBuilder stringBuilder = new StrBuilder();
                            stringBuilder.append("exampleapp").append("://")
                                    .append("app.example").append("/blink/post");
                            Map<String, String> params = new HashMap<>();
                            params.put("is_publish_blink", "1");
                            DeepLinkRouter.open(getActivity(),
                                    stringBuilder.toString(),
                                    params);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while routing is printed and swallowed, so the click cannot
                    // crash the fragment.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initView() {
        // initListener dereferences navTabView and sentLayout, so these lookups must run before
        // it.
        navTabView = view.findViewById(R.id.view_home_blink);
        blinkFrame = view.findViewById(R.id.frag_blink);
        moreImage = view.findViewById(R.id.img_more);
        sentImage = view.findViewById(R.id.img_sent_blin);
        sentLayout = view.findViewById(R.id.layout_sent_blin);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the EventBus call in onViewCreated, so the two follow the view's lifetime.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here limits showSent to the time a view exists; EventBus throws if the same
        // subscriber registers twice without the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // One half of the readiness check; setUserVisibleHint supplies the other, and they may
        // arrive in either order.
        viewCreated = true;
        initTabsIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        initTabsIfReady();
        // The hint is passed to the child page now shown, so that page follows this tab's
        // visibility; exceptions are printed and ignored.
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
     * Example: onViewCreated sets viewCreated but nothing is built; a later visible hint sets
     * visibleToUser, the manager is built and both flags reset, so a further hint alone does not
     * rebuild it.
     */
    private void initTabsIfReady() {
        if (viewCreated && visibleToUser) {
            visibleToUser = false;
            viewCreated = false;
            tags.clear();
            tags.add(new HomeTagsBean(RouteUtils.buildUrl("/blink/fresh"), new TagsParameter("新鲜", "fresh", 1025, 1000)));
            // A new manager targets frag_blink through the child fragment manager and replaces any
            // earlier reference; classify and page name come from the base fragment and are set
            // before init.
            tabManager = new NavTabManager(this.getContext(), navTabView, R.id.frag_blink, getChildFragmentManager());
            tabManager.setClassify(mClassify);
            tabManager.setPageName(mPageName);
            tabManager.setTags(tags);
            tabManager.init();
        }
    }

    /**
     * The more image is changed only when the request succeeds with code 200 and a non-empty list.
     */
    private void loadRankBanner() {
        ApiClient.getInstance().getBlinkRankIndex().enqueue(new ResponseCallback<ResponseResult<List<BlinRankIndexBean>>>() {
            @Override
            public void onResult(boolean success, ResponseResult<List<BlinRankIndexBean>> result, Throwable e) {
                if (success && result != null && result.getCode() == 200) {
                    List<BlinRankIndexBean> data = result.getData();
                    if (data != null && data.size() > 0) {
                        moreImage.setVisibility(View.VISIBLE);
                        // Joins the first entry's year and the first item of its week list with a
                        // dash, e.g. year Y and week W give "Y-W"; that week list must have at
                        // least one entry.
                        final String yearweek = data.get(0).getYear() + "-" + data.get(0).getWeekList().get(0);
                        moreImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HashMap<String, String> params = new HashMap<String, String>();
                                // username is added only for a logged-in user; yearweek and from
                                // are always sent.
                                if (AccountUtils.isLogin()) {
                                    params.put("username", AccountUtils.getUsername());
                                }
                                params.put("yearweek", yearweek);
                                params.put("from", "blink页面");
                                StrBuilder stringBuilder = new StrBuilder();
                                stringBuilder.append("exampleapp").append("://")
                                        .append("app.example").append("/blink/rank");
                                DeepLinkRouter.open(getActivity(),
                                        stringBuilder.toString(),
                                        params);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * One listener shared by every post-button animation; only start and end change state.
     */
    private Animator.AnimatorListener animListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;
            // Flips on every start, once per show or hide.
            sentShown = !sentShown;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * EventBus calls this on the posting thread, since no thread mode is given. When down is true
     * the button is made visible at once and grows to full scale and opacity over 250 ms. When
     * false it shrinks and fades out.
     */
    @Subscribe
    public void showSent(BlinListScroll scroll) {
        // Events that arrive during an animation are dropped, and so are events that arrive before
        // initView has set sentLayout.
        if (!animating && sentLayout != null) {
            if (scroll.down) {
                sentLayout.setVisibility(View.VISIBLE);
            } else {
                // The delay matches the 250 ms animation, so GONE is applied only after the fade
                // ends and the button then stops taking clicks.
                sentLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sentLayout.setVisibility(View.GONE);
                    }
                }, 250);
            }
            sentLayout.animate()
                    .scaleX(scroll.down ? 1 : 0)
                    .scaleY(scroll.down ? 1 : 0)
                    .alpha(scroll.down ? 1 : 0)
                    .setDuration(250)
                    .setInterpolator(interpolator)
                    .setListener(animListener)
                    .start();
        }
    }
}
