package net.torrilor.csdnplus.video.gesture;

/**
 * Names the player views use for the gesture callbacks of GestureHelper.
 */
public class GestureControl {

    /**
     * GestureHelper's listener under this name: vertical scrolls on the left and right half.
     */
    public interface GestureControlListener extends GestureHelper.GestureControlListener {
    }
}
