package unnamed;

/**
 * A feed page that can go back to its top and reload. Pages name this one action differently, so
 * each name below hands on to the next until it reaches the one the page defines; every page
 * defines at least one of them.
 */
public interface RankFeedPage {

    default void scrollToTopAndRefresh() {
        refresh();
    }

    default void refresh() {
        refreshCurrent();
    }

    default void refreshCurrent() {
        refreshCurrentTab();
    }

    default void refreshCurrentTab() {
        onRefreshRequested();
    }

    default void onRefreshRequested() {
        scrollToTop();
    }

    default void scrollToTop() {
        backToTop();
    }

    default void backToTop() {
        refreshFeed();
    }

    default void refreshFeed() {
        backToTopAndRefresh();
    }

    default void backToTopAndRefresh() {
        scrollToTopAndRefresh();
    }
}
