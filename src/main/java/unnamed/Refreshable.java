package unnamed;

/**
 * A page that can reload its content. Callers use either name; each hands on to the other and
 * every page defines one.
 */
public interface Refreshable {

    default void refresh() {
        onRefresh();
    }

    default void onRefresh() {
        refresh();
    }
}
