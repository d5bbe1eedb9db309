package unnamed;

public interface ItemBinder<T> {
    /**
     * extra may be any object, including null.
     */
    void bind(T data, Object extra);

    /**
     * Counterpart to bind for the same data item.
     */
    void unbind(T data);
}
