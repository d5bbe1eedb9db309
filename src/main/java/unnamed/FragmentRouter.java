package unnamed;

import androidx.fragment.app.Fragment;

import net.torrilor.csdnplus.bean.HomeTagsBean;

/**
 * Makes the fragment of a tab, as RouteRegistry does from the tab's parameter and route url.
 */
public class FragmentRouter {
    private static final FragmentRouter INSTANCE = new FragmentRouter();

    public static FragmentRouter getInstance() {
        return INSTANCE;
    }

    public Fragment createFragment(HomeTagsBean tab) {
        return RouteRegistry.getInstance().createFragment(tab.getParameter(), tab.getRoutUrl());
    }
}
