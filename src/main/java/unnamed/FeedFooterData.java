package unnamed;

/**
 * The footer row of a feed, with its text.
 */
public class FeedFooterData {
    public String text;

    public FeedFooterData(String text) {
        this.text = text;
    }
}
