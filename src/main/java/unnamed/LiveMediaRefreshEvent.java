package unnamed;

/**
 * Refresh of the live media cards, by type.
 */
public class LiveMediaRefreshEvent {

    public String type;

    public LiveMediaRefreshEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
