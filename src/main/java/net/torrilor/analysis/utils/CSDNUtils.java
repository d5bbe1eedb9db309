/*
 * Builds the identifying strings the app sends as user agents, and reads its version name and
 * distribution channel from the package manager. Both reads depend on the static
 * AnalyzeInit.AnalyzeContext. When that context is null, the version falls back to "1.0", the
 * channel falls back to its default and the density is 0. getUA combines the version,
 * manufacturer, OS release and screen density into one string. The channel and the composed user
 * agent are cached in public static fields, so the first successful result is reused until
 * something overwrites those fields.
 */
package net.torrilor.analysis.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import net.torrilor.analysis.init.AnalyzeInit;

public class CSDNUtils {

    /**
     * Cached user agent, empty until getUA first builds it; after that getUA returns it unchanged.
     */
    public static String UA = "";
    /**
     * Cached channel. Once it is non-empty, getWm returns it without reading the manifest again,
     * and because it is public it can also be preset from outside.
     */
    public static String channelName;
    /**
     * Appends to whatever user agent the settings already hold, so calling this twice on the same
     * settings adds the suffix twice.
     */
    public static void addUserAgentToWebView(WebSettings webSettings) {
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " CSDNApp/" + getVersionName() + "(Android) AnalysysAgent/Hybrid");
    }

    public static void addUserAgentToWebView(com.tencent.smtt.sdk.WebSettings webSettings) {
        // A null settings object is ignored for this web view type.
        if (webSettings == null) return;
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " CSDNApp/" + getVersionName() + "(Android) AnalysysAgent/Hybrid");
    }

    /**
     * Returns the installed package's versionName. It falls back to "1.0" when the context is
     * null, the name is empty, or any exception is thrown (its stack trace is printed).
     */
    public static String getVersionName() {
        try {
            if (AnalyzeInit.AnalyzeContext != null) {
                PackageManager packageManager = AnalyzeInit.AnalyzeContext.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(AnalyzeInit.AnalyzeContext.getPackageName(), 0);
                String verName=packageInfo.versionName;
                if(!TextUtils.isEmpty(verName))
                    return verName;
            }
        }catch (Exception ignored){
            ignored.printStackTrace();
        }
        return "1.0";
    }

    /**
     * 获取渠道名称
     */
    public static String getWm() {
        // Default channel, returned when there is no cached name and no manifest meta-data value.
        String result = "csdn";
        if (StringUtils.isNotEmpty(channelName)) {
            result = channelName;
        } else {
            try {
                if(AnalyzeInit.AnalyzeContext!=null){
                    // Reads the application's meta-data. The fetched value is written to
                    // channelName even when it is null or empty, and in that case the next call
                    // reads the manifest again.
                    ApplicationInfo info = AnalyzeInit.AnalyzeContext.getApplicationContext().getPackageManager().getApplicationInfo(AnalyzeInit.AnalyzeContext.getPackageName(), PackageManager.GET_META_DATA);
                    if (info != null && info.metaData != null) {
                        channelName = info.metaData.getString("UMENG_CHANNEL");
                        result = StringUtils.isNotEmpty(channelName) ? channelName : result;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String getUA() {
        // Returns the cached value, so later changes to the version, context or density are not
        // picked up.
        if (StringUtils.isNotEmpty(UA)) return UA;
        // Example with version "1.0", an empty manufacturer, release "11" and a null context: the
        // fixed prefix followed by "/1.0 (; Android 11; Scale/0.0)", because the float 0 from
        // getDensity appends as "0.0".
        StringBuffer sb = new StringBuffer();
        sb.append("CSDNApp/");
        sb.append(getVersionName());
        sb.append(" (");
        sb.append(getBrand());
        sb.append(";");
        sb.append(" Android ");
        sb.append(getOversion());
        sb.append("; Scale/");
        sb.append(getDensity(AnalyzeInit.AnalyzeContext));
        sb.append(")");

        if (StringUtils.isNotEmpty(sb.toString())) {
            UA = sb.toString();
            return sb.toString();
        } else {
            UA = "CSDNApp/" + getVersionName() + "(Android) AnalysysAgent/Hybrid";
            return UA;
        }

    }

    /**
     * 获取设备厂商
     */
    public static String getBrand(){
        String brd = "";
        // A null manufacturer is replaced by "" below so the user agent never contains "null".
        brd = Build.MANUFACTURER;
        CsdnLog.i("SPLASH_INFO","brd:"+brd);
        if(brd==null){
            brd="";
        }
        return brd;
    }

    /**
     * 获取当前系统版本
     */
    public static String getOversion(){
        String bdr = "";
        // A null release string is turned into "" so the user agent never shows "null".
        bdr = Build.VERSION.RELEASE;
        CsdnLog.i("SPLASH_INFO","bdr:"+bdr);
        if(bdr==null){
            bdr="";
        }
        return bdr;
    }

    public static float getDensity(Context context) {
        // A null context yields 0, which appears in the user agent as Scale/0.0.
        if (context == null) return 0;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        CsdnLog.i("SPLASH_INFO","DisplayMetrics:"+dm.density);
        return dm.density;
    }
}
