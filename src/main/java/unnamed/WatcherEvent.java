package unnamed;

/**
 * Video watcher news, by type.
 */
public class WatcherEvent {

    public String type;

    public WatcherEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
