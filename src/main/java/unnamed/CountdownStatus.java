/*
 * Event holder that pairs a countdown event type, one of the two constants, with a string value.
 */
package unnamed;

/**
 * 描述：倒计时状态
 **/
public class CountdownStatus {

    // 倒计时未结束
    public static final String EVENT_COUNTDOWN_ONGOING = "lottery.countdown.ongoing";

    // 倒计时结束
    public static final String EVENT_COUNTDOWN_FINISHED = "lottery.countdown.finished";

    // 事件类型
    public String type;

    /**
     * A free-form payload that goes with type.
     */
    public String value;

    public CountdownStatus(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
