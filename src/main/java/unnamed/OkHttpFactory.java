package unnamed;

import okhttp3.OkHttpClient;

/**
 * The OkHttp client the long connection shares, made on first use.
 */
public class OkHttpFactory {
    public static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
