/*
 * Holds global analytics state in static fields. init must run before LogData or EguanAnalysis
 * read AnalyzeContext or SESSION_ID.
 */
package net.torrilor.analysis.init;

import android.app.Application;
import android.content.Context;

import java.util.UUID;

import net.torrilor.analysis.bi.HwLogConfig;
import net.torrilor.analysis.utils.mmkv.BILocalKV;

public class AnalyzeInit {

    public static Context AnalyzeContext;
    public static boolean IS_DEBUG = true;
    public static String SESSION_ID; //统计会话ID

    public static String USER_AGENT; //防止部分用户更改webview的默认的ua，使得采用webview方式取出来的ua和后台统计脚本采用的ua不一致的情况出现。此处直接将ua进行在application里的赋值取出

    public static boolean IS_OPEN_HW_LOG = true; //华为 log打开的标识

    public static void init(Context context, boolean isDebug) {
        AnalyzeInit.AnalyzeContext = context;
        AnalyzeInit.IS_DEBUG = isDebug;
        // Each init call starts a new session id.
        SESSION_ID = UUID.randomUUID().toString();
        IS_OPEN_HW_LOG = BILocalKV.getIsOpenHWLog();
        // HwLogConfig is set up only when the stored flag is true and the context is an
        // Application, so passing any other Context skips it.
        if (IS_OPEN_HW_LOG && AnalyzeContext instanceof Application) {
            HwLogConfig.init((Application) AnalyzeContext);
        }
    }

    public static void setDebugMode(boolean isDebug) {
        AnalyzeInit.IS_DEBUG = isDebug;
    }
}
