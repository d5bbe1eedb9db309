/*
 * Carries a live-room action type and a user name, both private and read through getters.
 */
package net.torrilor.csdnplus.bean.event;

public class LiveFocusEvent {

    public static final String EVENT_LIVE_FOLLOW = "dofollow";
    public static final String EVENT_LIVE_UNFOLLOW = "unfollow";
    public static final String EVENT_LIVE_LOGIN = "login";

    private String userName;
    private String type;

    /**
     * Takes type before userName, the reverse of field order. Nothing checks type against the
     * three constants above, so any string is stored.
     */
    public LiveFocusEvent(String type, String userName) {
        this.userName = userName;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }
}
