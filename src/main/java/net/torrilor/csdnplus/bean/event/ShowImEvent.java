package net.torrilor.csdnplus.bean.event;

/**
 * Asks the main screen to show (true) or hide the message entry.
 */
public class ShowImEvent {
    public boolean show;

    public ShowImEvent(boolean show) {
        this.show = show;
    }
}
