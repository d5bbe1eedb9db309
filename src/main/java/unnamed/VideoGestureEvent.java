package unnamed;

import android.view.MotionEvent;

/**
 * A gesture on a video, by type, with the item id and the touch.
 */
public class VideoGestureEvent {

    public String type;
    public String id;
    public MotionEvent motionEvent;

    public VideoGestureEvent(String type, String id, MotionEvent motionEvent) {
        this.type = type;
        this.id = id;
        this.motionEvent = motionEvent;
    }
}
