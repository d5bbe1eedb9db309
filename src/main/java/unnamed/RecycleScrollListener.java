package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told of a list's scrolling, as RecyclerView.OnScrollListener is.
 */
public interface RecycleScrollListener {

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
