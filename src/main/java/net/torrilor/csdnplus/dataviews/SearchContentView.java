/*
 * Builds the tabbed search-results screen: a tab strip over a pager with result pages for all
 * results, blogs, downloads, users, courses, Q&A, columns and store. An extra assistant page goes
 * at index 1 when remote config gives a tab name and the audit switch is off. The titles and
 * fragments lists are filled in the same order under the same conditions, so the title at index i
 * labels the page at index i. setKeywords passes the query to every page and starts a search on
 * the visible one. showBottomGpt adds a config-driven bottom entry that opens an assistant page
 * carrying the current keywords.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.bi.LogAnalysis;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.SearchBottomGptGptConfig;
import net.torrilor.csdnplus.bean.SearchTabGptConfig;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.csdnplus.fragment.WebFragment;
import net.torrilor.csdnplus.fragment.home.CKnowFragment;
import net.torrilor.csdnplus.fragment.search.SearchColumnFragment;
import net.torrilor.csdnplus.fragment.search.SearchContainerFragment;
import net.torrilor.csdnplus.fragment.search.SearchUserFragment;
import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;
import net.torrilor.csdnplus.module.search.SearchActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.view.tablayout.SlidingTabLayout;

import unnamed.ApolloConfigStore;
import unnamed.AppPreferences;
import unnamed.DeepLinkRouter;
import unnamed.RequestableFragment;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class SearchContentView extends LinearLayout {

    /**
     * These views are null until ButterKnife.bind in initViews fills them from the inflated
     * layout.
     */
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    /**
     * A custom pager whose swiping can be switched off; the page-change listener turns swiping off
     * while the assistant page is selected.
     */
    @BindView(R.id.vp_result)
    ContactViewPager viewPager;
    @BindView(R.id.c_bottom_view)
    LinearLayout c_bottom_view;
    @BindView(R.id.c_bottom_tv)
    TextView c_bottom_tv;

    /**
     * Cast from the constructor's context, so building this view with anything but a
     * SearchActivity throws ClassCastException; it supplies the fragment manager and the analytics
     * fields current and referer.
     */
    public SearchActivity activity;

    /**
     * The titles and fragments lists run in parallel and both go to the pager adapter; their order
     * decides tab positions.
     */
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * webFragment or cknowFragment is created only when the assistant tab is configured, and never
     * both; initViews always creates the other pages.
     */
    public WebFragment webFragment;
    public CKnowFragment cknowFragment;
    public SearchContainerFragment blogFragment;
    public SearchUserFragment userFragment;
    public SearchContainerFragment courseFragment;
    public SearchContainerFragment askFragment;
    public SearchContainerFragment downloadFragment;
    public SearchContainerFragment storeFragment;
    public SearchColumnFragment columnFragment;
    public FeedListFragment feedFragment;

    public static final int TAB_INDEX_0 = 0;
    public static final int TAB_INDEX_1 = 1;
    public static final int TAB_INDEX_2 = 2;
    public static final int TAB_INDEX_3 = 3;
    public static final int TAB_INDEX_4 = 4;
    public static final int TAB_INDEX_5 = 5;
    public static final int TAB_INDEX_6 = 6;

    /**
     * The latest query from setKeywords. While it is empty, selecting a page shows the
     * search-empty toast if this view is visible.
     */
    public String keywords;
    @BindString(R.string.search_empty)
    String searchEmptyStr;

    public LivePopDialog livePopDialog;

    public interface OnSearchChangeListener {
        void onSearchChangeClick(int position);
    }

    /**
     * Receives the new position on every page selection, after the empty-query check.
     */
    public OnSearchChangeListener onSearchChangeListener;

    public void setOnSearchChangeListener(OnSearchChangeListener onSearchChangeListener) {
        this.onSearchChangeListener = onSearchChangeListener;
    }

    /**
     * Changed only in onPageSelected and starts at 0, so showBottomGpt reveals the bottom entry if
     * no page change has happened yet.
     */
    public int currentPosition;

    /**
     * Each constructor casts the context and then runs initViews, so creating the view in code or
     * inflating it from XML builds the tabs the same way.
     */
    public SearchContentView(Context context) {
        super(context);
        activity = (SearchActivity) context;
        initViews();

    }

    public SearchContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        activity = (SearchActivity) context;
        initViews();
    }

    public SearchContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (SearchActivity) context;
        initViews();
    }

    /**
     * 初始化view
     */
    public final void initViews() {

        // Inflates with this view as parent and attaches the result. bind must come after, or the
        // bound fields stay null.
        LayoutInflater.from(activity).inflate(R.layout.view_search_content_layout, this);
        ButterKnife.bind(this);

        // Clears both lists so a second initViews call on the same instance does not duplicate
        // tabs or pages.
        titles.clear();
        fragments.clear();

        // searchTabGpt stays null unless the audit switch is off and remote config holds a
        // search-tab entry. Every later assistant-tab branch tests it the same way.
        SearchTabGptConfig searchTabGpt = null;
        if (!AppPreferences.isAndroidAuditSwitchOpen() && ApolloConfigStore.getConfig() != null && ApolloConfigStore.getConfig().getSearchTabGpt() != null) {
            searchTabGpt = ApolloConfigStore.getConfig().getSearchTabGpt();
        }

        //全部
        titles.add("全部");
        // The assistant title goes at index 1 only when a tab name exists. The fragment branch
        // below uses the same test, which keeps both lists aligned.
        if(searchTabGpt != null && StringUtils2.isNotEmpty(searchTabGpt.tabName)){
            titles.add(searchTabGpt.tabName);
        }
        //博客
        titles.add("博客");
        //下载
        titles.add("下载");
        //用户
        titles.add("用户");
        //课程
        titles.add("课程");
        //问答
        titles.add("问答");
        //专栏
        titles.add("专栏");
        //商城
        titles.add("商城");

        // The adapter is built while fragments is still empty. Pages are added further down and
        // delivered through updateData.
        final FeedFragmentPagerAdapter pagerAdapter = new FeedFragmentPagerAdapter(activity.getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);

        // The limit is the tab count, 8 or 9, so every page stays created while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(titles.size());

        viewPager.enableScroll();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // A visibility of 0 is View.VISIBLE, so the empty-query toast appears only while
                // this view is shown.
                int visibility = SearchContentView.this.getVisibility();
                currentPosition = position;

                if (visibility == 0 && StringUtils.isEmpty(keywords))
                    ToastUtils.show(searchEmptyStr);

                if (onSearchChangeListener != null) {
                    onSearchChangeListener.onSearchChangeClick(position);
                }
                // Swiping is off while a CKnowFragment is selected and on for any other page. The
                // try block catches a position past the end of the list.
                if (fragments != null && !fragments.isEmpty()) {
                    try {
                        Fragment f = fragments.get(position);
                        if (f instanceof CKnowFragment) {
                            viewPager.disableScroll();
                        } else {
                            viewPager.enableScroll();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The pager is attached here with no pages yet and attached again after updateData, so the
        // tab strip is rebuilt from the final titles.
        tabLayout.setViewPager(viewPager);

        // The feed page is always first, matching the 全部 title at index 0.
        feedFragment = new FeedListFragment();
        feedFragment.setFeedType(1040, null);
        setChannelArgument(feedFragment, "全部");
        fragments.add(feedFragment);

        // With a tab name set, the page is a CKnowFragment with pop and source flags when cknowUrl
        // contains "/cknow". Otherwise it is a WebFragment that loads routUrl with canRefresh
        // false.
        if (searchTabGpt != null && StringUtils2.isNotEmpty(searchTabGpt.tabName)) {
            if (StringUtils2.isNotEmpty(searchTabGpt.cknowUrl) && searchTabGpt.cknowUrl.contains("/cknow")) {
                cknowFragment = new CKnowFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isPop", true);
                bundle.putString("utm_source", "cknow_app_searchtab");
                cknowFragment.setArguments(bundle);
                fragments.add(cknowFragment);
            } else {
                webFragment = new WebFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", searchTabGpt.routUrl);
                bundle.putBoolean("canRefresh", false);
                webFragment.setArguments(bundle);
                fragments.add(webFragment);
            }
        }

        // The SearchContainerFragment pages differ only in the code given to setType. These adds
        // must follow the title order: blog, download, user, course, Q&A, column, store.
        blogFragment = new SearchContainerFragment();
        blogFragment.setType(1013);
        setChannelArgument(blogFragment, "博客");
        fragments.add(blogFragment);

        downloadFragment = new SearchContainerFragment();
        downloadFragment.setType(1034);
        setChannelArgument(downloadFragment, "下载");

        fragments.add(downloadFragment);
        userFragment = new SearchUserFragment();
        setChannelArgument(userFragment, "用户");
        fragments.add(userFragment);

        courseFragment = new SearchContainerFragment();
        courseFragment.setType(1032);
        setChannelArgument(courseFragment, "课程");

        fragments.add(courseFragment);
        askFragment = new SearchContainerFragment();
        askFragment.setType(1033);
        setChannelArgument(askFragment, "问答");

        fragments.add(askFragment);
        columnFragment = new SearchColumnFragment();
        setChannelArgument(columnFragment, "专栏");

        fragments.add(columnFragment);
        //商城
        storeFragment = new SearchContainerFragment();
        storeFragment.setType(1071);
        setChannelArgument(storeFragment, "商城");

        fragments.add(storeFragment);

        // Passes the filled lists to the adapter so the pager shows the pages added after the
        // adapter was built.
        pagerAdapter.updateData(fragments, titles);
        tabLayout.setViewPager(viewPager);

        // When the assistant tab exists, it is selected first at index 1. Otherwise the pager
        // stays on 全部.
        if (searchTabGpt != null && StringUtils2.isNotEmpty(searchTabGpt.tabName)) {
            tabLayout.setCurrentTab(1);
        }

    }

    /**
     * Does nothing unless config holds a bottom entry and the audit switch is off. In that case it
     * always sets the text and click handler and logs an exposure, but reveals the entry only when
     * the last selected page is index 0.
     */
    public final void showBottomGpt() {
        if (ApolloConfigStore.getConfig() != null && ApolloConfigStore.getConfig().getSearchBottomGpt() != null && !AppPreferences.isAndroidAuditSwitchOpen()) {
            SearchBottomGptGptConfig config = ApolloConfigStore.getConfig().getSearchBottomGpt();
            if(currentPosition == 0){
                c_bottom_view.setVisibility(View.VISIBLE);
            }

            c_bottom_tv.setText(config.title);

            c_bottom_view.setOnClickListener(v -> {
                openCchat(config, v);
            });
            LogAnalysis.upEvent("n_search_cchat_expo", "", null, activity.current, activity.referer);
            AnalysisTrackingUtils.trackSearchCchatExpo();
        }

    }

    /**
     * Logs the click, then opens one of two routes. When cknowUrl contains "/cknow", it opens the
     * native /cknow/pop route with the query and a source tag. Otherwise it opens /web with
     * config.url plus "&query=" and the UTF-8 encoded keywords; for example, keywords "c++" append
     * "&query=c%2B%2B". Joining with '&' extends a query string already present in config.url.
     */
    private void openCchat(final SearchBottomGptGptConfig config, View v) {

        AnalysisTrackingUtils.trackSearchCchatClick();
        LogAnalysis.upEvent("n_search_cchat_click", "", null, activity.current, activity.referer);

        Map query = new HashMap();

        // When keywords are empty, the /cknow/pop route gets only utm_source and the /web route
        // gets config.url unchanged.
        if (StringUtils2.isNotEmpty(config.cknowUrl) && config.cknowUrl.contains("/cknow")) {
            if (StringUtils2.isNotEmpty(keywords)){
                query.put("query", keywords);
            }
            query.put("utm_source", "cknow_app_searchall");
            DeepLinkRouter.openPath(activity, "/cknow/pop", query);
        } else {
            String url = config.url;
            if (StringUtils2.isNotEmpty(keywords)) {
                try {
                    url = url + "&query=" + URLEncoder.encode(keywords, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // Every Java platform supports UTF-8, so this wrapper is not expected to run.
                    throw new RuntimeException(e);
                }
            }
            query.put("url", url);
            DeepLinkRouter.openPath(activity, "/web", query);
        }

        ASMProbeHelp.getInstance().trackViewOnClick(v, false);

    }

    private void uploadEvent(int index) {
    }


    public void refresh() {

    }

    /**
     * Reuses any existing arguments Bundle so its other entries are kept; only "channel" is set or
     * overwritten with the tab title.
     */
    public final void setChannelArgument(Fragment f, String title) {
        Bundle arguments;
        if (f.getArguments() != null) {
            arguments = f.getArguments();
        } else {
            arguments = new Bundle();
        }
        arguments.putString("channel", title);
        f.setArguments(arguments);
    }

    /**
     * Jumps to the page without animation and does nothing before viewPager is bound.
     */
    public void setCurrentPage(int position) {
        if (viewPager == null) return;
        viewPager.setCurrentItem(position, false);
    }

    /**
     * Stores the query first so the empty-query toast sees it. It then returns on an empty query
     * or while pages are unbuilt. The checks cover six page fields; courseFragment and
     * storeFragment are created in the same initViews pass, so they exist whenever the checked
     * ones do.
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
        if (StringUtils2.isEmpty(keywords))
            return;
        if (feedFragment == null) return;
        if (blogFragment == null) return;
        if (userFragment == null) return;
        if (askFragment == null) return;
        if (downloadFragment == null) return;
        if (columnFragment == null) return;

        feedFragment.setKeyword(keywords);
        blogFragment.setKeyword(keywords);
        userFragment.searchUser(keywords);
        courseFragment.setKeyword(keywords);
        askFragment.setKeyword(keywords);
        downloadFragment.setKeyword(keywords);
        storeFragment.setKeyword(keywords);
        columnFragment.setQueryWord(keywords);
        // The assistant pages exist only when the tab is configured, so each is checked
        // separately.
        if (webFragment != null) webFragment.setSearchQuery(keywords);
        if (cknowFragment != null) cknowFragment.setQuery(keywords);

        // Every page now holds the keyword, but only the visible page is asked to search right
        // away, through the call its type offers. A page matching none of these types gets no
        // immediate request.
        if (getCurrentFragment() == null) return;
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof FeedListFragment) {
            ((FeedListFragment) currentFragment).search("", keywords);
        } else if (currentFragment instanceof SearchUserFragment) {
            ((SearchUserFragment) currentFragment).refreshKeyword(keywords);
        } else if (currentFragment instanceof SearchContainerFragment) {
            ((SearchContainerFragment) currentFragment).searchKeyword(keywords);
        } else if (currentFragment instanceof RequestableFragment) {
            ((RequestableFragment) currentFragment).request();
        }


    }

    /**
     * Returns null when the list is empty, the pager is unbound, or the pager index is past the
     * end of the list.
     */
    public Fragment getCurrentFragment() {
        if (fragments == null
                || fragments.isEmpty()
                || viewPager == null
                || viewPager.getCurrentItem() >= fragments.size()) {
            return null;
        }
        return fragments.get(viewPager.getCurrentItem());
    }

    /**
     * Falls back to 全部 on any failure, for example a null viewPager before binding or an index
     * outside titles.
     */
    public String getCurrentTitle() {
        String title;
        try {
           int pos = viewPager.getCurrentItem();
            title = titles.get(pos);
        } catch (Exception e) {
            e.printStackTrace();
            title = "全部";
        }
        return title;
    }

    public String getKeywords() {
        return keywords;
    }

    /**
     * Returns the same list the tabs were built from, so changes made by a caller reach this
     * view's titles.
     */
    public List<String> getTitleList() {
        return this.titles;
    }
}
