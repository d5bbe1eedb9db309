/*
 * Carries a type string, drawn from three show and hide pairs of constants, and an optional video
 * position. Both fields are private and have getters only.
 */
package net.torrilor.csdnplus.bean.event;

/**
 * 应用内直播红点显示
 */
public class LivingCountEvent {

    /**
     * This pair uses a short dotted form, unlike the two pairs below, so compare against the
     * constants rather than retyped literals.
     */
    public static final String EVENT_TYPE_SHOW_DOT = "show.dot";
    public static final String EVENT_TYPE_HIDE_DOT = "hide.dot";

    public static final String EVENT_TYPE_SHOW_FOCUS_DOT = "event_type_show_focus_dot";
    public static final String EVENT_TYPE_HIDE_FOCUS_DOT = "event_type_hide_focus_dot";

    public static final String EVENT_TYPE_SHOW_HOT_DOT = "event_type_show_hot_dot";
    public static final String EVENT_TYPE_HIDE_HOT_DOT = "event_type_hide_hot_dot";

    private String type;
    private int videoPosition;


    public LivingCountEvent(String type,int videoPosition) {
        this.type = type;
        this.videoPosition = videoPosition;
    }

    /**
     * Leaves videoPosition at 0, so a receiver cannot tell this form from an explicit position 0.
     */
    public LivingCountEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public int getVideoPosition() {
        return videoPosition;
    }
}
