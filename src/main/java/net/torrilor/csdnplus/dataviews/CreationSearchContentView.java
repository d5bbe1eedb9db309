/*
 * Shows search results for one tag at a time in a tab layout over a view pager. setTagTitle
 * chooses the tag. It rebuilds the shared single-entry title and fragment lists, creating and
 * caching one fragment per known tag, then installs the pager adapter or updates it.
 * searchKeywords stores the keyword and sends it to the cached fragment for the current tag; with
 * no known tag it sends it to the page the pager shows, chosen by fragment type. When a page is
 * selected, the view shows an empty-keyword toast and notifies an optional listener.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import net.torrilor.csdnplus.module.creationList.CreationListFragment;
import net.torrilor.csdnplus.module.search.SearchActivity;
import net.torrilor.view.tablayout.SlidingTabLayout;

import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

@SuppressWarnings({"CanBeFinal", "unused"})
public class CreationSearchContentView extends LinearLayout {

    public static final int PAGE_COUNT = 4;

    // Filled by the generated binding during ButterKnife.bind in initView, so they are null until
    // a constructor has run.
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.vp_result)
    ContactViewPager viewPager;


    // Kept so setTagTitle can cast it to FragmentActivity for its support fragment manager.
    public Context context;

    // These same list instances go to the pager adapter. After setTagTitle, titles holds just the
    // tag, and fragments holds its fragment, or nothing for an unknown tag.
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    public FeedFragmentPagerAdapter pagerAdapter;


    // Set once the adapter exists and the page listener is registered, so later tag changes update
    // the adapter instead of adding another listener.
    public boolean pagerInitialized = false;

    // Every constructor stores the context and inflates the layout before returning.
    public CreationSearchContentView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CreationSearchContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CreationSearchContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (SearchActivity) context;
        initView();
    }

    public final void initView() {
        // Inflating with this as root attaches the children directly, and binding must come after
        // it so the bound ids exist.
        LayoutInflater.from(context).inflate(R.layout.creation_view_search_content_layout, this);
        ButterKnife.bind(this);
    }

    // The last keyword given to searchKeywords, empty ones included; the page listener reads it to
    // decide on the toast.
    public String keywords;

    // True only when the cached fragment for that title exists, is added and is not detached. Any
    // other title gives false, as does "下载" before setTagTitle("下载") has ever created its
    // fragment.
    public final boolean isFragmentReady(String titleStr) {

        if (titleStr.equals("文章")) {
            if (articleFragment == null)
                return false;
            else {
                return articleFragment.isAdded() && !articleFragment.isDetached();
            }
        } else if (titleStr.equals("下载")) {

            if (downloadFragment == null)
                return false;
            else {
                return downloadFragment.isAdded() && !downloadFragment.isDetached();
            }

        } else if (titleStr.equals("问答")) {

            if (questionFragment == null)
                return false;
            else {
                return questionFragment.isAdded() && !questionFragment.isDetached();
            }

        }
        return false;
    }

    // Only the article fragment gets the keyword alone; the download, question and container
    // fragments also get currentTabName to use with their sort.
    public void searchKeywords(String currentTabName, String keywords) {
        // An empty keyword is still stored, so the page listener sees it, but no fragment is
        // searched.
        if (StringUtils.isEmpty(keywords)) {
            this.keywords = keywords;
            return;
        }
        this.keywords = keywords;
        // For a known tag the method returns inside this block whether or not the fragment was
        // ready, so a search made before the fragment attaches is not retried here.
        if (tagTitle != null) {
            if (tagTitle.equals("文章")) {
                if (articleFragment != null && isFragmentReady("文章")) {
                    articleFragment.search(keywords);
                }
                return;
            } else if (tagTitle.equals("下载")) {
                if (downloadFragment != null && isFragmentReady("下载")) {
                    downloadFragment.searchKeywordWithSort(currentTabName, keywords);
                }
                return;
            } else if (tagTitle.equals("问答")) {
                if (questionFragment != null && isFragmentReady("问答")) {
                    questionFragment.searchKeywordWithSort(currentTabName, keywords);
                }
                return;
            }
        }
        // Reached only when tagTitle is null or not one of the three known tags.
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            if (currentFragment instanceof FeedListFragment) {
                FeedListFragment feedListFragment = (FeedListFragment) currentFragment;
                if (feedListFragment.isAdded() && !feedListFragment.isDetached()) {
                    feedListFragment.search(currentTabName, keywords);
                }
            } else if (currentFragment instanceof SearchContainerFragment) {
                SearchContainerFragment searchContainerFragment = (SearchContainerFragment) currentFragment;
                if (searchContainerFragment.isAdded() && !searchContainerFragment.isDetached()) {
                    searchContainerFragment.searchKeywordWithSort(currentTabName, keywords);
                }
            } else if (currentFragment instanceof CreationListFragment) {
                CreationListFragment creationListFragment = (CreationListFragment) currentFragment;
                if (creationListFragment.isAdded() && !creationListFragment.isDetached()) {
                    creationListFragment.search(keywords);
                }
            }

        }
    }


    public Fragment getCurrentFragment() {
        // Guards the index. After an unknown tag, fragments is empty, so item 0 is out of range
        // and null is returned.
        if (fragments != null && viewPager != null && viewPager.getCurrentItem() < fragments.size()) {
            return fragments.get(viewPager.getCurrentItem());
        }
        return null;
    }

    public String getKeywords() {
        return keywords;
    }

    public List<String> getTitleList() {
        return titles;
    }


    public void setCurrentPage(int index) {
        if (viewPager == null) {
            return;
        }
        // false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(index, false);
    }

    public void setOnSearchChangeListener(OnSearchChangeListener onSearchChangeListener) {
        this.searchChangeListener = onSearchChangeListener;
    }

    // Optional; when set, it gets the position of every page selection.
    public OnSearchChangeListener searchChangeListener;

    // 记录当前tag所以没必要再次刷新唯一的tableLayout
    public String tagTitle;
    // Reset to the single type id of the download or question tag; switching to the article tag
    // leaves it as it was.
    public List<Integer> tabIds = new ArrayList<>();


    // Created lazily in setTagTitle and reused across tag switches, so each keeps its own state.
    public CreationListFragment articleFragment;
    public SearchContainerFragment downloadFragment;
    public SearchContainerFragment questionFragment;

    @BindString(R.string.search_empty)
    String searchEmptyStr;

    // Returns early when the same tag is asked for and its fragment is ready, which avoids
    // rebuilding the pager. Otherwise the lists are rebuilt and the pager is refreshed.
    public void setTagTitle(String tagTitle) {
        if (this.tagTitle != null && this.tagTitle.equals(tagTitle) && isFragmentReady(tagTitle)) {
            return;
        }

        this.tagTitle = tagTitle;
        titles.clear();
        fragments.clear();
        // The title is added before the tag check, so an unknown tag leaves one title and no
        // fragment.
        titles.add(tagTitle);
        if (tagTitle.equals("文章")) {
            // Setup runs only on first creation; later calls reuse the already configured
            // fragment.
            if (articleFragment == null) {
                articleFragment = new CreationListFragment();
                articleFragment.setType(60211);
                articleFragment.setChannel("文章");
                articleFragment.setFromSearch(true);
            }
            fragments.add(articleFragment);
        } else if (tagTitle.equals("下载")) {
            tabIds.clear();
            tabIds.add(1034);
            if (downloadFragment == null) {
                downloadFragment = new SearchContainerFragment();
                downloadFragment.setType(1034);
                setChannelArgument(downloadFragment, "下载");
            }
            fragments.add(downloadFragment);
        } else if (tagTitle.equals("问答")) {
            tabIds.clear();
            tabIds.add(1033);
            if (questionFragment == null) {
                questionFragment = new SearchContainerFragment();
                questionFragment.setType(1033);
                setChannelArgument(questionFragment, "问答");
            }
            fragments.add(questionFragment);
        }
        // The first call creates the adapter over the shared lists and registers the listener
        // once. Later calls hand the rebuilt lists to updateData.
        if (pagerAdapter == null || !pagerInitialized) {
            pagerAdapter = new FeedFragmentPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), fragments, titles);
            viewPager.setAdapter(pagerAdapter);

            pagerInitialized = true;
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The toast needs the view to be visible and the keyword to be empty, and
                    // position 4 is skipped. The listener below is notified in every case.
                    if (CreationSearchContentView.this.getVisibility() == View.VISIBLE) {
                        if (StringUtils2.isEmpty(keywords)) {

                            // 获取位于第几个tab了
                            if (position != 4) {
                                ToastUtils.show(searchEmptyStr);
                            }
                        }
                    }
                    if (searchChangeListener != null) {
                        searchChangeListener.onSearchChangeClick(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

        } else {
            pagerAdapter.updateData(fragments, titles);
        }
        // The limit equals the title count, which is 1 here, so no page gets dropped.
        viewPager.setOffscreenPageLimit(titles.size());
        viewPager.refresh();
        // Re-attached after the adapter data changes so the tabs follow the current titles.
        tabLayout.setViewPager(viewPager);
    }


    // Keeps any arguments the fragment already has and adds or overwrites only the channel key.
    public final void setChannelArgument(Fragment fragment, String category) {
        Bundle args;
        if (fragment.getArguments() != null) {
            args = fragment.getArguments();
        } else {
            args = new Bundle();
        }
        args.putString("channel", category);
        fragment.setArguments(args);
    }

    // Told the position of each page the pager selects.
    public interface OnSearchChangeListener {
        void onSearchChangeClick(int position);
    }


}
