/*
 * Holds one type string, given at construction and read through getType.
 */
package unnamed;

/**
 * Message news, by type.
 */
public class MessageEvent {

    public String type;

    public MessageEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
