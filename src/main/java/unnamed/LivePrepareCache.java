/*
 * Keeps a live-stream draft in the MMKV store "live_publish": cover, title, description and a tag
 * list. The strings are stored as they are. The tags are stored as Gson JSON. The string getters
 * return "" when a key is missing.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.module.live.publish.holder.prepare.entity.TagListResponse;

public class LivePrepareCache {

    /**
     * The store opens when the class loads, so MMKV must already be initialized before this class
     * is first used.
     */
    public static MMKV mmkv = MMKV.mmkvWithID("live_publish");
    public static Gson gson = new Gson();

    public static final String coverKey = "live_prepare_cover";
    public static final String titleKey = "live_prepare_title";
    public static final String tagKey = "live_prepare_tag";
    public static final String descKey = "live_prepare_desc";

    public static String getCover() {
        return mmkv.decodeString(coverKey, "");
    }

    public static String getDesc() {
        return mmkv.decodeString(descKey, "");
    }

    public static List<TagListResponse> getTags() {
        try {
            // A missing key decodes to "", which Gson parses to null rather than throwing. So a
            // missing key gives null, and the empty list comes back only when parsing throws.
            return gson.fromJson(mmkv.decodeString(tagKey, ""), new TypeToken<List<TagListResponse>>() {
            }.getType());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static String getTitle() {
        return mmkv.decodeString(titleKey, "");
    }

    public static void setCover(String cover) {
        mmkv.encode(coverKey, cover);
    }

    public static void setDesc(String desc) {
        mmkv.encode(descKey, desc);
    }

    public static void setTags(List<TagListResponse> tags) {
        try {
            // If serialization throws, the error is printed and the previously stored tags are
            // left as they were.
            mmkv.encode(tagKey, gson.toJson(tags));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setTitle(String title) {
        mmkv.encode(titleKey, title);
    }
}
