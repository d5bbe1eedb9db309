/*
 * Event carrying an action string; the three constants give the show, hide and refresh values.
 */
package unnamed;

public class LiveMultiLinkEvent {

    public static final String ACTION_SHOW = "live.publish.multi.link.show";
    public static final String ACTION_HIDE = "live.publish.multi.link.hide";
    public static final String ACTION_REFRESH = "live.publish.multi.link.refresh";

    public String type;

    public LiveMultiLinkEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
