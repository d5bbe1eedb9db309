package unnamed;

/**
 * A click on a search history word.
 */
public interface OnHistoryClickListener {
    void onHistoryClick(String keywords);
}
