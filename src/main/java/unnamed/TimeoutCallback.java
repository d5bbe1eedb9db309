/*
 * Result callback with a success flag and code, plus an optional no-op timeout hook.
 */
package unnamed;

public interface TimeoutCallback {
    void onResult(boolean success, int code);

    default void timeout() {
    }
}
