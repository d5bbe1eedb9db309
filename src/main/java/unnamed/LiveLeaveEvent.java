/*
 * Event object carrying a string type; LiveRoomExit posts it on the default EventBus with type
 * LIVE_LEAVE_CLOSE.
 */
package unnamed;

public class LiveLeaveEvent {

    public final static String LIVE_LEAVE_CLOSE = "live.leave.close";

    public String type;

    public LiveLeaveEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
