/*
 * Task handle that accepts listener tasks and can be cancelled.
 */
package unnamed;

public interface CancelableTask<TResult> {
    void addListener(Task<TResult> task);

    void cancel();
}
