package unnamed;

import java.util.List;

import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.dataviews.BlinkTabView;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinkView2;

/**
 * Blink detail adapters: the blink shown with its entry source, and the tab titles with their
 * click listener.
 */
public class BlinkBindingAdapters {

    public static void setBlink(BlinkView2 blinkView, BlinkBean blink, String entryFrom) {
        if (blink != null) {
            blinkView.bindBlink(blink, entryFrom);
        }
    }

    public static void setTabs(BlinkTabView tabView, List<String> tabs, BlinkTabView.OnTabClickListener listener) {
        TabBindingAdapters.setTabs(tabView, tabs, listener);
    }
}
