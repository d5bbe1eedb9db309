package unnamed;

/**
 * The app's page router (DeepLinkRouter) under the name the web page and home tabs use.
 */
public class SchemeRouter extends DeepLinkRouter {
}
