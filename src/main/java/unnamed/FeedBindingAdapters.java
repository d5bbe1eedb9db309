/*
 * Data-binding adapters that configure a RecyclerView or a FeedView from layout attributes, using
 * the names held in the constants. The two list binders follow the same path. They choose an
 * adapter, push the view-type resolver, item binder and items into it, and optionally reverse the
 * layout. They attach the adapter only when it differs from the one already on the view. The
 * FeedView binder also applies refresh, load-more, footer, exposure and waterfall settings. The
 * single-attribute adapters turn boolean flags into no-data, scroll-to-top and request-finished
 * actions.
 */
package unnamed;

import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import net.torrilor.feed.adapter.BindingRecyclerViewAdapter;
import net.torrilor.feed.view.FeedView;

public class FeedBindingAdapters {

    /**
     * Attribute names as written in layouts. The BindingAdapter annotations below use these
     * constants, so changing a value renames the XML attribute.
     */
    public static final String ITEMS = "items";
    public static final String CUSTOM_VIEW_TYPE = "customViewType";
    public static final String CUSTOM_ADAPTER = "customAdapter";
    public static final String ON_ITEM_BIND = "onItemBind";
    public static final String REVERSE = "reverse";
    public static final String CALL_BACK = "callBack";
    public static final String ENABLE_PULL_DOWN_REFRESH = "enablePullDownRefresh";
    public static final String ENABLE_LOAD_MORE = "enableLoadMore";
    public static final String ENABLE_LOAD_MORE_FOOTER = "enableLoadMoreFooter";
    public static final String ENABLE_EXPOSURE = "enableExposure";
    public static final String WATER_FALL_FLOW = "waterFallFlow";

    /**
     * Attributes for one-shot FeedView actions, each handled by its own single-attribute adapter
     * below.
     */
    public static final String FEED_REQUEST_FINISH = "feedRequestFinish";
    public static final String FEED_NO_DATA = "feedNoData";
    public static final String FEED_SCROLL_TOP = "feedScrollTop";

    @BindingAdapter(FEED_NO_DATA)
    public static void bindFeedNoData(FeedView feedView, boolean isNoData) {
        feedView.setIsNoMoreData(isNoData);
    }

    @BindingAdapter(FEED_SCROLL_TOP)
    public static void bindFeedScrollTop(FeedView feedView, boolean isScrollTop) {
        // Only true scrolls to position 0; false does nothing.
        if (isScrollTop) {
            feedView.getRecyclerView().scrollToPosition(0);
        }
    }

    /**
     * With requireAll = false, data binding calls this method when any subset of the five
     * attributes is set and passes null for the rest. customViewType and onItemBind are still
     * handed to the adapter when null, replacing earlier values.
     */
    @BindingAdapter(value = {ITEMS, CUSTOM_VIEW_TYPE, CUSTOM_ADAPTER, ON_ITEM_BIND, REVERSE},
        requireAll = false)
    public static <T> void bindRecyclerView(RecyclerView recyclerView,
                                            ObservableList items,
                                            ChatItemTypeResolver<T> customViewType,
                                            BindingRecyclerViewAdapter<T> customAdapter, ItemBinder2<T> onItemBind,
                                            Boolean reverse) {


        // The cast assumes that any adapter already on the view is a BindingRecyclerViewAdapter.
        // An adapter of another type makes it throw ClassCastException.
        BindingRecyclerViewAdapter<T> oldAdapter = (BindingRecyclerViewAdapter<T>) recyclerView.getAdapter();
        BindingRecyclerViewAdapter<T> adapter = customAdapter;
        // The custom adapter comes first, then the one already attached, then a new one. For
        // example, a second binding pass with no customAdapter reuses the first pass's adapter.
        if (adapter == null) {
            if (oldAdapter == null) {
                adapter = new BindingRecyclerViewAdapter<>();
            } else {
                adapter = oldAdapter;

            }
        }
        adapter.setCustomViewTypeProducer(customViewType);
        adapter.setOnItemBind(onItemBind);
        adapter.setItems(items);
        // Reversal is only ever switched on, never off, and only when a layout manager is already
        // set. Layout managers of other types are left untouched.
        if (reverse != null && reverse && recyclerView.getLayoutManager() != null) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                linearLayoutManager.setReverseLayout(true);
                recyclerView.setLayoutManager(linearLayoutManager);
            } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                staggeredGridLayoutManager.setReverseLayout(true);
                recyclerView.setLayoutManager(staggeredGridLayoutManager);
            }
        }
        // setAdapter is skipped when the chosen adapter is already attached.
        if (oldAdapter != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Uses the same adapter choice as bindRecyclerView. Each Boolean is applied only when
     * non-null, so an attribute missing from this binding leaves the view's earlier setting in
     * place.
     */
    @BindingAdapter(value = {ITEMS, CUSTOM_VIEW_TYPE, CUSTOM_ADAPTER, ON_ITEM_BIND, CALL_BACK, ENABLE_PULL_DOWN_REFRESH, ENABLE_LOAD_MORE, ENABLE_LOAD_MORE_FOOTER, ENABLE_EXPOSURE, WATER_FALL_FLOW, REVERSE},
        requireAll = false)
    public static <T> void bindFeedView(FeedView feedView,
                                        ObservableList<T> items,
                                        ChatItemTypeResolver<T> customViewType,
                                        BindingRecyclerViewAdapter<T> customAdapter,
                                        ItemBinder2<T> onItemBind,
                                        FeedViewCallback feedViewCallback,
                                        Boolean enablePullDownRefresh,
                                        Boolean enableLoadMore,
                                        Boolean enableLoadMoreFooter,
                                        Boolean enableExposure,
                                        Boolean waterFallFlow,
                                        Boolean reverse) {


        BindingRecyclerViewAdapter<T> oldAdapter = (BindingRecyclerViewAdapter<T>) feedView.getRecyclerView().getAdapter();
        BindingRecyclerViewAdapter<T> adapter = customAdapter;
        if (adapter == null) {
            if (oldAdapter == null) {
                adapter = new BindingRecyclerViewAdapter<>();
            } else {
                adapter = oldAdapter;
            }
        }

        if (feedViewCallback != null)
            feedView.setFeedViewCallback(feedViewCallback);

        if (enablePullDownRefresh != null)
            feedView.setEnablePullDownRefresh(enablePullDownRefresh);

        if (enableLoadMore != null) {
            feedView.setEnableLoadMore(enableLoadMore);
            // Footer handling runs only when enableLoadMore is given and true and the passed
            // waterFallFlow is not true. For example, enableLoadMore=true with waterFallFlow=true
            // never touches the footer. This test reads the argument, not the view's setting,
            // which is only updated further down.
            if ((waterFallFlow == null || !waterFallFlow) && enableLoadMore) {
                if (enableLoadMoreFooter != null)
                    feedView.setEnableLoadMoreFooter(enableLoadMoreFooter);
                // Checked after the optional setter, so a footer flag left on by an earlier
                // binding still attaches the footer when enableLoadMoreFooter is absent now.
                if (feedView.isEnableLoadMoreFooter())
                    adapter.setFooter(feedView.getFooter());
            }
        }
        if (enableExposure != null)
            feedView.setEnableExposure(enableExposure);

        if (waterFallFlow != null)
            feedView.setWaterFallFlow(waterFallFlow);

        if (reverse != null && reverse && feedView.getRecyclerView().getLayoutManager() != null) {
            if (feedView.getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) feedView.getRecyclerView().getLayoutManager();
                linearLayoutManager.setReverseLayout(true);
                feedView.getRecyclerView().setLayoutManager(linearLayoutManager);
            } else if (feedView.getRecyclerView().getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) feedView.getRecyclerView().getLayoutManager();
                staggeredGridLayoutManager.setReverseLayout(true);
                feedView.getRecyclerView().setLayoutManager(staggeredGridLayoutManager);
            }
        }

        // Items are set after the footer and layout settings, whereas bindRecyclerView sets them
        // before reversing.
        adapter.setCustomViewTypeProducer(customViewType);
        adapter.setOnItemBind(onItemBind);
        adapter.setItems(items);

        if (oldAdapter != adapter) {
            feedView.getRecyclerView().setAdapter(adapter);
        }

    }

    @BindingAdapter(FEED_REQUEST_FINISH)
    public static void bindFeedRequestFinish(FeedView feedView, boolean isRequestFinish) {
        // True ends both the refresh and the load-more states together; false does nothing.
        if (isRequestFinish) {
            feedView.finishRefresh();
            feedView.finishLoadMore();
        }
    }

}
