package unnamed;

/**
 * Live media list scroll news, by type.
 */
public class MediaScrollEvent {

    public String type;

    public MediaScrollEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
