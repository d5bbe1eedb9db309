/*
 * Carries a string event type for the live room; PREVIEW_PAUSE is the single predefined type.
 */
package unnamed;

/**
 * @Description: 直播间事件
 */
public class LiveEvent2 {

    public static final String PREVIEW_PAUSE = "live.publish.preview.pause";

    public String type;

    public LiveEvent2(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
