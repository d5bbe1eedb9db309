package unnamed;

/**
 * Events of a dialog with two buttons; each does nothing unless overridden.
 */
public class DialogCallback {

    public void onShow() {
    }

    public void onDismiss() {
    }

    public void onCancle() {
    }

    public void onFirst() {
    }

    public void onSecond() {
    }
}
