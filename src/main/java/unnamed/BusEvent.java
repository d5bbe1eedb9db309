package unnamed;

/**
 * Event of the live room posted on the event bus; type names what happened; LiveVoteEvent
 * subscribers get it.
 */
public class BusEvent extends LiveVoteEvent {

    public BusEvent(String type) {
        super(type, null, 0);
    }
}
