/*
 * Callback contract joining two base callbacks with a message display and a retry-count setter.
 */
package unnamed;

public interface ValueCallback2 extends BaseCallback, ObservableCallback {

    void showMessage(String message);

    void setRetryCount(short count);
}
