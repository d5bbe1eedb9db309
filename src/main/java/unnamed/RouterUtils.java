package unnamed;

/**
 * The app's page router (DeepLinkRouter) under the name the share sheet and the feed use.
 */
public class RouterUtils extends DeepLinkRouter {
}
