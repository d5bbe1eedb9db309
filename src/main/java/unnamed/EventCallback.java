/*
 * Callback receiving one event as category, action, long value and label.
 */
package unnamed;

public interface EventCallback {

    /**
     * 事件回调
     */
    void onEvent(String category, String action,long value, String label);
}
