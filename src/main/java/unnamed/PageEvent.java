package unnamed;

/**
 * Preview page news, by type.
 */
public class PageEvent {

    public String type;

    public PageEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
