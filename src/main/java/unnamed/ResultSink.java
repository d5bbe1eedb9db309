/*
 * Callback that receives a QueryCondition result through accept.
 */
package unnamed;

public interface ResultSink {
    void accept(QueryCondition result);
}
