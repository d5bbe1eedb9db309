/*
 * Callback taking one untyped value and returning nothing.
 */
package unnamed;

public interface ValueConsumer {
    void invoke(Object obj);
}
