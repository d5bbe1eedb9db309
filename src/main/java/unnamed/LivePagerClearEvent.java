package unnamed;

/**
 * Clearing of the live pager, by type.
 */
public class LivePagerClearEvent {

    public String type;

    public LivePagerClearEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
