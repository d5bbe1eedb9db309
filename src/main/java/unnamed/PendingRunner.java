/*
 * Runs a queue of runnables once. The done flag is checked without the lock, then checked again
 * under it, so concurrent calls execute the queue only once.
 */
package unnamed;

public class PendingRunner {
    public SafeRunnableQueue pending = new SafeRunnableQueue();

    public void runPending() {
        SafeRunnableQueue safeRunnableQueue = pending;
        if (!safeRunnableQueue.done) {
            synchronized (safeRunnableQueue.lock) {
                if (safeRunnableQueue.done) {
                    return;
                }
                safeRunnableQueue.done = true;
                // If a runnable throws, done stays true and the later runnables are never run.
                for (Runnable runnable : safeRunnableQueue.runnables) {
                    runnable.run();
                }
            }
        }

    }

    public Delegate getDelegate() {
        return pending;
    }
}
