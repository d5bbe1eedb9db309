/*
 * Fetches the splash ad with a GET to the app's host, using the headers CsdnApiClient builds for
 * that URL. The outcome goes to the callback on the main thread as a success flag, the raw text
 * and the parsed JSON or null.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the app's server for the splash ad to show next time, the way CsdnApiClient asks its
 * requests ("csdnApiClient/requestSplashAd"); the answer's "data" holds the ad.
 */
public class SplashAdLoader {

    /**
     * Shared by every load, so all calls reuse one connection pool.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient();

    public interface ResponseCallback extends CsdnApiClient.ResponseCallback {
    }

    public static void load(Activity activity, ResponseCallback callback) {
        String url = ApiConfig.BASE_HOST + "/csdnApiClient/requestSplashAd";
        Request.Builder builder = new Request.Builder().url(url);
        for (java.util.Map.Entry<String, String> header : CsdnApiClient.buildHeaders(url, null).entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // OkHttp runs its callbacks on a background thread. Posting through this handler lets the
        // callback touch views.
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors report success false, the exception message as the text, and no
                // JSON.
                main.post(() -> callback.onResponse(false, e.getMessage(), null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body once. An absent body becomes "", which then fails
                // to parse.
                String text = response.body() == null ? "" : response.body().string();
                JSONObject json;
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    // Text that is not a JSON object still reaches the callback, with null JSON.
                    json = null;
                }
                // Only the HTTP status decides success; the JSON's own fields are left to the
                // callback.
                boolean success = response.isSuccessful();
                // json is assigned twice, so the lambda needs this effectively final copy.
                JSONObject result = json;
                main.post(() -> callback.onResponse(success, text, result));
            }
        });
    }
}
