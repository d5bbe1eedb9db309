package unnamed;

/**
 * Live reservation list news, by type.
 */
public class LivePublishRefreshEvent {

    public String type;

    public LivePublishRefreshEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
