package unnamed;

/**
 * Live media news, by type.
 */
public class LiveMediaEvent {

    public String type;

    public LiveMediaEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
