package unnamed;

/**
 * Live room refresh, by type; LivePublishRefreshEvent subscribers get it.
 */
public class LiveRefreshEvent extends LivePublishRefreshEvent {

    public LiveRefreshEvent(String type) {
        super(type);
    }
}
