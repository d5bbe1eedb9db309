package unnamed;

/**
 * Event of the blink screens; type names it, blinkId (when given) the blink.
 */
public class BlinkEvent {
    public final String type;
    public final String blinkId;

    public BlinkEvent(String type) {
        this.type = type;
        this.blinkId = null;
    }

    public BlinkEvent(String type, String blinkId) {
        this.type = type;
        this.blinkId = blinkId;
    }

    public String getType() {
        return type;
    }

    public String getBlinkId() {
        return blinkId;
    }
}
