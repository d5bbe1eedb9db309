package unnamed;

import android.view.MotionEvent;

/**
 * Event of a blink video: type names it, blinkId is the video's blink, event the touch that caused it.
 */
public class BlinkVideoEvent {
    public final String type;
    public final String blinkId;
    public final MotionEvent event;

    public BlinkVideoEvent(String type, String blinkId, MotionEvent event) {
        this.type = type;
        this.blinkId = blinkId;
        this.event = event;
    }

    public String getType() {
        return type;
    }

    public String getBlinkId() {
        return blinkId;
    }

    public MotionEvent getEvent() {
        return event;
    }
}
