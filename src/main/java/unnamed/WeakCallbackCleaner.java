package unnamed;

import androidx.databinding.ObservableList;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Cleans up weak references in the ObservableList callbacks with a single background thread.
 */
public class WeakCallbackCleaner {

  /**
   * Every ListCallbackReference enqueues here once its AdapterBinding has been garbage collected.
   */
  public static final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
  public static CleanupThread cleanupThread;

  public static class CleanupThread extends Thread {
    @Override
    public void run() {
      // Blocks on the queue and exits only when interrupted.
      while (true) {
        try {
          Reference<?> reference = referenceQueue.remove();
          if (reference instanceof ListCallbackReference) {
            ListCallbackReference listCallbackReference = (ListCallbackReference) reference;
            listCallbackReference.unregister();
          }
        } catch (InterruptedException e) {
          return;
        }
      }
    }
  }

  /**
   * Restarts the worker if it was never started or has died, so queued references are always
   * drained.
   */
  @SuppressWarnings("unchecked")
  public static <T, A extends AdapterBinding<T>> WeakReference<A> register(A observable,
                                                                           ObservableList<T> list,
                                                                           ObservableList.OnListChangedCallback callback) {
    // Lazy-create and start the reference-clearing thread.
    if (cleanupThread == null || !cleanupThread.isAlive()) {
      cleanupThread = new CleanupThread();
      cleanupThread.start();
    }
    return new ListCallbackReference<>(observable, list, callback);
  }

  /**
   * A weak reference to an {@code OnListChangedCallback}. When the reference is cleared, it will remove itself from
   * the observable list.
   *
   * @param <T>          Type parameter of {@code ObservableList}.
   * @param <A>          Type parameter of {@code AdapterBinding}
   */
  public static class ListCallbackReference<T, A extends AdapterBinding<T>> extends WeakReference<A> {
    public final ObservableList<T> list;
    public final ObservableList.OnListChangedCallback callback;

    public ListCallbackReference(A observable,
                                 ObservableList<T> list,
                                 ObservableList.OnListChangedCallback callback) {
      // Tying the reference to the shared queue is what lets the cleanup thread find it.
      super(observable, referenceQueue);
      this.list = list;
      this.callback = callback;
    }

    /**
     * Runs on the cleanup thread after the binding is gone, so the list drops the callback it
     * still holds.
     */
    public void unregister() {
      list.removeOnListChangedCallback(callback);
    }
  }
}
