package unnamed;

/**
 * Live listener news, by type.
 */
public class ListenerEvent {

    public String type;

    public ListenerEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
