/*
 * Wraps the forum endpoints behind callback interfaces. get builds each read's URL from
 * ApiConfig.BASE_HOST plus the request name, adding query parameters through
 * CsdnApiClient.prepareUrl, while collect and uncollect post a map body through HttpUtil.postTo.
 * Every read passes the parsed JSON through data, which returns the typed "data" field or null.
 * Callers treat that null differently: some pass a default, some pass null on, and checkFavorite
 * and getForumsTree skip their callback entirely.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.bean.AppCheckFavorite;
import net.torrilor.csdnplus.bean.GetForumsTree;
import net.torrilor.csdnplus.bean.GetTopic;
import net.torrilor.csdnplus.bean.MedalList;
import net.torrilor.csdnplus.bean.Relation;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests of the community (forum) screens. Reads fetch "bbsApi/&lt;request&gt;" on ApiConfig's host with
 * their arguments as query; writes post them as JSON, through HttpUtil. The answer's "data" is read
 * into the bean the callback takes (of a list answer, the last item); a failed request gives null.
 */
public class BbsApi {

    public interface CreditCallback {
        void onCredit(int credit);
    }

    public interface UserCreditCallback {
        void onCreditLoaded(int score);
    }

    public interface ResponseCallback {
        void onResponse(Object response);
    }

    public interface CollectCallback {
        void onResponse(String message, int code, int id);
    }

    public interface TopicCallback {
        void onTopicLoaded(GetTopic topic);
    }

    public interface FavoriteCallback {
        void onResponse(AppCheckFavorite favorite);
    }

    public interface ForumTreeCallback {
        void onForumsLoaded(List<GetForumsTree> forums);
    }

    public interface RelationCallback {
        void onRelation(int code, Relation data);
    }

    public static void fetchUserCredit(Context context, CreditCallback callback) {
        get("userCredit", null, (success, response, json) -> {
            Integer credit = data(success, json, Integer.class);
            // A failed or empty answer reports a credit of 0, which callers cannot tell apart from
            // a real zero.
            callback.onCredit(credit == null ? 0 : credit);
        });
    }

    public static void getUserCredit(Context context, UserCreditCallback callback) {
        // Adapts UserCreditCallback to CreditCallback with a method reference, so both share one
        // request path.
        fetchUserCredit(context, callback::onCreditLoaded);
    }

    public static void getMedalList(Context context, ResponseCallback callback) {
        get("medalList", null, (success, response, json) -> callback.onResponse(data(success, json, MedalList.class)));
    }

    public static void fetchTopic(Context context, TopicCallback callback, String topicId) {
        get("topic", query("topicId", topicId), (success, response, json) -> callback.onTopicLoaded(data(success, json, GetTopic.class)));
    }

    public static void checkFavorite(FavoriteCallback callback, String url) {
        get("checkFavorite", query("url", url), (success, response, json) -> {
            AppCheckFavorite favorite = data(success, json, AppCheckFavorite.class);
            // On failure the callback is not called at all, so a caller waiting on it hears
            // nothing.
            if (favorite != null) {
                callback.onResponse(favorite);
            }
        });
    }

    public static void getForumsTree(Context context, ForumTreeCallback callback, String forumId) {
        // A null forumId sends the bare URL with no query string.
        Map<String, String> params = forumId == null ? null : query("forumId", forumId);
        get("forumsTree", params, (success, response, json) -> {
            List<GetForumsTree> forums = data(success, json, new TypeToken<List<GetForumsTree>>() {
            }.getType());
            if (forums != null) {
                callback.onForumsLoaded(forums);
            }
        });
    }

    public static void pickRelation(Context context, RelationCallback callback, String username) {
        get("relation", query("username", username), (success, response, json) -> {
            Relation relation = data(success, json, Relation.class);
            // Code is 1 with a parsed relation and -1 otherwise, so -1 also covers a successful
            // answer whose data was null.
            callback.onRelation(relation == null ? -1 : 1, relation);
        });
    }

    public static void collect(Context context, CollectCallback callback, String url, String title) {
        Map<String, Object> body = new HashMap<>();
        body.put("url", url);
        body.put("title", title);
        HttpUtil.postTo("bbsApi/collect", body, (success, response, json) -> {
            JSONObject item = json == null ? null : json.optJSONObject("data");
            // The message prefers the JSON msg field and falls back to the raw response text when
            // the answer did not parse; id is 0 when data holds no object.
            callback.onResponse(json == null ? response : json.optString("msg"), success ? 1 : 0,
                    item == null ? 0 : item.optInt("id"));
        });
    }

    public static void uncollect(Context context, CollectCallback callback, String favoriteId) {
        Map<String, Object> body = new HashMap<>();
        body.put("favoriteId", favoriteId);
        HttpUtil.postTo("bbsApi/uncollect", body, (success, response, json) ->
                callback.onResponse(json == null ? response : json.optString("msg"), success ? 1 : 0, 0));
    }

    private static Map<String, String> query(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    private static void get(String request, Map<String, String> params, HttpUtil.HttpCallback callback) {
        String url = ApiConfig.BASE_HOST + "/bbsApi/" + request;
        HttpUtil.get(params == null ? url : CsdnApiClient.prepareUrl(url, params), callback);
    }

    private static <T> T data(boolean success, JSONObject json, Type type) {
        // A failed call, missing JSON, or a JSON null data all give null before any parsing.
        if (!success || json == null || json.isNull("data")) {
            return null;
        }
        Object data = json.opt("data");
        // Only a List target keeps a JSON array whole; for example data [a,b,c] read as Relation
        // gives c, and an empty array gives null.
        boolean wantList = type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == List.class;
        if (data instanceof JSONArray && !wantList) {
            JSONArray items = (JSONArray) data;
            if (items.length() == 0) {
                return null;
            }
            data = items.opt(items.length() - 1);
        }
        // Turns the org.json value back into text so Gson can map it to the requested type; a bare
        // number such as 5 becomes "5" and reads as Integer.
        return new Gson().fromJson(data.toString(), type);
    }
}
