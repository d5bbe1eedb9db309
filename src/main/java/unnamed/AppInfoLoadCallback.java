package unnamed;

/**
 * Outcome of loading a mini program's information.
 */
public interface AppInfoLoadCallback {
    void onLoaded(boolean success);
}
