package unnamed;

/**
 * Player orientation news, by type.
 */
public class PlayOrientationEvent {

    public String type;

    public PlayOrientationEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
