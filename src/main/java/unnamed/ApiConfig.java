package unnamed;

/**
 * Hosts of the app's HTTP services. All come from one setting: the system property "app.api.host"
 * (for example http://127.0.0.1:8080, a local server); without it, that local address.
 */
public class ApiConfig {
    public static final String BASE_HOST = System.getProperty("app.api.host", "http://127.0.0.1:8080");

    public static final String baseHost = BASE_HOST;

    public static final String BASE_URL = BASE_HOST;

    public static final String API_HOST = BASE_HOST;

    public static final String BLOG_HOST = BASE_HOST;

    public static final String LIVE_HOST = BASE_HOST;

    /**
     * Referrer the video players send with their requests.
     */
    public static final String REFERRER = BASE_HOST;

    public static final String REFERER = REFERRER;
}
