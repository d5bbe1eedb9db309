package unnamed;

/**
 * Live watcher news, by type.
 */
public class LiveWatcherEvent {

    public String type;

    public LiveWatcherEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
