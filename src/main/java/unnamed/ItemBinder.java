package unnamed;

public interface ItemBinder<T> {
    /**
     * Binds the target's views, looked up in the target itself.
     */
    void bind(T target);

    /**
     * Binds the target's views, looked up in source (a View, an Activity or a Dialog).
     */
    void bindViews(T target, Object source);
}
