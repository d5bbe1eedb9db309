package unnamed;

/**
 * A page that can be asked to load its content.
 */
public interface RequestableFragment {

    void request();
}
