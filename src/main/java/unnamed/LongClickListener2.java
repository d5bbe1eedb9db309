package unnamed;

/**
 * Told which entry of the web page's text-selection menu was chosen, with the selected text. The
 * web view calls the ...Text names; listeners define the short ones.
 */
public interface LongClickListener2 {

    void onCopy(String text);

    void onShare(String text);

    void onSearch(String text);

    void onAsk(String text);

    default void onCopyText(String text) {
        onCopy(text);
    }

    default void onShareText(String text) {
        onShare(text);
    }

    default void onSearchText(String text) {
        onSearch(text);
    }

    default void onCommentText(String text) {
        onAsk(text);
    }
}
