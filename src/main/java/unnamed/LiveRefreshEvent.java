package unnamed;

/**
 * Live room refresh, by type.
 */
public class LiveRefreshEvent {

    public String type;

    public LiveRefreshEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
