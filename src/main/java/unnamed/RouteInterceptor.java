package unnamed;

/**
 * Interceptor of the user's own pages: like LoginInterceptor, they open for a signed-in user only.
 */
public class RouteInterceptor extends LoginInterceptor {
}
