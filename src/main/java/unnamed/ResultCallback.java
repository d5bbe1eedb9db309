package unnamed;

/**
 * 任务结果回调函数。
 */
public interface ResultCallback<TResult> {

    /**
     * Receives the q26 instance typed by TResult once the task has a result.
     */
    void onResult(q26<TResult> task);

    /**
     * Delivers the result.
     *
     * @param result The result.
     */
    void onResult(TResult result);

}
