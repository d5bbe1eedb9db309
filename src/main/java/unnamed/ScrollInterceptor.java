package unnamed;

/**
 * Told of a feed's scrolling; reset is called when the feed starts over.
 */
public interface ScrollInterceptor extends RecycleScrollListener {

    default void reset() {
    }
}
