package unnamed;

/**
 * Live publishing listener news, by type.
 */
public class LivePublishListenerEvent {

    public String type;

    public LivePublishListenerEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
