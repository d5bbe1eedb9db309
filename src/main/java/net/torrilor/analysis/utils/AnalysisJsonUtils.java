package net.torrilor.analysis.utils;

import com.alibaba.fastjson.JSON;

/**
 * String checks and the JSON serialisation of tracking logs.
 */
public class AnalysisJsonUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * The public fields and getters of log, as JSON.
     */
    public static String createJson(Object log) {
        return JSON.toJSONString(log);
    }
}
