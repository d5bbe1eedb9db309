/*
 * Callback contract for start, stop and state changes carrying two ints.
 */
package unnamed;

public interface StateListener {
    void onStateChanged(int state1, int state2);

    void onStop();

    void onStart();
}
