/*
 * Listener for list page state that combines the refresh and load callbacks of its two parent
 * interfaces with item-level notifications for paging, insertion, removal, moves, selection,
 * enabling, range changes and scrolling.
 */
package unnamed;

/**
 * 列表页状态监听器
 */
public interface ItemStateListener extends RefreshLoadListener, RefreshStateListener2 {

    void onPageTransformed(ItemRender refreshLayout, boolean upDirection, float longValue, int start, int end, int pageSize);

    void onItemInserted(ItemHolder2 refreshLayout, int start, int offset);

    void onItemRemoved(ItemRender refreshLayout, int position, int itemCount);

    void onItemMoved(ItemHolder2 refreshLayout, int fromPosition, int toPosition);

    void onItemSelected(ItemRender oItem, boolean success);

    void onItemEnabled(ItemHolder2 oItem, boolean err);

    void onItemRangeChanged(ItemRender refreshLayout, int upDirection, int longValue);

    void onItemScrolled(ItemHolder2 refreshLayout, boolean upDirection, float longValue, int start, int end, int pageSize);
}
