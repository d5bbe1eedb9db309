/*
 * Keeps login data for the analytics code in a private SharedPreferences file. The JWT token, the
 * user name and a separate "un" value are stored encrypted, each under the encrypted form of its
 * key name. The readers for these three go through getDecodeSpData, which first moves any
 * plaintext value still under the plain key into encrypted storage. getUn prefers the stored un
 * while it is under a year old; otherwise it copies the logged-in user's name into it and resets
 * the timestamp. Until AnalyzeInit.AnalyzeContext is set, the methods return empty values or do
 * nothing.
 */
package net.torrilor.analysis.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.torrilor.analysis.init.AnalyzeInit;

public class AnalysisLoginPrefs {
    private static SharedPreferences loginPref;
    private static final String SP_NAME = "LoginPref";
    /**
     * One year in milliseconds: 365 × 24 × 3600 = 31,536,000 fits in an int, and the final 1000L
     * makes the product a long, 31,536,000,000.
     */
    private static final long excTime = 365 * 24 * 3600 * 1000L;
    private static final long test_excTime = 60*60*1000L;

    private static final String USERNAME = "username";
    private static final String LOG_UN = "log_un";
    private static final String JWT_TOKEN = "jwt_token";
    private static final String LOG_UN_EXC_TIME = "log_un_exc_time";
    private static final String ANDROID_ID = "csdn_android_id";

    public static String getAdnroidId(){
        if (getSharedPreferences()==null){
            return "";
        }
        return getSharedPreferences().getString(ANDROID_ID,"");
    }

    public static void setandroid_id(String androidId){
        if (getSharedPreferences()==null){
            return;
        }
        getSharedPreferences().edit().putString(ANDROID_ID, androidId).remove(ANDROID_ID).apply();
    }


    private static String getDecodeSpData(String k){
        if (getSharedPreferences()==null){
            return "";
        }

        // A non-empty value under the plain key is older plaintext. It is re-saved in encrypted
        // form and the plain key is blanked, so later reads find only the encrypted copy.
        String encodeToken = getSharedPreferences().getString(k,"");
        if (!AnalysisJsonUtils.isEmpty(encodeToken)){
            setEncodeSpData(k, encodeToken);
            getSharedPreferences().edit().putString(k,"").apply();//移除修改
        }

        // The lookup key is the encrypted key name, so encrypt must give the same output for the
        // same input for this read to find what setEncodeSpData wrote.
        String secretToken = getSharedPreferences().getString(AnalysisEncryptUtil.getInstance().encrypt(k),"");
        return AnalysisEncryptUtil.getInstance().decrypt(secretToken);
    }

    //加密存储
    private static void setEncodeSpData(String k, String token){
        if (getSharedPreferences()==null){
            return;
        }
        // Both the value and its key name are encrypted, and the plain key is removed in the same
        // edit so only the encrypted entry remains.
        String encodeToken = AnalysisEncryptUtil.getInstance().encrypt(token);
        getSharedPreferences().edit()
                .putString(AnalysisEncryptUtil.getInstance().encrypt(k),encodeToken)
                .remove(k)
                .apply();
    }

    public static String getJwtToken(){
        return getDecodeSpData(JWT_TOKEN);
    }

    public static String getUserName(){
        String userName = getDecodeSpData(USERNAME);
        // Names are lower-cased on read, so a stored "Alice" comes back as "alice"; an empty
        // result is returned unchanged.
        if (!TextUtils.isEmpty(userName)){
            userName = userName.toLowerCase();
        }

        return userName;
    }

    public static String getUn(){
        //un保存有效期一年
        String un = "";
        // With no stored time, getLogUnTime gives 0, which counts as expired; an expired or empty
        // LOG_UN falls back to the username.
        if (!unIsExc()){
            un = getDecodeSpData(LOG_UN);
            if (!TextUtils.isEmpty(un)) {
                un = un.toLowerCase();
            }
        }
        if (TextUtils.isEmpty(un)){
            //从LOG_UN读取不出来,尝试从username读取
            if (isLogin() && (AnalysisJsonUtils.isNotEmpty(getUserName()))){
                un = getUserName().toLowerCase();
                setUn(un);
            }
        }

        return AnalysisJsonUtils.isNotEmpty(un)?un:"";
    }

    public static boolean isLogin(){
        // Logged in simply means the stored JWT token decrypts to a non-empty string; the token's
        // contents are not checked.
        return !AnalysisJsonUtils.isEmpty(getJwtToken());
    }

    public static void setUn(String un) {
        // The timestamp is written before the value; both edits use apply, so the writes complete
        // asynchronously.
        updateLogUnTime();
        setEncodeSpData(LOG_UN, un);
    }

    private static long getLogUnTime(){
        if (getSharedPreferences()==null){
            return 0;
        }

        return getSharedPreferences().getLong(LOG_UN_EXC_TIME,0);
    }

    private static void updateLogUnTime(){
        if (getSharedPreferences()==null){
            return;
        }
        long curT = System.currentTimeMillis();
        getSharedPreferences().edit().putLong(LOG_UN_EXC_TIME,curT).apply();
    }

    private static boolean unIsExc(){
        // Expired once more than a year has passed since the last setUn. For example, a stamp from
        // 400 days ago gives a difference above 31,536,000,000 ms, so this returns true.
        return (System.currentTimeMillis() - getLogUnTime()) > excTime ;
    }

    private static SharedPreferences getSharedPreferences(){
        // The preferences are opened lazily and cached. While AnalyzeContext is null this returns
        // null, and the next call tries again.
        if (loginPref == null) {
            if (AnalyzeInit.AnalyzeContext != null) {
                loginPref = AnalyzeInit.AnalyzeContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            }
        }

        return loginPref;
    }

}
