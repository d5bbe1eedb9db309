package unnamed;

/**
 * New live publishing, by type; LiveShowEvent subscribers get it.
 */
public class LivePublishNewEvent extends LiveShowEvent {

    public LivePublishNewEvent(String type) {
        super(type);
    }
}
