package unnamed;

/**
 * A web view's back-forward list, whichever engine the view runs on.
 */
public interface WebHistoryList {

    WebHistoryEntry getItemAt(int index);

    WebHistoryEntry getCurrentItem();

    int getSize();

    int getCurrentIndex();
}
