package unnamed;

/**
 * The settings of a refresh layout, as its kernel (RefreshController) hands them to components.
 */
public interface RefreshLayoutStyle {
}
