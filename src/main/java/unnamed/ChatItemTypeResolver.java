package unnamed;

/**
 * The view type of a chat list item at a position.
 */
public interface ChatItemTypeResolver<T> {
    String getViewType(int position, T item);
}
