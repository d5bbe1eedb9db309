package unnamed;

/**
 * The index of an item, when it changes (for example when a feed item is removed).
 */
public interface IndexListener2 {
    void onIndexChanged(int index);
}
