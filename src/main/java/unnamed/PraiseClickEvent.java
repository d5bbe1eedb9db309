package unnamed;

/**
 * Praise button click, by type.
 */
public class PraiseClickEvent {

    public String type;

    public PraiseClickEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
