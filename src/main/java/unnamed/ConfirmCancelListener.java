/*
 * Callback pair for a prompt: one confirm method, one cancel method.
 */
package unnamed;

public interface ConfirmCancelListener {
    void onConfirm();

    void onCancel();
}
