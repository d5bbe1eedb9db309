/*
 * Continues a Task chain by mapping the previous result to a new Task.
 */
package unnamed;

/**
 * 以上一步的结果继续执行，并返回新的 Task。
 */
public interface Continuation2<TResult, TContinuationResult> {

    Task<TContinuationResult> then(TResult result);
}
