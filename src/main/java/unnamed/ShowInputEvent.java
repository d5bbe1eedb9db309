package unnamed;

/**
 * Request to show a video's danmaku input, by type.
 */
public class ShowInputEvent {

    public String type;

    public ShowInputEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
