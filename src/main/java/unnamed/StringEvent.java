package unnamed;

/**
 * An event that is only its type text; LiveOrientationEvent subscribers get it.
 */
public class StringEvent extends LiveOrientationEvent {

    public StringEvent(String type) {
        super(type);
    }
}
