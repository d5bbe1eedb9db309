package unnamed;

/**
 * The web views' text selection menu and image long press. The web views report under the short
 * names (onCopy, onSearch, ...), which hand on to the menu-click methods that implementations define;
 * asking about the selected text is the comment item.
 */
public interface ContextMenuListener {
    void onMenuShown();

    void onCopyMenuClick();

    void onSearchMenuClick();

    void onShareMenuClick();

    void onCommentMenuClick();

    void onImageMenuClick(String imageUrl);

    default void onMenuShow() {
        onMenuShown();
    }

    default void onCopy() {
        onCopyMenuClick();
    }

    default void onSearch() {
        onSearchMenuClick();
    }

    default void onShare() {
        onShareMenuClick();
    }

    default void onAsk() {
        onCommentMenuClick();
    }

    default void onAskAi() {
        onCommentMenuClick();
    }

    default void onImageLongPress(String imageUrl) {
        onImageMenuClick(imageUrl);
    }
}
