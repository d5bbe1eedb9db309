package unnamed;

/**
 * The live publisher's mute state changed; LivePublishEvent subscribers get it too.
 */
public class LiveMuteEvent extends LivePublishEvent {

    public LiveMuteEvent(String type, boolean muted) {
        super(type);
        this.muted = muted;
    }
}
