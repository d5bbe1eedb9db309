package unnamed;

import androidx.fragment.app.Fragment;

import net.torrilor.csdnplus.bean.HomeTagsBean;

/**
 * Makes the fragment of a tab, as RouteRegistry does from the tab's parameter and route url.
 */
public class FeedFragmentFactory {
    private static final FeedFragmentFactory INSTANCE = new FeedFragmentFactory();

    public static FeedFragmentFactory getInstance() {
        return INSTANCE;
    }

    public Fragment createFragment(HomeTagsBean tab) {
        return RouteRegistry.getInstance().createFragment(tab.getParameter(), tab.getRoutUrl());
    }
}
