package unnamed;

/**
 * Live room action news, by type.
 */
public class LiveActionEvent {

    public String type;

    public LiveActionEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
