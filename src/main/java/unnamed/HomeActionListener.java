package unnamed;

/**
 * Told when the user gives negative feedback (of the type) on the home feed item at the position.
 */
public interface HomeActionListener {
    void onNegativeFeedback(int type, int position);

    default void onMoreAction(int type, int position) {
        onNegativeFeedback(type, position);
    }
}
