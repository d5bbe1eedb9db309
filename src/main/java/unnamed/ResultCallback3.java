/*
 * Reports whether an operation succeeded or failed, carrying no data.
 */
package unnamed;

public interface ResultCallback3 {

    void onSuccess();
    void onFail();
}
