/*
 * Callback interface with a single no-argument notification method.
 */
package unnamed;

public interface OnPreparedListener {
    void onPrepared();
}
