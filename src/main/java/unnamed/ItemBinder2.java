package unnamed;

// PLACEHOLDER-5A
public class ItemBinder2<T> {
}
