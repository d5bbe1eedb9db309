package unnamed;

/**
 * Search news, by type.
 */
public class SearchEvent {

    public String type;

    public SearchEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
