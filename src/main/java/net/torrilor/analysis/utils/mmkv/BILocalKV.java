/*
 * Stores analytics state in an MMKV instance: a c_ref value, a switch for HW logging, UTM campaign
 * info that lapses an hour after it is saved, A/B test data as JSON, and per-key counters for log
 * ids. The MMKV instance is created when the class loads, so MMKV must already be initialised by
 * then. The UTM age is measured with SystemClock.elapsedRealtime, and saveUtmInfo restamps it on
 * every write.
 */
package net.torrilor.analysis.utils.mmkv;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.init.AnalyzeInit;

import unnamed.StringUtils;
import unnamed.GsonUtils;

public class BILocalKV {
    private static MMKV KV = MMKV.mmkvWithID("ali_data");
    public static final String C_REF = "c_ref";
    private static final String AB_TEST = "ab_test";
    private static final String UTM_INFO = "utm_info";
    private static final String UTM_SOURCE_TIME = "utm_source_time";
    private static final String HW_LOG_OPEN_CONFIG = "hw_log_open_config_6_1_9"; //判断是否日志打开;
    //过期时间1小时　
    private static final long UTM_EXIT_TIME = 60 * 1000 * 60;

    public static String getCRef() {
        return KV.decodeString(C_REF, "");
    }

    public static void saveCRef(String c_ref) {
        KV.encode(C_REF, c_ref);
    }

    public static void setIsOpenHWLog(boolean isOpen) {
        // Updates the in-memory switch and persists it; the stored value defaults to true when it
        // has never been set.
        AnalyzeInit.IS_OPEN_HW_LOG = isOpen;
        KV.encode(HW_LOG_OPEN_CONFIG, isOpen);
    }

    public static boolean getIsOpenHWLog() {
        return KV.decodeBool(HW_LOG_OPEN_CONFIG, true);
    }

    public static long getUtmSaveTime() {
        return KV.decodeLong(UTM_SOURCE_TIME, -1);
    }

    public static void updateUtmSaveTime() {
        KV.encode(UTM_SOURCE_TIME, SystemClock.elapsedRealtime());
    }

    public static String getUtmInfo() {
        // A negative elapsed value means the boot clock restarted since the stamp, as after a
        // reboot. That case, or an elapsed time above 3,600,000 ms, clears the info and restamps
        // it.
        long elapsed = SystemClock.elapsedRealtime() - getUtmSaveTime();
        if (elapsed < 0 || elapsed > UTM_EXIT_TIME) { // 超过60m   清空本地存储utm_info
            saveUtmInfo("");
            return "";
        } else {
            return KV.decodeString(UTM_INFO, "");
        }
    }

    public static void saveUtmInfo(String info) {
        KV.encode(UTM_INFO, info);
        updateUtmSaveTime();
    }

    public static long getUtmResidueTime() {
        // Seconds left before expiry. For example, info saved 10 minutes ago gives 3,600,000 −
        // 600,000 = 3,000,000 ms, so 3000 is returned; an expired value gives 0.
        long residueM = (UTM_EXIT_TIME - (SystemClock.elapsedRealtime() - getUtmSaveTime()));
        if (residueM > 0) {
            return residueM / 1000;
        }
        return 0;
    }

    public static Map<Integer, Object> getLocalAB() {
        String abJson = getLocalABJson();
        if (!StringUtils.isEmpty(abJson)) {
            try {
                // Malformed JSON is caught and logged, and the method falls through to an empty
                // map instead of throwing.
                return JSON.parseObject(abJson, new TypeReference<Map<Integer, Object>>() {});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new HashMap<Integer, Object>();
    }


    public static String getLocalABJson() {
        String abJson = KV.decodeString(AB_TEST);
        if (StringUtils.isNotEmpty(abJson)) {
            return abJson;
        }
        return "";
    }

    public static void saveAB(Map<Integer, Object> data) {
        String resultData;
        // A null or empty map is saved as an empty string, which getLocalAB reads back as an empty
        // map.
        if (data != null && !data.isEmpty()) {
            resultData = GsonUtils.toJson(data);
        } else {
            resultData = "";
        }

        KV.encode(AB_TEST, resultData);
    }

    public static long getLogId(String key) {
        // Each call increments and stores the counter for the key, so the first id for a new key
        // is 1. A stored Long.MAX_VALUE − 1 would step to MAX_VALUE and reset to 0.
        long localLogId = KV.decodeLong(key, 0);
        long logId = localLogId + 1;
        if (logId >= Long.MAX_VALUE) {
            logId = 0;
        }
        KV.encode(key, logId);
        return logId;
    }
}
