package unnamed;

/**
 * Makes the result of a follow-up task from a completed task.
 */
public interface Continuation<TResult, R> {
    R then(Task<TResult> task) throws Exception;
}
