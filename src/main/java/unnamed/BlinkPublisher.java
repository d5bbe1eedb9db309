/*
 * Builds the requests of the blink, team, topic, comment, course and community post screens. Each
 * named method packs its arguments into a map keyed by field name and hands it to post, which
 * sends it to "blinkPublisher/" plus the request name through HttpUtil. Callbacks get a success
 * flag, the answer's text and its JSON. Image blinks take two stages: publishImages uploads the
 * files one by one through uploadNext and upload, collects the returned urls, and only then posts
 * the blink. Headers, url building, plain fetches and avatars pass straight to ApiClient,
 * CsdnApiClient and HttpUtil.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.view.edittext.CSDNEditText;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Requests of the blink (short post), community post and course screens that answer plain JSON.
 * Each posts its arguments as a JSON object to "blinkPublisher/&lt;request&gt;" on ApiConfig's host,
 * through HttpUtil; the callback gets whether the answer was a 2xx, its text and its JSON.
 * Images are uploaded as multipart files to "blinkPublisher/uploadImage".
 */
public class BlinkPublisher {

    /**
     * Adds nothing to HttpUtil.HttpCallback, so any PkApiCallback can be handed to post, which
     * takes the parent type.
     */
    public interface PkApiCallback extends HttpUtil.HttpCallback {
    }

    /** The app's request headers for the url, plus the given extra ones. */
    public static Map<String, String> buildHeaders(String url, Map<String, String> extra) {
        // getHeaders below is the same call under a second name.
        return ApiClient.buildHeaders(url, extra);
    }

    public static Map<String, String> getHeaders(String url, Map<String, String> extra) {
        return buildHeaders(url, extra);
    }

    /** The url with the parameters added to its query. */
    public static String buildUrl(String url, Map<String, String> params) {
        return CsdnApiClient.prepareUrl(url, params);
    }

    /** Fetches the url. */
    public static void fetchJson(String url, PkApiCallback callback) {
        // Unlike the named requests below, this goes through HttpUtil.get, not post, and sends no
        // body.
        HttpUtil.get(url, callback);
    }

    /**
     * The map's keys are the field names the request carries, here blinId and content. Renaming a
     * key changes what is sent, so each key must stay as the request expects it.
     */
    public static void comment(int blinId, String content, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("blinId", blinId);
        body.put("content", content);
        post("comment", body, callback);
    }

    /**
     * Same shape as comment, but it is keyed by commentId and goes to its own request name.
     */
    public static void commentBlink(int commentId, String content, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("commentId", commentId);
        body.put("content", content);
        post("commentBlink", body, callback);
    }

    /**
     * Team variants add groupId to the keys of their plain counterpart: commentInTeam sends
     * groupId, blinId and content, where comment sends blinId and content.
     */
    public static void commentInTeam(int groupId, int blinId, String content, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("groupId", groupId);
        body.put("blinId", blinId);
        body.put("content", content);
        post("commentInTeam", body, callback);
    }

    public static void getBlinDetail(int blinId, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("blinId", blinId);
        post("getBlinDetail", body, callback);
    }

    /**
     * page is passed through as given; nothing here checks its range or its starting value.
     */
    public static void getCommentReplies(int commentId, int page, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("commentId", commentId);
        body.put("page", page);
        post("getCommentReplies", body, callback);
    }

    public static void getComments(int blinId, int page, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("blinId", blinId);
        body.put("page", page);
        post("getComments", body, callback);
    }

    public static void getDetail(int blinId, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("blinId", blinId);
        post("getDetail", body, callback);
    }

    public static void getDigList(int blinId, int page, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("blinId", blinId);
        body.put("page", page);
        post("getDigList", body, callback);
    }

    public static void getHotComments(int blinId, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("blinId", blinId);
        post("getHotComments", body, callback);
    }

    /**
     * Keyed by pkId, not blinId, unlike the other dig lists.
     */
    public static void getPkDigUsers(int pkId, int page, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("pkId", pkId);
        body.put("page", page);
        post("getPkDigUsers", body, callback);
    }

    public static void getTeamBlinDetail(int groupId, int blinId, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("groupId", groupId);
        body.put("blinId", blinId);
        post("getTeamBlinDetail", body, callback);
    }

    /**
     * Three keys: the team's groupId plus the commentId and page of getCommentReplies.
     */
    public static void getTeamCommentReplies(int groupId, int commentId, int page, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("groupId", groupId);
        body.put("commentId", commentId);
        body.put("page", page);
        post("getTeamCommentReplies", body, callback);
    }

    public static void getTeamComments(int groupId, int blinId, int page, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("groupId", groupId);
        body.put("blinId", blinId);
        body.put("page", page);
        post("getTeamComments", body, callback);
    }

    public static void getTeamDetail(int groupId, int blinId, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("groupId", groupId);
        body.put("blinId", blinId);
        post("getTeamDetail", body, callback);
    }

    public static void getTeamDigList(int groupId, int blinId, int page, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("groupId", groupId);
        body.put("blinId", blinId);
        body.put("page", page);
        post("getTeamDigList", body, callback);
    }

    public static void getTeamHotComments(int groupId, int blinId, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("groupId", groupId);
        body.put("blinId", blinId);
        post("getTeamHotComments", body, callback);
    }

    /**
     * HashMap keeps null values, so a null loadType or nextMsgId stays in the map; how it is then
     * sent is up to HttpUtil.
     */
    public static void getTopicBlinks(int topicId, int pageSize, String loadType, String nextMsgId, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("topicId", topicId);
        body.put("pageSize", pageSize);
        body.put("loadType", loadType);
        body.put("nextMsgId", nextMsgId);
        post("getTopicBlinks", body, callback);
    }

    /**
     * reply and replyComment send the same four keys and differ only in the request name.
     */
    public static void reply(int blinId, int commentId, String replyUsername, String content, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("blinId", blinId);
        body.put("commentId", commentId);
        body.put("replyUsername", replyUsername);
        body.put("content", content);
        post("reply", body, callback);
    }

    public static void replyComment(int blinId, int commentId, String replyUsername, String content, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("blinId", blinId);
        body.put("commentId", commentId);
        body.put("replyUsername", replyUsername);
        body.put("content", content);
        post("replyComment", body, callback);
    }

    /**
     * replyInTeam and replyTeamComment likewise send identical keys under different request names.
     */
    public static void replyInTeam(int groupId, int blinId, int commentId, String replyUsername, String content, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("groupId", groupId);
        body.put("blinId", blinId);
        body.put("commentId", commentId);
        body.put("replyUsername", replyUsername);
        body.put("content", content);
        post("replyInTeam", body, callback);
    }

    public static void replyTeamComment(int groupId, int blinId, int commentId, String replyUsername, String content, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("groupId", groupId);
        body.put("blinId", blinId);
        body.put("commentId", commentId);
        body.put("replyUsername", replyUsername);
        body.put("content", content);
        post("replyTeamComment", body, callback);
    }

    /**
     * The boolean goes as is, so the one request serves both setting and clearing the dig.
     */
    public static void setDig(int blinId, boolean dig, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("blinId", blinId);
        body.put("dig", dig);
        post("setDig", body, callback);
    }

    public static void setTeamDig(int groupId, int blinId, boolean dig, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("groupId", groupId);
        body.put("blinId", blinId);
        body.put("dig", dig);
        post("setTeamDig", body, callback);
    }

    /**
     * Course ids are strings here, while blink and team ids above are ints.
     */
    public static void requestCourseDetail(String courseId, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("courseId", courseId);
        post("requestCourseDetail", body, callback);
    }

    public static void requestCourseComments(String courseId, int page, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("courseId", courseId);
        body.put("page", page);
        post("requestCourseComments", body, callback);
    }

    public static void requestLecturer(String lecturerId, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("lecturerId", lecturerId);
        post("requestLecturer", body, callback);
    }

    /**
     * An empty body, so the request name alone selects the answer.
     */
    public static void requestMessageCount(PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        post("requestMessageCount", body, callback);
    }

    /**
     * The callback comes first in this method and the next three, unlike the methods above, so a
     * caller moving between them must reorder arguments.
     */
    public static void praisePost(PkApiCallback callback, String bbsKey, String postId) {
        Map<String, Object> body = new HashMap<>();
        body.put("bbsKey", bbsKey);
        body.put("postId", postId);
        post("praisePost", body, callback);
    }

    public static void reportPost(PkApiCallback callback, String bbsKey, String postId, int position) {
        Map<String, Object> body = new HashMap<>();
        body.put("bbsKey", bbsKey);
        body.put("postId", postId);
        body.put("position", position);
        post("reportPost", body, callback);
    }

    /**
     * A boxed Long, so a null postId is stored in the body rather than failing here.
     */
    public static void requestReplyQuote(PkApiCallback callback, Long postId) {
        Map<String, Object> body = new HashMap<>();
        body.put("postId", postId);
        post("requestReplyQuote", body, callback);
    }

    /**
     * This and the editor overload both post to "publish" but with different keys: title, content,
     * score and sectionId here, and replyId, topicId and content there.
     */
    public static void publish(PkApiCallback callback, String title, String content, String score, String sectionId) {
        Map<String, Object> body = new HashMap<>();
        body.put("title", title);
        body.put("content", content);
        body.put("score", score);
        body.put("sectionId", sectionId);
        post("publish", body, callback);
    }

    /**
     * All ten fields go in every call, including empty link fields and a retweetId that the caller
     * may leave as 0.
     */
    public static void publishBlink(String type, String content, int retweetId, String linkTitle, String linkUrl, String linkImage, boolean comment, boolean anonymous, String topicId, String topicTitle, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("type", type);
        body.put("content", content);
        body.put("retweetId", retweetId);
        body.put("linkTitle", linkTitle);
        body.put("linkUrl", linkUrl);
        body.put("linkImage", linkImage);
        body.put("comment", comment);
        body.put("anonymous", anonymous);
        body.put("topicId", topicId);
        body.put("topicTitle", topicTitle);
        post("publishBlink", body, callback);
    }

    /**
     * Identical to publishBlink apart from the added groupId and its own request name.
     */
    public static void publishTeamBlink(int groupId, String type, String content, int retweetId, String linkTitle, String linkUrl, String linkImage, boolean comment, boolean anonymous, String topicId, String topicTitle, PkApiCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("groupId", groupId);
        body.put("type", type);
        body.put("content", content);
        body.put("retweetId", retweetId);
        body.put("linkTitle", linkTitle);
        body.put("linkUrl", linkUrl);
        body.put("linkImage", linkImage);
        body.put("comment", comment);
        body.put("anonymous", anonymous);
        body.put("topicId", topicId);
        body.put("topicTitle", topicTitle);
        post("publishTeamBlink", body, callback);
    }

    /** A reply: the text of the editor. */
    public static void publish(PkApiCallback callback, String replyId, String topicId, CSDNEditText editText) {
        Map<String, Object> body = new HashMap<>();
        body.put("replyId", replyId);
        body.put("topicId", topicId);
        // The content is taken from the editor when this is called, so later edits are not sent.
        body.put("content", editText.getOriginText());
        post("publish", body, callback);
    }

    /** Uploads the images, then publishes the blink with their urls. */
    public static void publishImageBlink(String content, ArrayList<String> images, boolean anonymous, String topicId, String topicTitle, Response.Listener listener, Response.ErrorListener errorListener) {
        // A null groupId chooses the "publishImageBlink" name in publishImages and leaves a null
        // groupId in the body.
        publishImages(null, content, images, anonymous, topicId, topicTitle, listener, errorListener);
    }

    public static void publishTeamImageBlink(int groupId, String content, ArrayList<String> images, boolean anonymous, String topicId, String topicTitle, Response.Listener listener, Response.ErrorListener errorListener) {
        publishImages(groupId, content, images, anonymous, topicId, topicTitle, listener, errorListener);
    }

    /**
     * Uploads run one at a time in list order. At the first failed upload, errorListener is called
     * and nothing is published. Images already uploaded stay where they are.
     */
    private static void publishImages(Integer groupId, String content, ArrayList<String> images, boolean anonymous, String topicId, String topicTitle, Response.Listener listener, Response.ErrorListener errorListener) {
        List<String> urls = new ArrayList<>();
        // done runs only after every upload has succeeded, so urls then holds one url per image,
        // in the order of images.
        uploadNext(images, 0, urls, () -> {
            Map<String, Object> body = new HashMap<>();
            body.put("groupId", groupId);
            body.put("content", content);
            body.put("images", urls);
            body.put("anonymous", anonymous);
            body.put("topicId", topicId);
            body.put("topicTitle", topicTitle);
            // On success the listener gets the raw answer text; otherwise errorListener gets a
            // VolleyError whose message is that text.
            post(groupId == null ? "publishImageBlink" : "publishTeamImageBlink", body, (success, response, json) -> {
                if (success) {
                    listener.onResponse(response);
                } else {
                    errorListener.onErrorResponse(new VolleyError(response));
                }
            });
        }, errorListener);
    }

    /**
     * Recurses from each upload's callback, so uploads never overlap. With three paths it uploads
     * indexes 0, 1 and 2, and at index 3 (equal to size) it runs done. An empty list runs done at
     * once and publishes with no images.
     */
    private static void uploadNext(List<String> paths, int index, List<String> urls, Runnable done, Response.ErrorListener errorListener) {
        if (index == paths.size()) {
            done.run();
            return;
        }
        upload(paths.get(index), (success, response, json) -> {
            if (!success) {
                errorListener.onErrorResponse(new VolleyError(response));
                return;
            }
            // The url is the JSON's "data" value when there is JSON, and optString falls back to
            // the whole text when "data" is absent. With no JSON at all the raw text itself is
            // stored.
            urls.add(json == null ? response : json.optString("data", response));
            uploadNext(paths, index + 1, urls, done, errorListener);
        });
    }

    /** Uploads the image file at path; the listener gets the answer's text. */
    public static void uploadImage(String path, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // A single upload with no publish step; success and failure map to the two listeners as in
        // publishImages.
        upload(path, (success, response, json) -> {
            if (success) {
                listener.onResponse(response);
            } else {
                errorListener.onErrorResponse(new VolleyError(response));
            }
        });
    }

    public static void uploadHeadImage(String path, Response.Listener<String> listener) {
        // Avatars go through HttpUtil.uploadAvatar, not the blinkPublisher upload, and there is no
        // error listener.
        HttpUtil.uploadAvatar(path, listener);
    }

    private static void upload(String path, HttpUtil.HttpCallback callback) {
        File file = new File(path);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        // This url is built here with its own slash after BASE_HOST, while post hands
        // HttpUtil.postTo a path without a leading slash.
        String url = ApiConfig.BASE_HOST + "/blinkPublisher/uploadImage";
        // send gets the prepared POST builder and the url separately; the callback receives the
        // same success, text and JSON triple as post's.
        HttpUtil.send(new Request.Builder().url(url).post(body), url, callback);
    }

    /**
     * Every named request passes through here: getComments, for example, goes to
     * "blinkPublisher/getComments".
     */
    private static void post(String request, Map<String, Object> body, HttpUtil.HttpCallback callback) {
        HttpUtil.postTo("blinkPublisher/" + request, body, callback);
    }
}
