/*
 * Wraps OkHttp for the app's JSON requests. Each public request method builds a body, mostly a
 * Gson-serialized map, and hands it to post, which sets the url and headers and enqueues the call
 * on one shared client. Answers arrive on OkHttp's threads and are passed to the main looper
 * before the callback runs. prepareUrl and buildHeaders serve callers that build their own
 * requests.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.bean.SendCodeRequestModule;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests of the app that answer plain JSON. Each posts its arguments as a JSON object to
 * "csdnApiClient/&lt;request&gt;" on ApiConfig's host, with the app's headers; the callback gets, on the
 * main thread, whether the answer was a 2xx, its text and its JSON (null when it is not JSON).
 */
public class CsdnApiClient {
    /**
     * One client for every request, so connections and threads are shared between calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public interface ResponseCallback {
        void onResponse(boolean success, String response, JSONObject json);
    }

    public static Map<String, String> buildHeaders(String url, Map<String, String> extra) {
        return ApiClient.buildHeaders(url, extra);
    }

    /**
     * The url with the parameters added to its query.
     */
    public static String prepareUrl(String url, Map<String, String> params) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null || params == null) {
            return url;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    public static void requestSendCode(ResponseCallback callback, SendCodeRequestModule module) {
        post("requestSendCode", new Gson().toJson(module), callback);
    }

    public static void requestUserInfo(ResponseCallback callback) {
        // The request takes no arguments, so an empty JSON object is sent.
        post("requestUserInfo", "{}", callback);
    }

    public static void markMessageRead(String id, String type, ResponseCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        body.put("type", type);
        post("markMessageRead", new Gson().toJson(body), callback);
    }

    public static void requestByTypeAndId(String id, String type, ResponseCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        body.put("type", type);
        post("requestByTypeAndId", new Gson().toJson(body), callback);
    }

    public static void requestOwnPage(int page, int pageSize, ResponseCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("page", page);
        body.put("pageSize", pageSize);
        post("requestOwnPage", new Gson().toJson(body), callback);
    }

    public static void requestUserPage(int page, int pageSize, String userName, ResponseCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("page", page);
        body.put("pageSize", pageSize);
        body.put("username", userName);
        post("requestUserPage", new Gson().toJson(body), callback);
    }

    private static void post(String request, String json, ResponseCallback callback) {
        // For example, "requestOwnPage" posts to BASE_HOST followed by
        // "/csdnApiClient/requestOwnPage".
        String url = ApiConfig.BASE_HOST + "/csdnApiClient/" + request;
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(JSON, json));
        // Headers are built for the full url; header() replaces any earlier value with the same
        // name.
        for (Map.Entry<String, String> header : buildHeaders(url, null).entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // Enqueued callbacks run on OkHttp's worker threads, so each answer is posted to the main
        // thread.
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onResponse(false, e.getMessage(), null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the main thread. A non-2xx answer is still read and
                // parsed, and success tells it apart. With no body, the text is not valid JSON, so
                // json comes back null.
                String text = response.body() == null ? "" : response.body().string();
                JSONObject parsed;
                try {
                    parsed = new JSONObject(text);
                } catch (JSONException e) {
                    parsed = null;
                }
                boolean success = response.isSuccessful();
                // A final copy, because the lambda can capture only effectively final locals.
                JSONObject result = parsed;
                main.post(() -> callback.onResponse(success, text, result));
            }
        });
    }
}
