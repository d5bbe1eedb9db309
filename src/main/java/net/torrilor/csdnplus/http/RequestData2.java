/*
 * Every public method here builds its URL with buildUrl and passes a Gson TypeToken for the
 * matching ResponseResult type to the shared get helper. It also wraps its own public callback in
 * the private DataCallback. get does the connectivity check, the request and the decoding once, so
 * each endpoint only adapts the decoded value.
 */
package net.torrilor.csdnplus.http;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLEncoder;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.RankScoreChannel;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UnreadCountResult;
import net.torrilor.csdnplus.bean.UserDetails;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

/**
 * Static helpers for the nickname, user-detail, unread-count, score and identity endpoints, in the
 * manner of RequestData: a GET on Constants.MS_HOST carrying the session id, queued on
 * CSDNApp.mQueue, decoded as a ResponseResult. Code 2000 is the only success; every other outcome
 * (offline, HTTP error, bad JSON, other code) reaches the callback as null, or as zero counts for
 * the unread callback.
 */
public class RequestData2 {

    private static final String TAG = "RequestData2";

    public interface NickNameCallback {
        void nickname(String nickname);
    }

    public interface UserDetailCallback {
        void userdetail(UserDetails userDetails);
    }

    public interface UnreadCallback {
        void unread(int unread_message_count, int unread_letter_count, String unread_ask_msg_count);
    }

    public interface UCCallback {
        void mUCCallback(RankScoreChannel mUC);
    }

    /**
     * The single internal callback that get reports through; each public method adapts it to its
     * own interface.
     */
    private interface DataCallback<T> {
        void onData(T data);
    }

    /**
     * Builds MS_HOST + path + "?SessionId=<id>", plus "&username=<name>" (URL-encoded) when a name
     * is given.
     */
    private static String buildUrl(String path, String username) {
        // The URL starts with MS_HOST and the path is appended directly, so each path begins with
        // a slash, as every caller here does.
        StringBuilder sb = new StringBuilder(Constants.MS_HOST);
        sb.append(path).append("?SessionId=").append(CSDNApp.getSessionId());
        // A null username adds no parameter, which the unread-count and score requests rely on; an
        // empty name still adds "&username=".
        if (username != null) {
            try {
                // Encoding turns, for example, "a b" into "a+b"; the catch appends the raw name if
                // encoding throws.
                sb.append("&username=").append(URLEncoder.encode(username, "UTF-8"));
            } catch (Exception e) {
                sb.append("&username=").append(username);
            }
        }
        return sb.toString();
    }

    /**
     * Queues the GET and hands the data of a code 2000 answer to callback, null otherwise. A null
     * context skips the connectivity check.
     */
    private static <T> void get(Context context, String url, final Type type, final DataCallback<T> callback) {
        // The offline branch reads resources from context, so it is only reached with a non-null
        // context.
        if (context != null && !Utils.isConnect(context)) {
            // The user sees a network-error toast and the callback still runs, with null, so
            // callers need no separate offline path.
            Utils.showTextToast(context.getResources().getString(R.string.network_error));
            callback.onData(null);
            return;
        }
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Starts as null, so malformed JSON, a null decode or a code other than
                        // 2000 all end in the same null callback.
                        T data = null;
                        try {
                            // type must be the full ResponseResult<T> token, because T is erased
                            // at runtime and Gson needs the real type to decode data.
                            ResponseResult<T> ret = new Gson().fromJson(response, type);
                            if (ret != null && ret.getCode() == 2000) {
                                data = ret.getData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Called once per response, outside the try, so the callback still runs
                        // when parsing throws.
                        callback.onData(data);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, String.valueOf(error.getMessage()), error);
                        // HTTP and transport failures also yield null, so a callback cannot tell
                        // them apart from a non-2000 code.
                        callback.onData(null);
                    }
                });
        CSDNApp.mQueue.add(request);
    }

    /**
     * Delivers the nickname for username, or null on any failure.
     */
    public static void requestNickName(Context context, final NickNameCallback callback, String username) {
        get(context, buildUrl("/api/v2/user/nickname", username),
                new TypeToken<ResponseResult<String>>() {}.getType(),
                new DataCallback<String>() {
                    @Override
                    public void onData(String data) {
                        callback.nickname(data);
                    }
                });
    }

    public static void requestUserDetail(Context context, final UserDetailCallback callback, String username) {
        get(context, buildUrl("/api/v2/user/userdetails", username),
                new TypeToken<ResponseResult<UserDetails>>() {}.getType(),
                new DataCallback<UserDetails>() {
                    @Override
                    public void onData(UserDetails data) {
                        callback.userdetail(data);
                    }
                });
    }

    /**
     * No username is passed, so the request carries only the session id.
     */
    public static void requestUnreadCount(Context context, final UnreadCallback callback) {
        get(context, buildUrl("/api/v2/user/unreadcount", null),
                new TypeToken<ResponseResult<UnreadCountResult>>() {}.getType(),
                new DataCallback<UnreadCountResult>() {
                    @Override
                    public void onData(UnreadCountResult data) {
                        // Any failure becomes 0, 0 and "0", so callers cannot distinguish it from
                        // a real zero count.
                        if (data == null) {
                            callback.unread(0, 0, "0");
                        } else {
                            callback.unread(data.unread_message_count, data.unread_letter_count, data.unread_ask_msg_count);
                        }
                    }
                });
    }

    /**
     * Passes the decoded RankScoreChannel through unchanged, or null on any failure.
     */
    public static void requestRankScoreChannel(Context context, final UCCallback callback) {
        get(context, buildUrl("/api/v2/user/rankscore", null),
                new TypeToken<ResponseResult<RankScoreChannel>>() {}.getType(),
                new DataCallback<RankScoreChannel>() {
                    @Override
                    public void onData(RankScoreChannel data) {
                        callback.mUCCallback(data);
                    }
                });
    }

    /**
     * Asks for the forum identity of username after a login; the answer is only logged.
     */
    public static void requestCsdnIdentity(Context context, String username) {
        get(context, buildUrl("/api/v2/user/identity", username),
                new TypeToken<ResponseResult<Object>>() {}.getType(),
                new DataCallback<Object>() {
                    @Override
                    public void onData(Object data) {
                        // Gson decodes an Object target into maps, lists, strings, numbers or
                        // booleans, so the log shows that structure; a failure logs "identity
                        // null".
                        Log.i(TAG, "identity " + data);
                    }
                });
    }
}
