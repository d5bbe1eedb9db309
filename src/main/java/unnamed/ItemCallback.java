/*
 * Observer of UriInterceptor changes; the default onChanged forwards each item to onItemChanged.
 */
package unnamed;

public interface ItemCallback extends ModelObserver<UriInterceptor> {

    void onItemChanged(UriInterceptor item);

    @Override
    default void onChanged(UriInterceptor item) {
        onItemChanged(item);
    }
}
