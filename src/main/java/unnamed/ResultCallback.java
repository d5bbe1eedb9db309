package unnamed;

/**
 * 任务结果回调函数。
 */
public interface ResultCallback<TResult> {

    /**
     * Receives the Task instance typed by TResult once the task has a result.
     */
    void onResult(Task<TResult> task);

    /**
     * Delivers the result.
     *
     * @param result The result.
     */
    void onResult(TResult result);

}
