package unnamed;

/**
 * What the app offers to embedded pages.
 */
public interface AppBridge {
    void showToast(String message);
}
