package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Asks for the next page once per scroll when the list comes to rest, or scrolls down, with its
 * last item in view. reset() makes it ask again after a new first page.
 */
public class AutoLoader {
    private final Runnable loadMore;
    private int requestedAtCount = -1;

    public AutoLoader(Runnable loadMore) {
        this.loadMore = loadMore;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            loadIfAtEnd(recyclerView);
        }
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            loadIfAtEnd(recyclerView);
        }
    }

    public void reset() {
        requestedAtCount = -1;
    }

    private void loadIfAtEnd(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }
        int count = manager.getItemCount();
        int last = -1;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        // One request per list size: the next one waits until the page has arrived.
        if (count > 0 && last >= count - 1 && count != requestedAtCount) {
            requestedAtCount = count;
            loadMore.run();
        }
    }
}
