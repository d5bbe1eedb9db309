package unnamed;

/**
 * Common interface used for configuration elements that can have
 * one or more boolean features.
 */
public interface FeatureToggle
{
    /**
     * Whether the feature is enabled by default.
     */
    boolean enabledByDefault();

    /**
     * Method to determine whether specified feature
     * has been enabled in given feature mask.
     */
    boolean enabledIn(int flags);

    /**
     * Bit mask that defines owned feature.
     */
    int getMask();
}
