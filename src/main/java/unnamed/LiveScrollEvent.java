package unnamed;

/**
 * Live room scroll news, by type; MediaScrolledEvent subscribers get it.
 */
public class LiveScrollEvent extends MediaScrolledEvent {

    public LiveScrollEvent(String type) {
        super(type);
    }
}
