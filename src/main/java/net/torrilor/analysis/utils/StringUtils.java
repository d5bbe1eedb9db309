/*
 * Null-safe string helpers, plus JSON conversion done with Gson through a network-monitoring
 * instrumentation wrapper. isMap uses fastjson instead. Failures are printed rather than thrown,
 * and each helper returns its own fallback: "{}" from createJson, null from toJson and both
 * getObjFromJson overloads, and null from isMap on a JSONException. The map overload of
 * getObjFromJson converts each value by serializing it with toJson and parsing it back with the
 * single-value overload.
 */
package net.torrilor.analysis.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * Marks the class for the monitoring agent's instrumentation.
 */
@NBSInstrumented
public class StringUtils {

    /**
     * 判断字符串是否为空、null或长度为0
     *
     * @return true: 为空、null或长度为0
     */
    public static boolean isEmpty(CharSequence str) {
        // Whitespace-only text counts as not empty.
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * 对象 转 json，失败返回 "{}"
     */
    public static String createJson(Object msg) {
        // Returned unchanged if serialization throws.
        String json = "{}";
        try {
            // HTML escaping is disabled here, so characters such as '<' and '=' stay literal,
            // whereas toJson uses a default Gson that escapes them.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            if (gson instanceof Gson) {
                json = NBSGsonInstrumentation.toJson(gson, msg);
            } else {
                json = gson.toJson(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 解析json 为实体类
     */
    public static <T> T getObjFromJson(String json, Class<T> t) {
        T obj = null;
        try {
            // A null class or an empty string gives null without parsing; a parse failure also
            // gives null.
            if (t == null || StringUtils.isEmpty(json)) return null;
            Gson gson = new Gson();
            if (gson instanceof Gson) {
                obj = NBSGsonInstrumentation.fromJson(gson, json, t);
            } else {
                obj = gson.fromJson(json, t);
            }
        } catch (Exception e) {//解析失败
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 解析map中的每个值为实体类
     */
    public static <T> Map<String, T> getObjFromJson(Map<String, Object> map, Class<T> t) {
        // Null when the class or the map is null, or when conversion throws; an empty map yields
        // an empty HashMap.
        Map<String, T> result = null;
        try {
            if (t != null && map != null) {
                result = new HashMap<>();
                if (map.size() > 0 && result.entrySet() != null) {
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        // Each value is serialized and parsed back into t. A null value becomes a
                        // null entry, because toJson returns null and the single-value overload
                        // returns null for it.
                        result.put(entry.getKey(), getObjFromJson(toJson(entry.getValue()), t));
                    }
                }
            }
        } catch (Exception e) {//解析失败
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 判断 json 是否为 map
     */
    public static Map<String, Object> isMap(String json) {
        // Despite its name, this returns the parsed map or null rather than a boolean. Only
        // JSONException is caught; anything else propagates.
        Map<String, Object> map = null;
        if (TextUtils.isEmpty(json)) return null;
        try {
            map = JSON.parseObject(json, Map.class);
        } catch (JSONException e) {
            return null;
        }
        return map;
    }

    /**
     * 将对象转化为json字符串
     *
     * @return 转换失败返回null
     */
    public static String toJson(Object obj) {
        String result = null;
        try {
            // Null input gives null, and so does a serialization failure.
            if (obj == null) return null;
            Gson gson = new Gson();
            if (gson instanceof Gson) {
                result = NBSGsonInstrumentation.toJson(gson, obj);
            } else {
                result = gson.toJson(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 去除字符串首尾空格
     */
    public static String trim(String str) {
        // Never returns null: null or empty input gives "".
        if (isEmpty(str)) {
            return "";
        } else {
            return str.trim();
        }
    }

    /**
     * 获取字符串或文本长度
     */
    public static int length(CharSequence charSequence) {
        // Null counts as length 0 instead of throwing.
        return (charSequence == null) ? 0 : charSequence.length();
    }

}
