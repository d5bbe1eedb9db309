package unnamed;

/**
 * A history entry holding the engine's own history item (system or X5).
 */
public class WebHistoryItemWrapper implements WebHistoryEntry {

    public final Object item;

    public WebHistoryItemWrapper(Object item) {
        this.item = item;
    }
}
