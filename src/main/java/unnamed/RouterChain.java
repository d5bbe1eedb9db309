package unnamed;

/**
 * The rest of a routing request's handling: go on to the next step, or end it with a result code.
 */
public interface RouterChain {

    void onContinue();

    void onComplete(int resultCode);

    default void onNext() {
        onContinue();
    }

    default void next() {
        onContinue();
    }
}
