package unnamed;

/**
 * A bottom-tab item that shows itself selected or not.
 */
public interface TabItemView {
    void setTabSelected(boolean select);
}
