/*
 * Shows a nav row of tags and, in one container, the page of the chosen tag. updateTabs fills the
 * nav view, routes each click to showTab and shows the selected tag. showTab builds a tag's page
 * from its route on first use and caches it by position; after that it only hides the old page and
 * shows the cached one. The classify and page name are copied into a page's arguments when it is
 * built, so they must be set before that.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.torrilor.csdnplus.bean.HomeTagsBean;
import net.torrilor.csdnplus.dataviews.HomeNavTabView;

/**
 * Shows a row of tags in a nav bar and, in the container below, the page of the chosen tag (made
 * from the tag's route the first time it is chosen, then kept). Each page gets the classify and
 * page name it was set up with.
 */
public class TabPagerManager {

    public final Context context;
    public final HomeNavTabView navTabView;
    public final int containerId;
    public final FragmentManager fragmentManager;
    /**
     * Built pages by tag position; a cached page is shown again with its state instead of being
     * rebuilt.
     */
    public final Map<Integer, Fragment> fragments = new HashMap<>();
    public String classify;
    public String pageName;
    public List<HomeTagsBean> tags;
    public int selectTag;
    public Fragment currentFragment;

    public TabPagerManager(Context context, HomeNavTabView navTabView, int containerId, FragmentManager fragmentManager) {
        this.context = context;
        this.navTabView = navTabView;
        this.containerId = containerId;
        this.fragmentManager = fragmentManager;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setTags(List<HomeTagsBean> tags) {
        this.tags = tags;
    }

    public void setSelectTag(int selectTag) {
        this.selectTag = selectTag;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /** Shows the tags and the page of the selected one. */
    public void updateTabs() {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        // An out-of-range selectTag, e.g. 4 with three tags, falls back to the first tag.
        int selected = selectTag >= 0 && selectTag < tags.size() ? selectTag : 0;
        navTabView.setDefaultIndex(selected);
        navTabView.setNavList(tags);
        navTabView.setOnNavTagClickListener((position, tag) -> showTab(position));
        showTab(selected);
    }

    /**
     * For an uncached page, tags must be set and position must be below its size, or tags.get
     * throws.
     */
    public void showTab(int position) {
        Fragment fragment = fragments.get(position);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Choosing the tag already shown hides nothing and just shows it again.
        if (currentFragment != null && currentFragment != fragment) {
            transaction.hide(currentFragment);
        }
        if (fragment == null) {
            fragment = RouteRegistry.getInstance().createFragmentByUrl(tags.get(position).getRoutUrl());
            // Arguments set by the route are kept; classify and page_name are added to them.
            Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
            args.putString("classify", classify);
            args.putString("page_name", pageName);
            fragment.setArguments(args);
            fragments.put(position, fragment);
            transaction.add(containerId, fragment);
        } else {
            transaction.show(fragment);
        }
        // Unlike commit, this also goes through after the state is saved, where the change may be
        // lost on restore.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }
}
