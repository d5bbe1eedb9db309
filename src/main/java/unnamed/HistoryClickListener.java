package unnamed;

/**
 * A click on a search history word, as OnHistoryClickListener.
 */
public interface HistoryClickListener extends OnHistoryClickListener {
}
