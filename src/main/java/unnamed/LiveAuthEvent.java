package unnamed;

/**
 * Live authorisation news, by type; AuthEvent subscribers get it.
 */
public class LiveAuthEvent extends AuthEvent {

    public LiveAuthEvent(String type) {
        super(type);
    }
}
