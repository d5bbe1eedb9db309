package unnamed;

import net.torrilor.csdnplus.listener.MyBlogBbsPageChangeListener;

/**
 * MyBlogBbsPageChangeListener's callback under the name the relationship pager uses.
 */
public interface PageChangeCallbacks {

    interface Callback extends MyBlogBbsPageChangeListener.Callback {
    }
}
