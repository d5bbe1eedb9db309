package unnamed;

/**
 * Click events of the dynamic (activity feed) rows.
 */
public class EventTracker {

    public static void trackDynamicClick(String page, String dynamicType) {
        StatisticsUtils.trackClick(page, dynamicType);
    }

    public static void trackProductClick(String product) {
        StatisticsUtils.trackEventWithValue("dynamic_product_click", product);
    }
}
