package unnamed;

/**
 * Multi-link live news, by type.
 */
public class MultiLinkEvent {

    public String type;

    public MultiLinkEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
