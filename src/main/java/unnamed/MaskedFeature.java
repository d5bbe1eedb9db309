package unnamed;

public interface MaskedFeature
{

    /**
     * Checks this feature against a combined flags value.
     */
    boolean enabledIn(int flags);

    /**
     * @return Bit mask of this feature.
     */
    int getMask();

    /**
     * Method which indicates whether this feature is enabled or disabled
     * by default. If true, it is enabled by default; if false, disabled
     * 默认是否启用。
     */
    boolean enabledByDefault();
}
