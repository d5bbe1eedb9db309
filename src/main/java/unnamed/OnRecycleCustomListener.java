package unnamed;

/**
 * Same list-middle listener as RecycleCustomListener.
 */
public interface OnRecycleCustomListener extends RecycleCustomListener {
}
