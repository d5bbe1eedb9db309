package unnamed;

/**
 * LiveFollowHelper under the name its callers use.
 */
public class GuideManager extends LiveFollowHelper {
}
