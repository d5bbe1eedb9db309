package unnamed;

/**
 * Live room data news, by type.
 */
public class LiveBeanEvent {

    public String type;

    public LiveBeanEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
