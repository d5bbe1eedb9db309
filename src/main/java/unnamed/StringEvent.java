package unnamed;

/**
 * An event that is only its type text.
 */
public class StringEvent {

    public String type;

    public StringEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
