package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON by Gson (objects, maps, asset files), and the small text helpers for display: mention tags,
 * HTML text and coloured or sized spans.
 */
public class JsonUtils {

    public static final Gson GSON = new Gson();

    /** [at]{"n":"nickname","u":"username"}[/at] */
    public static final Pattern MENTION = Pattern.compile("\\[at\\](.*?)\\[/at\\]");

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /** A map or other parsed value, read as the given class. */
    public static <T> T fromJson(Object value, Class<T> cls) {
        return GSON.fromJson(GSON.toJsonTree(value), cls);
    }

    /** Each value of the map read as the given class, under the same key. */
    public static <T> Map<String, T> fromJson(Map<String, Object> map, Class<T> cls) {
        return GSON.fromJson(GSON.toJsonTree(map), TypeToken.getParameterized(Map.class, String.class, cls).getType());
    }

    public static <T> T parseObject(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    public static HashMap<String, Object> toMap(String json) {
        return GSON.fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
    }

    public static HashMap<String, Object> toMap(com.alibaba.fastjson.JSONObject obj) {
        return obj == null ? null : new HashMap<>(obj);
    }

    public static HashMap<String, Object> parseMap(String json) {
        return toMap(json);
    }

    public static HashMap<String, Object> jsonToMap(String json) {
        return toMap(json);
    }

    public static HashMap<String, Object> parseJson(String json) {
        return toMap(json);
    }

    public static HashMap<String, Object> parse(String json) {
        return toMap(json);
    }

    public static String toJsonString(Object obj) {
        return toJson(obj);
    }

    /** The object as a JSON object, the same fields toJson writes. */
    public static com.alibaba.fastjson.JSONObject toJsonObject(Object obj) {
        return com.alibaba.fastjson.JSON.parseObject(toJson(obj));
    }

    public static HashMap<String, Object> toJsonString(com.alibaba.fastjson.JSONObject obj) {
        return toMap(obj);
    }

    /** utm_source of a JSON text, "" when it has none or is not JSON. */
    public static String parseUtmSource(String json) {
        try {
            return new JSONObject(json).optString("utm_source");
        } catch (JSONException e) {
            return "";
        }
    }

    /** Text of an asset file, read as UTF-8. */
    public static String readAssetText(String fileName) {
        try (InputStream in = CSDNApp.csdnApp.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String readJsonFile(String fileName) {
        return readAssetText(fileName);
    }

    public static <T> T fromAsset(String fileName, Class<T> cls) {
        return fromJson(readAssetText(fileName), cls);
    }

    /** Blink text for display: each mention tag becomes "@nickname". Null gives "". */
    public static String toDisplayText(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = MENTION.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String name = "";
            try {
                JSONObject at = new JSONObject(matcher.group(1));
                name = at.optString("n", at.optString("u"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            matcher.appendReplacement(sb, Matcher.quoteReplacement("@" + name));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /** HTML text (entities, tags) as styled text. */
    public static CharSequence parseText(String text) {
        return Html.fromHtml(text == null ? "" : text, Html.FROM_HTML_MODE_LEGACY);
    }

    public static CharSequence formatText(String text) {
        return parseText(text);
    }

    /** The text with start to end in the given pixel size. */
    public static SpannableStringBuilder buildSizeSpan(int sizePx, String text, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder getSizeSpan(int sizePx, String text, int start, int end) {
        return buildSizeSpan(sizePx, text, start, end);
    }

    public static SpannableStringBuilder getTextSizeSpan(int sizePx, String text, int start, int end) {
        return buildSizeSpan(sizePx, text, start, end);
    }

    public static SpannableStringBuilder createSpan(int sizePx, String text, int start, int end) {
        return buildSizeSpan(sizePx, text, start, end);
    }

    /** The text with start to end in the given colour. */
    public static SpannableStringBuilder colorText(int color, String text, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** Name colour of a flower level; bronze and unknown levels use the theme's title colour. */
    public static int getLevelColor(Context context, String level) {
        int colorId = 0;
        if ("silver".equals(level)) {
            colorId = R.color.color_blink_level_silver;
        } else if ("gold".equals(level)) {
            colorId = R.color.color_blink_level_gold;
        } else if ("diamond".equals(level)) {
            colorId = R.color.color_blink_level_diamond;
        } else if ("king".equals(level)) {
            colorId = R.color.color_blink_level_king;
        }
        return colorId == 0 ? CSDNUtils.getAttrColor(context, R.attr.blinkItemTitleColor) : context.getResources().getColor(colorId);
    }
}
