package unnamed;

/**
 * Search VIP filter news, by type.
 */
public class SearchVipEvent {

    public String type;

    public SearchVipEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
