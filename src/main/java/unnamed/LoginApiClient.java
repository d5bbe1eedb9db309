/*
 * Turns each sign-in action into one POST. The public methods only choose a request name and a
 * body, and post alone builds the URL and the JSON, so every request shares the same host, path
 * prefix and content type.
 */
package unnamed;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.bean.LoginRequestModule;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Sign-in requests. Each posts its argument as JSON to "loginApiClient/&lt;request&gt;" on ApiConfig's
 * host, through HttpUtil; the callback gets whether the answer was a 2xx, its text and its JSON.
 */
public class LoginApiClient {
    /**
     * Marks the body as UTF-8 JSON; it is built once and shared by every request.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * An empty subtype of HttpUtil.HttpCallback. The login methods take this type, so a callback
     * must be declared as a ResponseCallback to be passed to them.
     */
    public interface ResponseCallback extends HttpUtil.HttpCallback {
    }

    public static void loginByPassword(ResponseCallback callback, LoginRequestModule module) {
        post("loginByPassword", module, callback);
    }

    public static void bindAccount(ResponseCallback callback, LoginRequestModule module) {
        post("bindAccount", module, callback);
    }

    public static void loginByCode(ResponseCallback callback, LoginRequestModule module) {
        post("loginByCode", module, callback);
    }

    public static void loginByVerifyCode(ResponseCallback callback, LoginRequestModule module) {
        post("loginByVerifyCode", module, callback);
    }

    public static void loginByOpenId(ResponseCallback callback, LoginRequestModule module) {
        post("loginByOpenId", module, callback);
    }

    /**
     * Unlike the module-based calls, this one and requestByToken wrap a single string in a map, so
     * the posted JSON is an object with one key, for example {"verifyCode":"abc"}.
     */
    public static void requestByPath(ResponseCallback callback, String verifyCode) {
        Map<String, Object> body = new HashMap<>();
        body.put("verifyCode", verifyCode);
        post("requestByPath", body, callback);
    }

    public static void requestByToken(ResponseCallback callback, String token) {
        Map<String, Object> body = new HashMap<>();
        body.put("token", token);
        post("requestByToken", body, callback);
    }

    private static void post(String request, Object body, ResponseCallback callback) {
        // The path segment is the literal string passed in, so loginByCode posts to BASE_HOST +
        // "/loginApiClient/loginByCode"; renaming a method does not change its path.
        String url = ApiConfig.BASE_HOST + "/loginApiClient/" + request;
        // The Request.Builder goes to HttpUtil.send unbuilt, with the URL passed beside it.
        HttpUtil.send(new Request.Builder().url(url).post(RequestBody.create(JSON, new Gson().toJson(body))), url, callback);
    }
}
