package unnamed;

/**
 * Live publishing listener news, by type; ListenerEvent subscribers get it.
 */
public class LivePublishListenerEvent extends ListenerEvent {

    public LivePublishListenerEvent(String type) {
        super(type);
    }
}
