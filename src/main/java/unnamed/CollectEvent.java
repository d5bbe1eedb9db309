/*
 * Wraps one action string, such as the refresh or delete constant, as an event; the public field
 * stays reassignable.
 */
package unnamed;

public class CollectEvent {
    /**
     * 刷新
     */
    public static final String REFRESH_ACTION = "collect.refresh";
    /**
     * 删除
     */
    public static final String DELETE_ACTION = "collect.delete";

    public String type;

    public CollectEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
