/*
 * Sends the app's plain-JSON HTTP requests through one shared OkHttp client and hands each answer
 * back on the main thread. Each named request fills a map with its arguments and goes post, then
 * postTo, then send. postTo turns the map into a JSON body addressed to ApiConfig.BASE_HOST. send
 * adds ApiClient's headers, enqueues the call and, when it ends, tries to parse the text as a JSON
 * object before posting the callback. get, request and uploadAvatar reach send directly with their
 * own builders.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests of the app that answer plain JSON. The named requests post their arguments as a JSON
 * object to "httpUtil/&lt;request&gt;" on ApiConfig's host, with the app's headers; get and request
 * fetch the given url. The callback gets, on the main thread, whether the answer was a 2xx, its
 * text and its JSON (null when it is not JSON).
 */
public class HttpUtil {
    /**
     * Shared by every request here, so all calls use one connection pool and dispatcher; enqueue
     * runs its callbacks on OkHttp's own threads, not on the main one.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Content type of the bodies postTo builds; the multipart upload sets its own.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Bound to the main looper, so the callbacks posted through it may touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Callback of these requests; inside this class it shadows unnamed.HttpCallback. success is
     * false on a network failure and on any non-2xx status. json is null on a failure, and also
     * whenever the text is not a JSON object.
     */
    public interface HttpCallback {
        void onResponse(boolean success, String response, JSONObject json);
    }

    /**
     * Adds nothing to HttpCallback, so anything of this type can be passed where an HttpCallback
     * is taken.
     */
    public interface ResponseCallback extends HttpCallback {
    }

    /**
     * GETs the url as given, without ApiConfig's host, but still with ApiClient's headers for that
     * url.
     */
    public static void get(String url, HttpCallback callback) {
        send(new Request.Builder().url(url).get(), url, callback);
    }

    public static void request(String url, HttpCallback callback) {
        get(url, callback);
    }

    /**
     * The map is empty, so the body is the JSON text "{}".
     */
    public static void getCarouselList(HttpCallback callback) {
        post("getCarouselList", new HashMap<>(), callback);
    }

    public static void getPrivacySetting(HttpCallback callback) {
        post("getPrivacySetting", new HashMap<>(), callback);
    }

    /**
     * status goes out as a JSON number and privacyId as a string; the order of the keys follows
     * the HashMap.
     */
    public static void updatePrivacySetting(String privacyId, int status, HttpCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("privacyId", privacyId);
        body.put("status", status);
        post("updatePrivacySetting", body, callback);
    }

    public static void updateMessageStatus(String id, String status, HttpCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        body.put("status", status);
        post("updateMessageStatus", body, callback);
    }

    /**
     * cancel goes out as JSON true or false, and the two ids go out as numbers.
     */
    public static void likeComment(int articleId, int commentId, String articleType, boolean cancel, HttpCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("articleId", articleId);
        body.put("commentId", commentId);
        body.put("articleType", articleType);
        body.put("cancel", cancel);
        post("likeComment", body, callback);
    }

    public static void likeTeamComment(int groupId, int articleId, int commentId, String articleType, boolean cancel, HttpCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("groupId", groupId);
        body.put("articleId", articleId);
        body.put("commentId", commentId);
        body.put("articleType", articleType);
        body.put("cancel", cancel);
        post("likeTeamComment", body, callback);
    }

    public static void requestVote(int pkId, HttpCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("pkId", pkId);
        post("requestVote", body, callback);
    }

    /**
     * platform is sent as its text, so a null platform becomes the string "null" rather than a
     * missing key.
     */
    public static void saveShareRecord(String url, String title, String description, SHARE_MEDIA platform, HttpCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("url", url);
        body.put("title", title);
        body.put("description", description);
        body.put("platform", String.valueOf(platform));
        post("saveShareRecord", body, callback);
    }

    /**
     * The body holds eight values under their own names; isComment goes out as a boolean and
     * reason as a number.
     */
    public static void report(String articleId, String commentId, boolean isComment, int reason, String blogUser, String originUrl, String description, String content, HttpCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("articleId", articleId);
        body.put("commentId", commentId);
        body.put("isComment", isComment);
        body.put("reason", reason);
        body.put("blogUser", blogUser);
        body.put("originUrl", originUrl);
        body.put("description", description);
        body.put("content", content);
        post("report", body, callback);
    }

    /** Uploads the image file at path; the listener gets the answer's text. */
    public static void uploadAvatar(String path, Response.Listener<String> listener) {
        // The file is not opened here; OkHttp reads it when it writes the request, so a missing
        // file reaches the listener as a failure message.
        File file = new File(path);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        String url = ApiConfig.BASE_HOST + "/httpUtil/uploadAvatar";
        // The listener gets only the text: on a failure that is the exception's message, and a
        // non-2xx answer is passed on just like a success.
        send(new Request.Builder().url(url).post(body), url, (success, response, json) -> listener.onResponse(response));
    }

    /**
     * Example: post("likeComment", ...) reaches BASE_HOST + "/httpUtil/likeComment".
     */
    private static void post(String request, Map<String, Object> body, HttpCallback callback) {
        postTo("httpUtil/" + request, body, callback);
    }

    /** Posts the body as JSON to the path on ApiConfig's host. */
    static void postTo(String path, Map<String, Object> body, HttpCallback callback) {
        String url = ApiConfig.BASE_HOST + "/" + path;
        // A new Gson turns the map into the JSON text of the body.
        send(new Request.Builder().url(url).post(RequestBody.create(JSON, new Gson().toJson(body))), url, callback);
    }

    static void send(Request.Builder builder, String url, HttpCallback callback) {
        // Each header ApiClient gives for this url is set with header(), which replaces any header
        // of the same name already on the builder.
        for (Map.Entry<String, String> header : ApiClient.buildHeaders(url, null).entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts and cancelled calls end here; the message can be null.
                MAIN.post(() -> callback.onResponse(false, e.getMessage(), null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // string() reads the whole body and closes it, so it can be read only once; a
                // missing body counts as empty text.
                String text = response.body() == null ? "" : response.body().string();
                JSONObject parsed;
                try {
                    // Empty text, a JSON array or HTML all throw here and leave parsed null; only
                    // a JSON object parses.
                    parsed = new JSONObject(text);
                } catch (JSONException e) {
                    parsed = null;
                }
                // True for any status from 200 to 299, whatever the body holds, so a 200 with
                // non-JSON text gives success true and json null.
                boolean success = response.isSuccessful();
                // parsed is assigned in two places, so it is not effectively final; this copy lets
                // the lambda capture it.
                JSONObject result = parsed;
                MAIN.post(() -> callback.onResponse(success, text, result));
            }
        });
    }
}
