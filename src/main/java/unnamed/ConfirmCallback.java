package unnamed;

/**
 * Callback of a confirm dialog: the first and second buttons, as DialogCallback.
 */
public class ConfirmCallback extends DialogCallback {
}
