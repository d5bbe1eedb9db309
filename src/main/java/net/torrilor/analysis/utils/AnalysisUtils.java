/*
 * Builds device and app descriptors for analytics: the distribution channel, manufacturer, OS
 * release, screen density and version name. getUA combines these into a User-Agent string. The
 * channel and the User-Agent are cached in public static fields after the first non-empty result,
 * so later calls skip the lookups. When data is missing, the getters return empty strings, 0 or
 * fixed defaults.
 */
package net.torrilor.analysis.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tencent.vasdolly.helper.ChannelReaderUtil;

import net.torrilor.analysis.init.AnalyzeInit;

import unnamed.StringUtils;
import unnamed.Logger;

public class AnalysisUtils {

    public static String UA = "";
    public static String channelName;

    /**
     * 获取当前app的渠道名字
     */
    public static String getWm() {
        // Only a non-empty channel is cached. A missing context or metadata returns the fixed
        // default without caching it, so the lookup runs again on the next call.
        if (StringUtils.isNotEmpty(channelName)) {
            return channelName;
        }
        try {
            // The channel reader runs only when the app's manifest carries a metadata bundle;
            // without a context or metadata, the default is returned.
            if (AnalyzeInit.AnalyzeContext==null||AnalyzeInit.AnalyzeContext.getApplicationContext().getPackageManager()
                    .getApplicationInfo(AnalyzeInit.AnalyzeContext.getPackageName(), PackageManager.GET_META_DATA).metaData==null) {
                return "csdn";
            }
            channelName = ChannelReaderUtil.getChannel(AnalyzeInit.AnalyzeContext.getApplicationContext());
            return StringUtils.isNotEmpty(channelName)?channelName:"csdn";

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "csdn";
        }
    }

    /**
     * 获取手机品牌
     */
    public static String getBrand() {
        String brd = android.os.Build.MANUFACTURER;
        Logger.log("SPLASH_INFO","brd:"+brd);
        return brd!=null?brd:"";
    }

    /**
     * 获取@2X图倍数
     */
    public static float getDensity(Context context) {
        // A null context gives 0, which getUA would print as Scale/0.0.
        if (context ==null){
            return 0f;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Logger.log("SPLASH_INFO","DisplayMetrics:"+dm.density);

        return dm.density;
    }

    /**
     * 获取系统版本
     */

    public static String getOversion() {
        String bdr = android.os.Build.VERSION.RELEASE;
        Logger.log("SPLASH_INFO","bdr:"+bdr);
        return bdr!=null?bdr:"";
    }

    /**
     * 获取versionName
     *
     */
    public static String getVersionName() {
        try {
            if (AnalyzeInit.AnalyzeContext != null) {
                PackageInfo pi = AnalyzeInit.AnalyzeContext.getPackageManager().getPackageInfo(AnalyzeInit.AnalyzeContext.getPackageName(), 0);

                // An empty or missing versionName, a null context or any lookup exception all lead
                // to the default "1.0".
                if (!TextUtils.isEmpty(pi.versionName)) {
                    return pi.versionName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1.0";
    }

    /**
     * 获取User-Agent
     */
    public static String getUA(){
        // UA is built once and then reused. Because the field is public and static, any assignment
        // to it from elsewhere replaces the built value.
        if (AnalysisJsonUtils.isNotEmpty(UA)){
            return UA;
        }

        // Appends the fixed app prefix, then for example "/5.2.0 (Acme; Android 13; Scale/2.75)"
        // for version 5.2.0, maker Acme, release 13 and density 2.75.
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

        if (AnalysisJsonUtils.isNotEmpty(sb.toString())){
            UA = sb.toString();
            return sb.toString();
        }

        UA = "CSDNApp/"+getVersionName()+"(Android)"+" AnalysysAgent/Hybrid";

        return UA;
    }

}
