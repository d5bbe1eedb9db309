package unnamed;

/**
 * A list source that can keep to VIP items only; refresh says whether to reload at once.
 */
public interface VipFilterable {

    void applyFilter(boolean vipOnly, boolean refresh);
}
