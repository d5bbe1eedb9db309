package unnamed;

/**
 * Binds a list item's data into the request builder of its view; onBind is the name the list calls
 * it by.
 */
public interface ItemBinder2<T> {
    void bind(RequestBuilder2 builder, T item);

    default void onBind(RequestBuilder2 builder, T item) {
        bind(builder, item);
    }
}
