package unnamed;

/**
 * End of a live, by type; LivePublishFinishEvent subscribers get it too.
 */
public class LiveFinishEvent extends LivePublishFinishEvent {

    public LiveFinishEvent(String type) {
        super(type);
    }
}
