/*
 * Builds a search-results panel of four tabs (all, blog, download and Q&A), each backed by a
 * fragment inside a ContactViewPager paired with a SlidingTabLayout. setUp runs from every
 * constructor: it inflates the layout, binds the views, fills the titles and channel ids, and
 * creates the fragments. search stores the keywords, hands them to all four fragments and
 * refreshes only the visible one. Page changes warn when no keywords have been entered and are
 * forwarded to an optional OnSearchChangeListener. getCurrentFragment and getCurrentTitle map the
 * pager's current index back into fragments and titles, so both lists must stay in tab order.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.csdnplus.fragment.search.SearchContainerFragment;
import net.torrilor.csdnplus.module.search.SearchActivity;
import net.torrilor.view.tablayout.SlidingTabLayout;

import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class PersonalSearchContentView extends LinearLayout {

    /**
     * Pager pages in tab order; index i here must match index i in titles.
     */
    public List<Fragment> fragments = new ArrayList<>();

    public List<String> titles = new ArrayList<>();

    /**
     * Channel codes in the same order as titles, e.g. index 1 holds 1013 for the 博客 tab.
     */
    public List<Integer> channelIds = new ArrayList<>();

    public FeedListFragment feedFragment;

    public SearchContainerFragment blogFragment;

    public SearchContainerFragment qaFragment;

    public SearchContainerFragment downloadFragment;

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.vp_result)
    ContactViewPager viewPager;

    @BindString(R.string.search_empty)
    String searchEmptyStr;

    /**
     * Index of the 全部 tab, the first page added in setUp.
     */
    public static final int TAB_ALL = 0;

    /**
     * Page position at which onPageSelected skips the empty-keyword toast.
     */
    public static final int TAB_NO_TOAST = 4;

    /**
     * Last value passed to search, empty values included; onPageSelected reads it to decide on the
     * toast.
     */
    public String keywords;

    public Context context;

    public PersonalSearchContentView(Context context) {
        super(context);
        this.context = context;
        setUp();
    }

    public PersonalSearchContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setUp();
    }

    public PersonalSearchContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (SearchActivity) context;
        setUp();
    }

    /**
     * 搜索页签切换监听
     */
    public interface OnSearchChangeListener {
        void onSearchChangeClick(int position);
    }

    /**
     * Set through setOnSearchChangeListener; while null, page changes are not reported.
     */
    public OnSearchChangeListener listener;

    public final void setUp() {
        // Inflating with this view as root, then binding, must come before any use of tabLayout or
        // viewPager, which stay null until ButterKnife.bind fills them.
        LayoutInflater.from(context).inflate(R.layout.view_search_content_layout, this);
        ButterKnife.bind(this);
        titles.clear();
        fragments.clear();
        titles.add("全部");
        channelIds.add(1040);
        titles.add("博客");
        channelIds.add(1013);
        titles.add("下载");
        channelIds.add(1034);
        titles.add("问答");
        channelIds.add(1033);
        // The adapter is built while fragments is still empty; the fragments are appended further
        // down and handed to it through updateData.
        FeedFragmentPagerAdapter adapter = new FeedFragmentPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit of 4 with four pages keeps every tab's fragment alive while swiping, so pages
        // are not recreated between tab switches.
        viewPager.setOffscreenPageLimit(titles.size());
        viewPager.configure();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                //如果未搜索内容，则给出提示
                if (getVisibility() == VISIBLE && StringUtils2.isEmpty(keywords) && i != 4) {
                    // Shown only while the panel is visible, no keywords are set and the position
                    // differs from TAB_NO_TOAST.
                    ToastUtils.showToast(searchEmptyStr);
                }

                // Called for every selection, whether or not the toast fired.
                if (listener != null) {
                    listener.onSearchChangeClick(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // First binding of the tabs, made while the adapter has no pages yet; it is repeated at
        // the end of setUp.
        tabLayout.setViewPager(viewPager);
        // Fragments are added in the same order as titles: 全部 1040, 博客 1013, 下载 1034, 问答 1033.
        feedFragment = new FeedListFragment();
        feedFragment.setChannelType(1040, null);
        putChannelArgument(feedFragment, "全部");
        fragments.add(feedFragment);

        blogFragment = new SearchContainerFragment();
        blogFragment.setType(1013);
        putChannelArgument(blogFragment, "博客");
        fragments.add(blogFragment);

        downloadFragment = new SearchContainerFragment();
        downloadFragment.setType(1034);
        putChannelArgument(downloadFragment, "下载");
        fragments.add(downloadFragment);

        qaFragment = new SearchContainerFragment();
        qaFragment.setType(1033);
        putChannelArgument(qaFragment, "问答");
        fragments.add(qaFragment);

        // Pushes the filled lists into the adapter; the second setViewPager call then rebuilds the
        // tabs from the four titles.
        adapter.updateData(fragments, titles);
        tabLayout.setViewPager(viewPager);
    }

    //给fragment添加参数
    public final void putChannelArgument(Fragment fragment, String source) {
        // Reuses an existing arguments bundle so values set earlier on the fragment are kept; only
        // the channel key is added or overwritten.
        Bundle bundle;
        if (fragment.getArguments() != null) {
            bundle = fragment.getArguments();
        } else {
            bundle = new Bundle();
        }
        bundle.putString("channel", source);
        fragment.setArguments(bundle);
    }

    public void search(String type, String content) {
        // Keywords are stored even when empty, so later page switches can show the empty-search
        // toast; nothing else happens for an empty value or before setUp has created all four
        // fragments.
        keywords = content;
        if (!StringUtils2.isEmpty(content)) {
            if (feedFragment != null && blogFragment != null && qaFragment != null && downloadFragment != null) {
                // All four fragments receive the keywords, but only the current page is asked to
                // run a new search right away.
                feedFragment.setSearchKeywords(type, content);
                blogFragment.setSearchKeywords(type, content);
                qaFragment.setSearchKeywords(type, content);
                downloadFragment.setSearchKeywords(type, content);
                if (getCurrentFragment() != null) {
                    Fragment fragment = getCurrentFragment();
                    // FeedListFragment backs only the 全部 tab and is refreshed directly; the other
                    // three tabs are SearchContainerFragments and get searchKeywordWithSort.
                    if (fragment instanceof FeedListFragment) {
                        ((FeedListFragment) fragment).refreshSearch(type, content);
                    } else if (fragment instanceof SearchContainerFragment) {
                        ((SearchContainerFragment) fragment).searchKeywordWithSort(type, content);
                    }
                }
            }
        }

    }

    public Fragment getCurrentFragment() {
        // Returns null when the pager is unbound or its index lies past the end of fragments, e.g.
        // index 0 while the list is still empty.
        if (fragments != null && viewPager != null && viewPager.getCurrentItem() < fragments.size()) {
            return fragments.get(viewPager.getCurrentItem());
        }
        return null;
    }

    public String getCurrentTitle() {
        String channelName;
        // Any failure, such as an unbound pager or an index outside titles, falls back to the 全部
        // title.
        try {
            int index = viewPager.getCurrentItem();
            channelName = titles.get(index);
        } catch (Exception e) {
            e.printStackTrace();
            channelName = "全部";
        }
        return channelName;
    }

    public String getKeywords() {
        return keywords;
    }

    public List<String> getTitleList() {
        // Returns the same list object the view uses, so changes made by callers affect the tab
        // titles here.
        return titles;
    }

    public void setCurrentPage(int page) {
        if (viewPager == null) {
            return;
        }
        // false switches pages without the smooth-scroll animation; the call is ignored before the
        // views are bound.
        viewPager.setCurrentItem(page, false);
    }

    public void setOnSearchChangeListener(OnSearchChangeListener listener) {
        this.listener = listener;
    }

}
