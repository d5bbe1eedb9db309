package unnamed;

/**
 * Live room action news, by type; LiveEvent subscribers get it.
 */
public class LiveActionEvent extends LiveEvent {

    public LiveActionEvent(String type) {
        super(type);
    }
}
