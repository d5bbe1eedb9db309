package unnamed;

/**
 * Work done once the main screen is up: the A/B test group is resolved.
 */
public class StartupTasks {

    public static void runInit() {
        ABTestingUtils.init();
    }
}
