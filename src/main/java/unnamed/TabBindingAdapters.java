package unnamed;

import java.util.List;

import net.torrilor.csdnplus.dataviews.BlinkTabView;

/**
 * Fills the tab view with the bound titles and sets its click listener.
 */
public class TabBindingAdapters {

    public static void setTabs(BlinkTabView tabView, List<String> tabs, BlinkTabView.OnTabClickListener listener) {
        if (tabs != null) {
            tabView.setBindViewPager(tabs);
        }
        tabView.setOnTabClickListener(listener);
    }
}
