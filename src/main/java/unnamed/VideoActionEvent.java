package unnamed;

/**
 * A video action, by type.
 */
public class VideoActionEvent {

    public String type;

    public VideoActionEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
