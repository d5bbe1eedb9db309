package unnamed;

/**
 * Same scroll listener as RecycleScrollListener.
 */
public interface OnRecycleScrollListener extends RecycleScrollListener {
}
