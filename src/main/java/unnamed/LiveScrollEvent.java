package unnamed;

/**
 * Live room scroll news, by type.
 */
public class LiveScrollEvent {

    public String type;

    public LiveScrollEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
