package unnamed;

/**
 * Live media list scroll news, by type.
 */
public class MediaScrolledEvent {

    public String type;

    public MediaScrolledEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
