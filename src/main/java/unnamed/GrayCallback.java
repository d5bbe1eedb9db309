package unnamed;

/**
 * Whether the gray style applies.
 */
public interface GrayCallback {
    void onResult(boolean gray);
}
