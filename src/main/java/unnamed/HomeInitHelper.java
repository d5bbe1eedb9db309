package unnamed;

/**
 * Work done when the home tab is first built: the A/B test group that picks the home tabs is
 * resolved (once; later calls find it resolved).
 */
public class HomeInitHelper {

    public static void init() {
        ABTestingUtils.init();
    }
}
