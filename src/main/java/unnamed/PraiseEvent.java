package unnamed;

/**
 * Praise news, by type.
 */
public class PraiseEvent {

    public String type;

    public PraiseEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
