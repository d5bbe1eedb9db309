package unnamed;

/**
 * Live media list scroll news, by type; MediaScrollEvent subscribers get it.
 */
public class MediaScrolledEvent extends MediaScrollEvent {

    public MediaScrolledEvent(String type) {
        super(type);
    }
}
