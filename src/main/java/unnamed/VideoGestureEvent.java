package unnamed;

import android.view.MotionEvent;

/**
 * A gesture on a video, by type, with the item id and the touch; BlinkVideoEvent subscribers get it.
 */
public class VideoGestureEvent extends BlinkVideoEvent {

    public VideoGestureEvent(String type, String id, MotionEvent motionEvent) {
        super(type, id, motionEvent);
    }
}
