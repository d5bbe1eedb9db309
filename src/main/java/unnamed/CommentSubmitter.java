package unnamed;

import java.util.Map;

/**
 * The headers of the app's requests, as ApiClient makes them.
 */
public class CommentSubmitter {

    public static Map<String, String> buildHeaders(String url, Map<String, String> extra) {
        return ApiClient.buildHeaders(url, extra);
    }
}
