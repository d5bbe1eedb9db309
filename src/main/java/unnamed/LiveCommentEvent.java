package unnamed;

/**
 * Live comment list news, by type.
 */
public class LiveCommentEvent {

    public String type;

    public LiveCommentEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
