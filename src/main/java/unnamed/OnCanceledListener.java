package unnamed;

/**
 * Told that a task was canceled.
 */
public interface OnCanceledListener {

    void onCanceled();
}
