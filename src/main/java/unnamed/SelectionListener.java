/*
 * Callbacks for an item becoming selected or unselected, and for a reset.
 */
package unnamed;

/**
 * 选中回调
 */
public interface SelectionListener {
    void onSelected(SelectableItem data);
    void onUnselected(SelectableItem data);
    void onReset();
}
