package unnamed;

/**
 * Asks the medal screen to show its activity tab.
 */
public class ActivityIndexEventBusBean {
}
