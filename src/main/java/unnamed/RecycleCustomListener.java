package unnamed;

/**
 * Told which item the list has settled on in its middle. The list calls onCenterItem; listeners
 * define onMiddle or onMiddleCallback.
 */
public interface RecycleCustomListener {

    default void onCenterItem(int index) {
        onMiddle(index);
    }

    default void onMiddle(int index) {
        onMiddleCallback(index);
    }

    default void onMiddleCallback(int index) {
        onRecycle(index);
    }

    default void onRecycle(int index) {
        onMiddleLine(index);
    }

    default void onMiddleLine(int index) {
    }
}
