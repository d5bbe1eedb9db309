package unnamed;

/**
 * Same paging listener as PageChangeListener.
 */
public interface PageListener extends PageChangeListener {
}
