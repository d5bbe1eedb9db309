/*
 * Keeps a tab strip and view pager in step with a list of forum sections: two fixed sections are
 * shown first, and for a logged-in user every forum marked as favorited in the server's forum tree
 * is appended and the pages are rebuilt. Display names and URL names live in two parallel static
 * lists that must stay index-aligned, because tab titles come from one and each page's feed
 * category from the other. Each rebuild refreshes the titles, creates one lazily loaded feed
 * fragment per name and hands both lists to the pager adapter. The page-change listener and
 * display() together track the visible fragment and pause and resume it by hand.
 */
package com.torrilor.bbscomponent.utils;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.torrilor.bbscomponent.Interface.RefreshBbsData;
import com.torrilor.bbscomponent.bean.GetForumsTree;
import com.torrilor.bbscomponent.bean.ResponseResult;
import com.torrilor.bbscomponent.dataviews.ContactViewPager;
import com.torrilor.bbscomponent.dataviews.FeedFragmentPagerAdapter;
import com.torrilor.bbscomponent.fragment.FeedListFragment;
import com.torrilor.bbscomponent.http.Http;
import com.torrilor.bbscomponent.http.HttpResponseCallback;
import com.torrilor.bbscomponent.listener.MyBlogBbsPageChangeListener;
import com.torrilor.bbscomponent.utils.sp.LoginSP;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BbsOrderUtils {
    /**
     * Static, so every instance shares it; entry i pairs with entry i of mGetForumsTreeUrlName.
     */
    public static List<String> mGetForumsTreeName = new ArrayList<>();
    public static List<String> mGetForumsTreeUrlName = new ArrayList<>();
    /**
     * URL names from the last title refresh, split from the joined string; replaced only when that
     * join changes.
     */
    public static String[] newsUrlClassify = {};
    /**
     * Comma-joined URL names from the last refresh, null before the first one; used to spot an
     * unchanged list.
     */
    private String strUrlTags = null;
    private List<String> realTags = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private SlidingTabLayout mTabLayout;
    private ContactViewPager mViewPager;
    private RefreshBbsData.GetForumsTreeCallback callback;
    private Activity mActivity;

    private FeedFragmentPagerAdapter mPageViewAdapter;

    private Fragment mCurrentFragment;

    public BbsOrderUtils(final Fragment mFragment, SlidingTabLayout slidingTabLayout, ContactViewPager contactViewPager, RefreshBbsData.GetForumsTreeCallback callback) {
        mActivity = mFragment.getActivity();
        mTabLayout = slidingTabLayout;
        this.callback = callback;
        this.mViewPager = contactViewPager;
        // fragmentList and realTags go to the adapter here and are later cleared and refilled,
        // never reassigned, so the adapter keeps seeing the current contents.
        mPageViewAdapter = new FeedFragmentPagerAdapter(mFragment.getChildFragmentManager(), fragmentList, realTags);
        mViewPager.setAdapter(mPageViewAdapter);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setSnapOnTabClick(true);
        mViewPager.addOnPageChangeListener(new MyBlogBbsPageChangeListener(new RefreshBbsData.Callback() {
            @Override
            public void callback(int position) {
                // Does nothing until display() has set a current fragment, and ignores a position
                // past the end of the list.
                if (mCurrentFragment != null && fragmentList != null && fragmentList.size() > 0 && position < fragmentList.size()) {
                    // Lifecycle calls are forwarded by hand so only the visible page acts as
                    // resumed; the old page is paused before the new one resumes.
                    mCurrentFragment.onPause();
                    mCurrentFragment = fragmentList.get(position);
                    mCurrentFragment.onResume();
                }
            }
        }));
    }



    /**
     * With isFirstLoad true the lists are reset to the two fixed sections and shown at once,
     * before any network reply; a logged-in user then triggers the forum-tree request. With
     * isFirstLoad false only a logged-in user gets a redisplay; otherwise nothing happens.
     */
    public void displayReadTagAndList(final boolean isFirstLoad, final int tagindex) {
        if (isFirstLoad) {
            mGetForumsTreeName.clear();
            mGetForumsTreeUrlName.clear();
            mGetForumsTreeName.add("技术区");
            mGetForumsTreeUrlName.add("tech");
            mGetForumsTreeName.add("生活区");
            mGetForumsTreeUrlName.add("nontech");
            display(tagindex);
        }
        if (LoginSP.isLogin()) {
            if(isFirstLoad){
                Http.getGW("cms-app/v1/bbs/may_login/forums_tree")
                        .execute(new HttpResponseCallback<ResponseResult<List<GetForumsTree>>>() {
                            @Override
                            public void onHttpSuccess(ResponseResult<List<GetForumsTree>> result) {
                                List<GetForumsTree> data = result.data;
                                // The callback gets the raw list before filtering, even when it is
                                // null.
                                callback.callback(data);
                                if (data != null) {
                                    for (int i = 0; i < data.size(); i++) {
                                        // A favorited top-level forum becomes one tab and its
                                        // children are not examined; otherwise each favorited
                                        // child becomes its own tab. Example: tree [A favorited, B
                                        // with children B1 favorited and B2] gives tabs 技术区, 生活区,
                                        // A, B1.
                                        if (data.get(i).is_favorited) {
                                            mGetForumsTreeName.add(data.get(i).name);
                                            mGetForumsTreeUrlName.add(data.get(i).getUrlname());
                                        } else {
                                            List<GetForumsTree.ChildForums> childForums = data.get(i).getChild_forums();
                                            for (int j = 0; j < childForums.size(); j++) {
                                                if (childForums.get(j).is_favorited) {
                                                    mGetForumsTreeName.add(childForums.get(j).name);
                                                    mGetForumsTreeUrlName.add(childForums.get(j).getUrlname());
                                                }
                                            }
                                        }
                                    }
                                    // Favorites are appended after the two fixed sections, so this
                                    // second display rebuilds every page; a null body leaves the
                                    // first-load tabs as they were.
                                    display(tagindex);
                                }
                            }

                            @Override
                            public void onHttpFailed(String error) {

                            }
                        });
            }else{
                display(tagindex);
            }
        }
    }

    /**
     * Titles are refreshed before the fragments are rebuilt, since the adapter receives realTags
     * together with the new fragment list.
     */
    public void display(int tagindex) {

        displayReadTag();
        addListView2PageView();
        // Selected once the adapter holds the new fragments, so the index is not clamped to the
        // old page count.
        mViewPager.setCurrentItem(tagindex);
        mViewPager.setScrollEnable();
        // An index past the end of the new list leaves mCurrentFragment on the previous fragment.
        if (fragmentList != null && tagindex < fragmentList.size()) {
            mCurrentFragment = fragmentList.get(tagindex);
        }
    }


    /**
     * Rebuilds realTags only when the joined URL names differ from the last call; otherwise it
     * returns early and keeps the old titles, even if only display names changed.
     */
    private void displayReadTag() {
        StringBuilder strbuilder = new StringBuilder();
        StringBuilder strbuilder2 = new StringBuilder();

        // Example: URL names [tech, nontech] join to tech,nontech, and split(",") drops the
        // trailing empty piece, giving two entries again.
        for (int i = 0; i < mGetForumsTreeUrlName.size(); i++) {
            strbuilder.append(mGetForumsTreeUrlName.get(i)).append(",");
            strbuilder2.append(mGetForumsTreeName.get(i)).append(",");
        }

        String strUrltags2;
        String strRealtags2;

        // The first call always takes the new strings; later calls take them only when the URL
        // join changed.
        if (strUrlTags == null) {
            strUrlTags = strbuilder.toString();
            strUrltags2 = strbuilder.toString();
            strRealtags2 = strbuilder2.toString();

        } else {
            if (strUrlTags.equals(strbuilder.toString())) {
                return;
            } else {
                strUrlTags = strbuilder.toString();
                strUrltags2 = strbuilder.toString();
                strRealtags2 = strbuilder2.toString();
            }

        }
        newsUrlClassify = strUrltags2.split(",");
        if (newsUrlClassify.length > 0) {
            List<String> realTagsTemp = new ArrayList<>();
            List<String> realTagsTemp2 = new ArrayList<>(Arrays.asList(strRealtags2.split(",")));

            realTagsTemp.addAll(realTagsTemp2);
            // Refilled in place, not reassigned, because the adapter holds this same list.
            realTags.clear();
            realTags.addAll(realTagsTemp);
        }
    }

    /**
     * 将所有的listview添加到ViewPager
     */
    private void addListView2PageView() {
        // Fresh fragments are built on every call, even when displayReadTag returned early for an
        // unchanged list.
        try {
            fragmentList.clear();
            for (int i = 0; i < mGetForumsTreeName.size(); i++) {
                FeedListFragment listFragment = new FeedListFragment();
                String url = "";
                // A name with no matching URL name gets an empty category.
                if (null != mGetForumsTreeUrlName && i < mGetForumsTreeUrlName.size()) {
                    url = mGetForumsTreeUrlName.get(i);
                }
                // Each page is a feed of type 1001 filtered by its URL name, loading only once it
                // becomes visible.
                listFragment.setTypeAndCategory(1001, url);
                listFragment.setIsLazyLoad(true);
                fragmentList.add(listFragment);
            }
            mPageViewAdapter.setDatas(fragmentList, realTags);
            // Binding the tab layout to the pager again makes it rebuild its tabs from the
            // adapter's new titles.
            mTabLayout.setViewPager(mViewPager);
            mTabLayout.setSnapOnTabClick(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }
}
