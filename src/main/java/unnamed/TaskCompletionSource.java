package unnamed;

/**
 * Same task source as TaskCompletionSource2.
 */
public class TaskCompletionSource<TResult> extends TaskCompletionSource2<TResult> {
}
