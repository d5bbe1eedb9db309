package unnamed;

/**
 * Actions of the blog detail's menu: the text size, and the floating window on or off.
 */
public interface BlogMenuListener {
    void onTextSizeClick();

    void onFloatClick(boolean floating);
}
