/*
 * Event value carrying a type string, such as the constants below, and either a count or a set of
 * text fields, depending on which constructor is used.
 */
package unnamed;

public class LivePrepareEvent {
    public static final String REVERSE_CLICK_EVENT = "live.publish.prepare.reverse.click";
    public static final String ROTATE_CLICK_EVENT = "live.publish.prepare.rotate.click";
    /**
     * 预约
     */
    public static final String RESERVE_CLICK_EVENT = "live.publish.prepare.reserve.click";
    public static final String EXIST_START_EVENT = "live.publish.prepare.exist.start";
    /**
     * 预约数量更新
     */
    public static final String RESERVE_COUNT_EVENT = "live.publish.prepare.reserve.count";

    public String type;
    /**
     * Only set by the (type, count) constructor; there is no setter, but the field is public.
     */
    public int count;
    public String title;
    public String subtitle;
    public String extra;
    public String source;

    public String getSubtitle() {
        return subtitle;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getExtra() {
        return extra;
    }

    public int getCount() {
        return count;
    }

    public String getType() {
        return type;
    }

    /**
     * Sets the text fields only; count stays 0.
     */
    public LivePrepareEvent(String type, String title, String subtitle, String extra, String source) {
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.extra = extra;
        this.source = source;
    }

    /**
     * Sets only the count; all text fields stay null.
     */
    public LivePrepareEvent(String type, int count) {
        this.type = type;
        this.count = count;
    }

    /**
     * Type alone: count stays 0 and every text field stays null.
     */
    public LivePrepareEvent(String type) {
        this.type = type;
    }
}
