/*
 * Keeps the same login data as the SharedPreferences-based class, but in an MMKV instance. Values
 * and key names are encrypted, and plaintext found under a plain key is migrated when it is read.
 * getUn keeps a stored un for a year; otherwise it refills it from a logged-in user's name. Unlike
 * the other store, getUserName returns empty unless a JWT token is present.
 */
package net.torrilor.analysis.utils.mmkv;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import net.torrilor.analysis.utils.AnalysisEncryptUtil;
import net.torrilor.analysis.utils.AnalysisJsonUtils;

public class LoginPrefsKV {
    private static MMKV KV = MMKV.mmkvWithID("LoginPrefKV");
    private static final long excTime = 365 * 24 * 3600 * 1000L;

    private static final String USERNAME = "username";
    private static final String LOG_UN = "log_un";
    private static final String JWT_TOKEN = "jwt_token";
    private static final String LOG_UN_EXC_TIME = "log_un_exc_time";

    private static String getDecodeData(String k) {
        // A plaintext value under the plain key is re-saved in encrypted form and the plain key is
        // set to empty, so the migration runs once per value.
        String encodeToken = KV.decodeString(k, "");
        if (!AnalysisJsonUtils.isEmpty(encodeToken)) {
            setEncodeData(k, encodeToken);
            KV.encode(k, "");
        }
        String secretToken = KV.decodeString(AnalysisEncryptUtil.getInstance().encrypt(k), "");
        return AnalysisEncryptUtil.getInstance().decrypt(secretToken);
    }

    private static void setEncodeData(String k, String token) {
        String encodeToken = AnalysisEncryptUtil.getInstance().encrypt(token);
        // Key and value are both encrypted; the key name must encrypt the same way each time for
        // getDecodeData to find the entry.
        KV.encode(AnalysisEncryptUtil.getInstance().encrypt(k), encodeToken);
    }

    public static String getUserName() {
        // The token is decrypted before the name is read, so each call makes two decrypting reads.
        if (!isLogin()) {
            return "";
        }

        String userName = getDecodeData(USERNAME);
        if (!TextUtils.isEmpty(userName)) {
            userName = userName.toLowerCase();
        }
        return userName;
    }

    public static String getUn() {
        //un保存有效期一年
        String un = "";
        if (!unIsExc()) {
            un = getDecodeData(LOG_UN);
            if (!TextUtils.isEmpty(un)) {
                un = un.toLowerCase();
            }
        }
        if (TextUtils.isEmpty(un)) {
            //从LOG_UN读取不出来,尝试从username读取
            if (isLogin() && (AnalysisJsonUtils.isNotEmpty(getUserName()))) {
                un = getUserName().toLowerCase();
                setUn(un);
            }
        }

        return AnalysisJsonUtils.isNotEmpty(un) ? un : "";
    }

    public static boolean isLogin() {
        // Login is inferred only from the JWT token decrypting to a non-empty string.
        return !AnalysisJsonUtils.isEmpty(getDecodeData(JWT_TOKEN));
    }

    public static void setUn(String un) {
        updateLogUnTime();
        setEncodeData(LOG_UN, un);
    }

    private static long getLogUnTime() {
        return KV.decodeLong(LOG_UN_EXC_TIME,0);
    }

    private static void updateLogUnTime() {
        long curT = System.currentTimeMillis();
        KV.encode(LOG_UN_EXC_TIME, curT);
    }

    private static boolean unIsExc() {
        // Uses wall-clock time; with no stored time the default 0 makes un count as expired, so
        // the user-name fallback runs.
        return (System.currentTimeMillis() - getLogUnTime()) > excTime;
    }
}
