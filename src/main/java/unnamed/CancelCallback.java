/*
 * Listener with separate confirm and cancel notifications.
 */
package unnamed;

public interface CancelCallback {
    public void onConfirm();
    public void onCancel();
}
