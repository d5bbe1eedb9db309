package unnamed;

/**
 * A live room button, by type; LiveActionEvent subscribers get it.
 */
public class LiveButtonEvent extends LiveActionEvent {

    public LiveButtonEvent(String type) {
        super(type);
    }
}
