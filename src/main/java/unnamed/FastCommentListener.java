package unnamed;

/**
 * A list listener that shows the quick comment bar on the item the list has settled on.
 */
public interface FastCommentListener extends RecycleCustomListener {

    void onShowFastComment(int pos);

    @Override
    default void onRecycle(int index) {
        onShowFastComment(index);
    }
}
