/*
 * Keeps the state of a pending short-video post in a private shared-preferences file. The whole
 * upload parameter object is stored as one JSON string under the current user's name, so each user
 * has a separate record. getParams reads that record back, the mark methods set a state code and
 * rewrite it, and clearParams overwrites it with an empty string.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.BlinkPostVideoParams;

public class BlinkVideoPrefs {
    public final static String PREFS_NAME = "blinkVideoUpload";
    //-1 --> 取消，-2 --> 暂停，-3 --> 失败， -4 --> 中止
    public static final int STATE_IDLE = 0;
    /**
     * Each mark method below writes one of these negative codes into params.state before saving.
     */
    public static final int STATE_CANCELLED = -1;
    public static final int STATE_PAUSED = -2;
    public static final int STATE_FAILED = -3;
    public static final int STATE_ABORTED = -4;

    public static final String KEY_TYPE = "blink_type";
    public static final String KEY_ACTIVITY_ID = "blink_activity_id";
    public static final String KEY_LATITUDE = "blink_latitude";
    public static final String KEY_LONGITUDE = "blink_longitude";
    public static final String KEY_LOCATION = "blink_location";
    public static final String KEY_CONTENT = "blink_content";
    public static final String KEY_IMAGE_PATH = "blink_image_path";
    public static final String KEY_VIDEO_PATH = "blink_video_path";

    public static final String KEY_VIDEO_ID = "blink_video_id";
    public static final String KEY_UPLOAD_ADDRESS = "blink_upload_address";
    public static final String KEY_UPLOAD_AUTH = "blink_upload_auth";
    public static final String KEY_VID = "blink_vid";
    public static final String KEY_UPLOAD_STATE = "blink_upload_state";

    /**
     * Created lazily by getPrefs from the application instance on first use, and reused after
     * that.
     */
    public static SharedPreferences sharedPreferences;


    public static SharedPreferences getPrefs() {
        if (sharedPreferences == null) {
            sharedPreferences = CSDNApp.csdnApp.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static String getStoredValue(String key) {
        return getPrefs().getString(key, "");
    }

    /**
     * 获取上传参数BlinkPostVideoParams
     */
    public static BlinkPostVideoParams getParams() {
        // The record key is the current user's name, not one of the KEY_ constants. Parse failures
        // are caught and printed, so the caller gets null instead of an exception.
        String json = getStoredValue(UserSession.getUserName());
        try {
            if (StringUtils2.isNotEmpty(json)) {
                return JsonUtils.fromJson(json, BlinkPostVideoParams.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void resetParams() {
        clearParams();
    }

    public static void clearParams() {
        putValue(UserSession.getUserName(), "");
    }


    /**
     * @param value if value == null cache value = "";
     */
    public static void putValue(String key, String value) {
        // Null is stored as an empty string, and commit writes to disk before returning rather
        // than in the background.
        getPrefs().edit().putString(key, value == null ? "" : value).commit();
    }

    public static void markFailed(BlinkPostVideoParams params) {
        // Mutates the caller's params object as well as saving it, so the in-memory copy and the
        // stored JSON carry the same state.
        params.state = STATE_FAILED;
        putValue(UserSession.getUserName(), JsonUtils.toJson(params));
    }

    public static void markCancelled(BlinkPostVideoParams params) {
        params.state = STATE_CANCELLED;
        putValue(UserSession.getUserName(), JsonUtils.toJson(params));
    }

    public static void markPaused(BlinkPostVideoParams params) {
        params.state = STATE_PAUSED;
        putValue(UserSession.getUserName(), JsonUtils.toJson(params));
    }

    public static void markInterrupted(BlinkPostVideoParams params) {
        params.state = STATE_ABORTED;
        putValue(UserSession.getUserName(), JsonUtils.toJson(params));
    }
}
