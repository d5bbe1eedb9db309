/*
 * Gathers the app's static helpers around one large router, handleUrlWithTrace. The router takes a
 * clicked link and does one of four things: opens a native screen, hands the link to
 * DeepLinkRouter, loads it back into the given WebView, or opens WebEduActivity. Its boolean
 * result tells the caller whether the link was consumed. The other helpers format times, file
 * sizes and counts for display, resolve theme attributes, read CPU frequencies, manage the
 * clipboard, soft-input panels, session teardown and user-agent suffixes. A private chat starts
 * through a login-checked join point: checkChat calls aroundCheckChat, which calls
 * requestAttentionAndToken. That method's two network callbacks write the shared static fields
 * otherAttentionState and tokenFetched and then open the chat page. The static initializer fills
 * both join point signatures before any method here can run, and the block at the end maps the
 * names callers use onto these helpers.
 */
package net.torrilor.csdnplus.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.activity.MessageCommentActivity;
import net.torrilor.csdnplus.activity.MessageFansActivity;
import net.torrilor.csdnplus.activity.MessagePraiseActivity;
import net.torrilor.csdnplus.activity.SetAccountActivity;
import net.torrilor.csdnplus.activity.SplashActivity;
import net.torrilor.csdnplus.activity.WebEduActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.bean.BlogUrl;
import net.torrilor.csdnplus.bean.InsertTagResp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.RouterBean;
import net.torrilor.csdnplus.bean.Version;
import net.torrilor.csdnplus.bean.event.FeedListScroll;
import net.torrilor.csdnplus.bean.notify.OtherAttentionRequest;
import net.torrilor.csdnplus.bean.notify.OtherAttentionState;
import net.torrilor.csdnplus.bean.notify.TokenRequest;
import net.torrilor.csdnplus.dataviews.BottomFlowWindow;
import net.torrilor.csdnplus.dataviews.webview.IWebSettingMethod;
import net.torrilor.csdnplus.module.editinfo.NewDisPlayInfoActivity;
import net.torrilor.csdnplus.module.hotlist.HotRankActivity;
import net.torrilor.csdnplus.module.im.share.RecentConversationActivity;
import net.torrilor.csdnplus.module.live.detail.LiveDetailActivity;
import net.torrilor.csdnplus.module.medal.NewMedalActivityV2;
import net.torrilor.csdnplus.module.search.SearchActivity;
import net.torrilor.csdnplus.module.shortvideo.ShortVideoDetailActivity;
import net.torrilor.csdnplus.mvvm.ui.activity.BlogDetailActivity;
import net.torrilor.csdnplus.mvvm.ui.activity.EpubActivity;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.tools.file.FileUtils;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig2;
import unnamed.AppInfoUtils;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ActivityStack;
import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.CenteredImageSpan;
import unnamed.ClipboardUtils;
import unnamed.CsdnWebLauncher;
import unnamed.DateUtils;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import org.greenrobot.eventbus.EventBus;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.KeyboardUtils;
import unnamed.LocalCacheStore;
import unnamed.LogReportUtils;
import unnamed.Logger5;
import unnamed.LoginNavigator;
import unnamed.PrefsStore;
import unnamed.RouteBuilder;
import unnamed.RouterRegistry;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UrlUtil;
import unnamed.UserDetailPrefs;
import unnamed.UserSession;

public class CSDNUtils {

    /**
     * Join point signature for checkChat, filled by initJoinPoints from the static block and read
     * on every checkChat call; it must be non-null before that method runs.
     */
    public static JoinPoint.JoinPointSignature checkChatSignature;
    /**
     * Join point signature for showImShareListPage, filled together with checkChatSignature and
     * read on every call of that method.
     */
    public static JoinPoint.JoinPointSignature showImShareSignature;

    static {
        // Runs once when the class is loaded, so both signatures exist before any static method of
        // this class, including checkChat and showImShareListPage, can be called.
        initJoinPoints();
    }

    // 登录切面织入所需的连接点信息
    public static void initJoinPoints() {
        // The factory is keyed by source file name and class. Each makeSJP call pairs the
        // method-execution kind with a method signature built from strings: declaring type,
        // parameter types joined by ':', parameter names, and return type. These strings spell out
        // the declarations of checkChat and showImShareListPage below, so changing one of those
        // methods' parameters means changing the strings here as well.
        JoinPointFactory factory = new JoinPointFactory("CSDNUtils.java", CSDNUtils.class);
        checkChatSignature = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "checkChat", "net.torrilor.csdnplus.utils.CSDNUtils", "android.content.Context:java.lang.String",
                        "context:userName", "", "void"), 1095);
        showImShareSignature = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "showImShareListPage", "net.torrilor.csdnplus.utils.CSDNUtils",
                        "android.app.Activity:java.lang.String:java.lang.String:java.lang.String",
                        "activity:shareTitle:coverUrl:shareUrl", "", "void"), 1916);
    }

    /**
     * Turns a server time string into a relative label through formatRelativeDate, which counts
     * days by calendar day. Three input forms are told apart by their characters alone. Text with
     * '(' has the number between the last '(' and the last ')' parsed. Text with '-' goes to
     * DateUtils.parseDateTime. Anything else is parsed whole as a Long. An empty input, or any
     * exception while parsing or formatting, yields an empty string.
     */
    public static String formatShortRelativeTime(String dateTimeStr) {
        if (StringUtils2.isEmpty(dateTimeStr)) {
            return "";
        }

        try {
            java.util.Date time = null;
            // The parenthesis test comes first, so a wrapped value that also contains '-' is still
            // read as a number and never reaches parseDateTime.
            if (dateTimeStr.contains("(")) {
                // For "/Date(1700000000000)/" the substring is "1700000000000". A string with '('
                // but no ')' makes substring throw, and the catch below returns "".
                String time2 = dateTimeStr.substring(dateTimeStr.lastIndexOf("(") + 1, dateTimeStr.lastIndexOf(")"));
                time = DateUtils.toTimestamp(Long.valueOf(time2));
            } else if (dateTimeStr.contains("-")) {
                time = DateUtils.parseDateTime(dateTimeStr);
            } else {
                // A bare negative number never reaches this line, because its '-' sends it to
                // parseDateTime above.
                time = DateUtils.toTimestamp(Long.valueOf(dateTimeStr));
            }

            return formatRelativeDate(time);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /*
    获取当前主题的指定图片
     */
    public static Drawable getThemeDrawable(Context ctx, @AttrRes int resId) {
        // A null context returns null instead of a drawable, so callers must handle null.
        if (ctx == null) {
            return null;
        }
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so an attribute that points at another reference is followed to the
        // final resource. If the theme does not define the attribute, resourceId stays 0 and
        // getDrawable(0) throws Resources.NotFoundException.
        ctx.getTheme().resolveAttribute(resId,
                typedValue, true);
        int attr = typedValue.resourceId;
        return ctx.getResources().getDrawable(attr);
    }

    /**
     * Picks an icon drawable by file extension. The name is lower-cased first, so "A.PDF" and
     * "a.pdf" both give icon_pdf. The switch keys carry no leading dot. jpg and jpeg share one
     * icon, as do the four slide formats ppt, pps, pptx and ppsx. An empty name, an empty
     * extension, or any extension not listed (docx, for example) falls through to icon_unknown.
     */
    public static int getFileIconResId(String fileName) {
        if (StringUtils2.isNotEmpty(fileName)) {
            final String extension = FileUtils.getExtension(fileName.toLowerCase());
            if (StringUtils2.isNotEmpty(extension)) {
                switch (extension) {
                    case "pdf":
                        return R.drawable.icon_pdf;
                    case "doc":
                        return R.drawable.icon_doc;
                    case "txt":
                        return R.drawable.icon_txt;
                    case "png":
                        return R.drawable.icon_png;
                    case "jpg":
                        return R.drawable.icon_jpg;
                    case "jpeg":
                        return R.drawable.icon_jpg;
                    case "gif":
                        return R.drawable.icon_gif;
                    case "zip":
                        return R.drawable.icon_zip;
                    case "rar":
                        return R.drawable.icon_rar;
                    case "xls":
                        return R.drawable.icon_xls;
                    case "xlsx":
                        return R.drawable.icon_xlsx;
                    case "ppt":
                    case "pps":
                    case "pptx":
                    case "ppsx":
                        return R.drawable.icon_ppt;
                    case "exe":
                        return R.drawable.icon_exe;
                    case "mp4":
                        return R.drawable.icon_mp4;
                }
            }
        }
        return R.drawable.icon_unknown;
    }

    //获取两位小数
    public static String formatTwoDecimals(double a) {
        // The "0.00" pattern always prints exactly two decimals and rounds half-even,
        // DecimalFormat's default. So 3 prints "3.00", 2.5 prints "2.50", and 0.125 prints "0.12"
        // rather than "0.13".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(a);
    }

    /**
     * Reads cpu0's maximum frequency by running cat on the cpufreq sysfs file and parsing the
     * output as a long; Linux cpufreq files report kHz. An IOException while starting or reading,
     * or output that does not parse, gives 0. getCpuUsagePercent treats 0 as unknown. Only cpu0 is
     * read, whatever the core count.
     */
    public static long readMaxCpuFreq() {
        String result = "";
        long maxFreq;
        try {
            //读取cpu最大频率
            ProcessBuilder cmd = new ProcessBuilder(
                    "/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            Process process = cmd.start();
            InputStream e = process.getInputStream();
            // Each chunk becomes a String built from all 24 bytes, not just the count read. trim()
            // below removes the trailing newline and the zero bytes of an unfilled buffer, because
            // it strips every char up to U+0020.
            byte[] bttf = new byte[24];
            while (e.read(bttf) != -1) {
                result = result + new String(bttf);
            }
            e.close();
            // Long.parseLong accepts only digits with an optional sign, so any text left over
            // after trim makes the catch return 0.
            maxFreq = Long.parseLong(result.trim());
        } catch (IOException | NumberFormatException ex) {
            ex.printStackTrace();
            maxFreq = 0;
        }
        return maxFreq;
    }

    /**
     * Formats a byte count with binary steps of 1024. Below 1024 it prints whole bytes, below 1024
     * KB whole KB (truncated). MB and GB get two decimals, made by scaling by 100 in integer
     * arithmetic and truncating, never rounding. Example: 1572864 bytes gives temp 1536 KB, which
     * is not below 1024, then temp 1 MB. 1572864*100/1024/1024 = 150 prints as "1.50MB".
     */
    public static String formatFileSize(long fileS) {
        String returnSize;
        long temp;
        if (fileS < 1024) {
            returnSize = fileS + "B";
        } else if ((temp = fileS / 1024) < 1024) {
            returnSize = temp + "KB";
        } else if ((temp = temp / 1024) < 1024) {
            temp = fileS * 100 / 1024 / 1024;
            // A remainder below 10 gets a leading zero, so 1101005 bytes gives temp 105 and prints
            // "1.05MB" rather than "1.5MB".
            returnSize = (temp / 100) + "." + (temp % 100 < 10 ? "0" : "") + (temp % 100) + "MB";
        } else {
            // Dividing by 1024 before multiplying by 100 keeps the product within long range for
            // large sizes. 3221225472 bytes gives 3145728*100/1024/1024 = 300, printed "3.00GB".
            // There is no larger unit, so 2048 GB prints as "2048.00GB".
            temp = fileS / 1024 * 100 / 1024 / 1024;
            returnSize = (temp / 100) + "." + (temp % 100 < 10 ? "0" : "") + (temp % 100) + "GB";
        }
        return returnSize;
    }


    /**
     * Takes a size already in megabytes and keeps two decimals by truncation, switching to G at
     * 1024. 512.345 gives (int)51234.5 = 51234, then 512.34, printed "512.34M". 1536 gives 1.5,
     * printed "1.5G". The float is printed directly, so trailing zeros vary: 100 gives "100.0M".
     */
    public static String formatMegaGigaSize(float src) {
        if (src < 1024) {
            return ((int) (src * 100) / 100f) + "M";
        } else {
            final float gSize = src / 1024;
            return ((int) (gSize * 100) / 100f) + "G";
        }
    }

    /*
   获取当前主题属性对应的资源id
   */
    public static int getThemeResourceId(Context ctx, int resId) {
        // With no context the attribute id itself comes back unresolved, which callers cannot tell
        // apart from a real resource id.
        if (ctx == null) {
            return resId;
        }
        TypedValue typedValue = new TypedValue();
        // If the theme does not define the attribute, resourceId is 0 and that 0 is returned.
        ctx.getTheme().resolveAttribute(resId,
                typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * The name is "csdn_", then local time as yyyyMMddHHmmss in the default time zone, then
     * ".png". Two calls within the same second return the same name.
     */
    public static String generateScreenshotName() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String poster_name = "csdn_" + format.format(date) + ".png";
        return poster_name;
    }

    /**
     * Replaces the characters from start up to, but not including, end with '*'. Both indexes must
     * lie inside the string, and end must also be below length, so the last character can never be
     * masked. Indexes out of range, or start >= end, return src unchanged. Example:
     * ("13812345678", 3, 7) gives "138" + "****" + "5678". A null src throws NullPointerException
     * at length().
     */
    public static String maskString(String src, int start, int end) {
        if (start >= src.length() || start < 0 || end >= src.length() || end < 0) {
            return src;
        }

        if (start >= end) {
            return src;
        }
        StringBuilder mask = new StringBuilder();
        for (int i = start; i < end; i++) {
            mask.append("*");
        }
        StringBuilder ret = new StringBuilder(src);
        src = ret.substring(0, start) + mask.toString() + ret.substring(end, ret.length());
        return src;
    }

    /**
     * Asks ActivityManager for the single most recent task and returns the class name of its top
     * activity. On current Android versions getRunningTasks lists only the caller's own tasks. Any
     * exception, including an empty list making get(0) throw, gives "". The share branch of
     * handleUrlWithTrace compares this name with getBaseActivityClassName.
     */
    public static String getTopActivityClassName() {
        try {
            ActivityManager manager = (ActivityManager) CSDNApp.csdnApp.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.RunningTaskInfo info = manager.getRunningTasks(1).get(0);
            return info.topActivity.getClassName();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * The same lookup, but returns the task's root activity. It equals getTopActivityClassName
     * exactly when the top activity is the same class as the task's root.
     */
    public static String getBaseActivityClassName() {
        try {
            ActivityManager manager = (ActivityManager) CSDNApp.csdnApp.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.RunningTaskInfo info = manager.getRunningTasks(1).get(0);
            return info.baseActivity.getClassName();

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /*
     *模拟获取Url path()最后一级参数
     */
    public static String getLastPathSegment(String url) {
        // Splits on '/' and keeps the last piece, then drops everything from the first '#'.
        // Example: ".../article/details/123#share" gives "123". A query string is not removed. A
        // URL ending in '/' yields the segment before it, because split drops trailing empty
        // strings. Null, empty or slash-free input gives "".
        String result = "";
        if (!StringUtils2.isEmpty(url) && url.contains("/")) {
            String tempO[] = url.split("\\/");
            result = tempO[tempO.length - 1];
        }
        if (result.contains("#")) {
            String tempO[] = result.split("#");
            result = tempO[0];
        }
        return result;
    }

    /**
     * Maps a user-agent string to a display name by testing marker substrings in a fixed order;
     * the first hit wins, so order matters when a string carries several markers. Without any
     * marker the whole user agent is returned unchanged. A null argument throws at the first
     * contains call.
     */
    public static String getBrowserName(String userAgent) {
        String browserName = userAgent;
        if (userAgent.contains("MicroMessenger")) {
            browserName = "微信";
        } else if (userAgent.contains("MQQBrowser")) {
            browserName = "QQ";
        } else if (userAgent.contains("DingTalk")) {
            browserName = "钉钉";
        } else if (userAgent.contains("NewsArticle")) {
            browserName = "今日头条";
        } else if (userAgent.contains("Quark")) {
            browserName = "夸克";
        } else if (userAgent.contains("QHBrowser")) {
            browserName = "360";
        } else if (userAgent.contains("baiduboxapp")) {
            browserName = "百度App";
        } else if (userAgent.contains("UCBrowser")) {
            browserName = "UC";
        }
        return browserName;
    }

    /**
     * Runs the same routing with no page trace, so branches that add "referer" or "refer" leave it
     * out.
     */
    public static boolean handleUrl(Activity activity, String url, com.tencent.smtt.sdk.WebView webView, Map<String, String> map) {
        return handleUrlWithTrace(activity, url, webView, map, null);
    }

    /**
     * Decides what happens to a link. true means the link was consumed here: a screen was opened,
     * the link was deliberately ignored, or an async lookup was started. false means no rule took
     * the link over, or a branch already loaded it into webView. The order of checks is the rule:
     * configured routers first, then fixed special cases, then a long else-if chain on host and
     * path whose first match wins. A link no branch claims opens in WebEduActivity when webView is
     * null and returns false otherwise.
     */
    public static boolean handleUrlWithTrace(Activity activity, String url, com.tencent.smtt.sdk.WebView webView, Map<String, String> map, PageTrace pageRefer) {
        if (StringUtils2.isEmpty(url)) {
            // An empty link counts as consumed, so the caller loads nothing.
            return true;
        }

        // Runs for every non-empty link before any routing, including links that are later
        // rejected for lacking a scheme.
        AnalysisConstants.parseUrlToUtmSource(url, false);

        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri == null) {
            return false;
        }
        // A link without a scheme, such as a bare or relative path, is not handled here.
        if (TextUtils.isEmpty(uri.getScheme())) {
            return false;
        }
        //上报外链点击
        if (StringUtils2.isNotEmpty(uri.getScheme()) && uri.getScheme().contains("http")) {
            Map<String, Object> map2 = new HashMap<>();
            map2.put("destpageUrl", url);
            LogReportUtils.uploadEvent("ck_link", map2);
        }
        // extraParams is built by DeepLinkRouter.collectQueryParams from the URI and the caller's
        // map. It is the map every later branch reads, edits and forwards, so the router rules
        // below can add keys to it.
        Map extraParams = DeepLinkRouter.collectQueryParams(uri, map);
        // Configured routers are tried in list order, and for each router three tests run in turn.
        // The first router that passes any test ends the method with true. A null or empty list
        // goes straight to the fixed rules.
        List<RouterBean> routers = RouterRegistry.routers;
        if (routers != null && routers.size() > 0) {
            for (RouterBean router : routers) {
                if (StringUtils2.isNotEmpty(router.pathRegex)) {
                    // The pattern must match the whole URI string (matches, not find). It is
                    // compiled again for each router on every call.
                    Pattern p = Pattern.compile(router.pathRegex);
                    Matcher m = p.matcher(uri.toString());
                    if (m.matches()) {
                        DeepLinkRouter.copyBeanFields(router, extraParams);
                        // A regex hit copies the router's fields into extraParams and then
                        // navigates with the full URI through RouteBuilder, not through
                        // DeepLinkRouter.openUrl.
                        new RouteBuilder(activity, uri.toString()).navigate();
                        return true;
                    }
                }

                // Second test: an http link that contains router.path and carries at least one
                // query name listed in router.getQuery(). Names are tried in the router's own
                // order, and the first present name picks the QueryParamsBean whose query equals
                // it.
                if (uri.toString().startsWith("http") && StringUtils2.isNotEmpty(router.path) && uri.toString().contains(router.path)
                        && router.getQuery() != null && router.getQuery().size() > 0) {
                    List<String> query = router.getQuery();
                    Set<String> names = uri.getQueryParameterNames();
                    for (String name : query) {
                        if (names.contains(name)) {
                            for (RouterBean.QueryParamsBean b : router.getQueryParams()) {
                                if (b.query.equals(name)) {
                                    if (b.getRedirectParams() != null) {
                                        // Each redirect entry copies a value from its key to a new
                                        // key and keeps the original. With {"articleId": "id"} and
                                        // articleId=42 in extraParams, id=42 is added. Keys
                                        // missing from extraParams are skipped.
                                        for (Map.Entry<String, String> entry : b.getRedirectParams().entrySet()) {
                                            if (extraParams.containsKey(entry.getKey())) {
                                                String value = (String) extraParams.get(entry.getKey());
                                                extraParams.put(entry.getValue(), value);
                                            }
                                        }
                                    }
                                    DeepLinkRouter.copyBeanFields(router, extraParams);
                                    // The matched bean's redirectUrl is opened, not the link
                                    // itself, with the extended extraParams.
                                    DeepLinkRouter.openUrl(activity, b.redirectUrl, extraParams);
                                    return true;
                                }
                            }
                        }
                    }
                }

                // Third test, only for routers with a redirectUrl. It passes for a csdnapp link
                // whose path equals the path of router.path, for an exact string match with
                // router.path, or for an http link that contains router.path.
                if (StringUtils2.isNotEmpty(router.redirectUrl)) {
                    // Uri.parse(router.path) runs only after the scheme is known to be csdnapp and
                    // the path non-empty, because && short-circuits.
                    boolean schemeAndPathMatched = StringUtils2.isNotEmpty(uri.getScheme()) && StringUtils2.isNotEmpty(uri.getPath()) && uri.getScheme().equals("csdnapp") && uri.getPath().equals(Uri.parse(router.path).getPath());
                    boolean pathMatched = uri.toString().equals(router.path);
                    boolean prefixMatched = uri.toString().startsWith("http") && StringUtils2.isNotEmpty(router.path) && uri.toString().contains(router.path);
                    if (schemeAndPathMatched || pathMatched || prefixMatched) {
                        DeepLinkRouter.copyBeanFields(router, extraParams);
                        DeepLinkRouter.openUrl(activity, router.redirectUrl, extraParams);
                        return true;
                    }
                }
            }
        }

        //csdn应用市场Deeplink
        if ("www.torrilor.net".equals(uri.getHost()) && "/apps/download/".equals(uri.getPath())) {
            // A download-page link whose callback parameter looks like a full URL is routed again
            // from the top. The callback becomes the link and extraParams becomes the caller's
            // map. Without such a callback the link continues to the rules below.
            if (!TextUtils.isEmpty(uri.getQueryParameter("callback")) && uri.getQueryParameter("callback").contains("//")) {
                return handleUrlWithTrace(activity, uri.getQueryParameter("callback"), webView, extraParams, pageRefer);
            }
        }

        //csdnapp://web?url=
        if ("csdnapp".equals(uri.getScheme())) {
            if (!TextUtils.isEmpty(uri.getQueryParameter("url")) && uri.getQueryParameter("url").contains("//")) {
                // The link is opened minus the literal prefix, so the target stays as written,
                // encoded or not. A csdnapp link with a url parameter but another host or path has
                // nothing replaced and is opened whole.
                DeepLinkRouter.openUrl(activity, url.replace("csdnapp://web?url=", ""), extraParams);
                return true;
            }
        }

        if (url.equals("https://marketing.torrilor.net/p/3efe82ec81c4a92c179e150d1875c0b1")) {
            // One fixed marketing link and, below, two fixed page links are swapped for fixed
            // csdnapp mini-program links. The ids are passed as they stand, and null replaces
            // extraParams, so query values are not forwarded.
            DeepLinkRouter.openUrl(activity, "csdnapp://app.torrilor.net/mpTinyApp?id=__UNI__C6BF7B1", null);
            return true;
        }

        if (StringUtils2.isNotEmpty(url)&& (url.contains("i.torrilor.net/#/user-center/profile") ||url.contains("student.torrilor.net/m/club/student/member/apply/4/4")) ) {
            DeepLinkRouter.openUrl(activity, "csdnapp://app.torrilor.net/mpTinyApp?id=__UNI__8F4B277", null);
            return true;
        }

        //ai.torrilor.net/chat
        if (StringUtils2.isNotEmpty(uri.getHost()) && "ai.torrilor.net".equals(uri.getHost())) {
            // Only paths of exactly two segments, chat/<sid> or search/<sid> with a non-empty sid,
            // open the native /cknow route with cknowType 2. Other paths on this host continue
            // down the chain.
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments != null && pathSegments.size() == 2) {
                String first = pathSegments.get(0);
                String sid = pathSegments.get(1);
                if (StringUtils2.isNotEmpty(sid) && ("chat".equals(first) || "search".equals(first))) {
                    Map<String, Object> pathParams = new HashMap<>();
                    pathParams.put("cknowType", 2);
                    pathParams.put("sid", sid);
                    // The referer path is added only when AnalysisConstants has a referer with a
                    // non-empty path; bizChatType below is added only when present.
                    if (AnalysisConstants.getReferer() != null && StringUtils2.isNotEmpty(AnalysisConstants.getReferer().path)) {
                        pathParams.put("cknowRefer", AnalysisConstants.getReferer().path);
                    }
                    String bizChatType = uri.getQueryParameter("bizChatType");
                    if(StringUtils2.isNotEmpty(bizChatType)){
                        pathParams.put("bizChatType", bizChatType);
                    }
                    DeepLinkRouter.openPath(activity, "/cknow", pathParams);
                    return true;
                }
            }
        }

        // Article links open BlogDetailActivity directly. Example: a link to
        // /user1/article/details/123#share yields username "user1", the first segment after the
        // blog host, plus id "123" via getLastPathSegment and is_share true.
        if (url.contains("//blog.torrilor.net/") && url.contains("/article/details/")) {
            Intent detailIntent = new Intent(activity, BlogDetailActivity.class);
            Bundle bundle = new Bundle();
            String blogUrl = url;
            if (url.contains("&isShowHomeSupernatant=true")) {
                bundle.putBoolean("isShowHomeSupernatant", true);
                // The flag is removed before username and id are read, so it cannot end up inside
                // the id; only its boolean reaches the bundle.
                blogUrl = url.replace("&isShowHomeSupernatant=true", "");
            }
            // Splitting on the escaped host leaves the path. Its first '/'-separated piece is the
            // author's username.
            String username = blogUrl.split("\\/\\/blog\\.torrilor\\.net\\/")[1].split("\\/")[0];
            if (pageRefer != null) {
                bundle.putSerializable("referer", pageRefer);
            }
            // utm_params goes into the bundle here and is added again as an extra by putUtmParams
            // below. The value is the same either way.
            if (extraParams != null && extraParams.containsKey("utm_params") && StringUtils2.isNotEmpty((CharSequence) extraParams.get("utm_params"))) {
                bundle.putString("utm_params", (String) extraParams.get("utm_params"));
            }


            bundle.putString("username", username);
            bundle.putString("id", getLastPathSegment(blogUrl));
            // category is forwarded under the key "from". commentId and feed_position keep their
            // own names.
            if (extraParams != null && extraParams.containsKey("category")) {
                bundle.putString("from", (String) extraParams.get("category"));
            }
            if (extraParams != null && extraParams.containsKey("commentId")) {
                bundle.putString("commentId", (String) extraParams.get("commentId"));
            }
            if (extraParams != null && extraParams.containsKey("feed_position")) {
                bundle.putString("feed_position", (String) extraParams.get("feed_position"));
            }

            if (blogUrl.contains("#share")) {
                bundle.putBoolean("is_share", true);
            }
            // putUtmParams sets an extra before putExtras merges the bundle in, so the intent
            // carries both sets of keys.
            putUtmParams(detailIntent, extraParams);
            detailIntent.putExtras(bundle);
            activity.startActivity(detailIntent);
            return true;
        } else if (url.contains("//app.torrilor.net/blink/detail")) {
            // Blink links with a query. The id is the value of the first '&'-separated piece
            // containing "id=", so "id=5&from=feed" gives "5". With no id the method returns
            // false. Any exception, such as a link with no '?' after the path making tempDetail[1]
            // throw, is printed and the link still counts as handled.
            try {
                String[] tempDetail = url.split("\\/blink\\/detail\\?");
                String blinkDetailId = tempDetail[1];
                if (StringUtils2.isEmpty(blinkDetailId)) {
                    return false;
                }
                String id = "";
                if (blinkDetailId.contains("&")) {
                    String[] tempUrl = blinkDetailId.split("&");
                    if (tempUrl.length > 0) {
                        //"id="才代表是我们的blink详情id，否则不要跳转原生
                        for (int i = 0; i < tempUrl.length; i++) {
                            if (tempUrl[i].contains("id=")) {
                                // split("=")[1] takes the text between the first and second '='. A
                                // piece such as "id=" with nothing after it throws, and the catch
                                // below handles it.
                                id = tempUrl[i].split("=")[1];
                                break;
                            }
                        }
                    }
                } else {
                    if (blinkDetailId.contains("id="))
                        id = blinkDetailId.split("=")[1];
                }
                if (StringUtils2.isEmpty(id)) {
                    return false;
                }

                Map<String, Object> pathParams = new HashMap<>();
                if (pageRefer != null && StringUtils2.isNotEmpty(pageRefer.path)) {
                    pathParams.put("refer", pageRefer.path);
                }
                pathParams.put("id", id);

                DeepLinkRouter.openPath(activity, "/blink/detail", pathParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (url.contains("//blink.torrilor.net/details/") || url.contains("//blink.torrilor.net/m/details/")) {
            // Blink page links: the id is the text after "/details/" up to any '?'. This branch
            // has no try, so an exception here reaches the caller.
            String[] tempDetail = url.split("\\/details\\/");
            String blinkDetailId = tempDetail[1];
            if (StringUtils2.isEmpty(blinkDetailId)) {
                return false;
            }
            if (blinkDetailId.contains("?")) {
                String[] arr = blinkDetailId.split("\\?");
                if (arr.length > 0) {
                    blinkDetailId = arr[0];
                } else {
                    blinkDetailId = "";
                }
            }

            if (StringUtils2.isEmpty(blinkDetailId)) {
                return false;
            }
            Map<String, Object> pathParams = new HashMap<>();
            if (pageRefer != null && StringUtils2.isNotEmpty(pageRefer.path)) {
                pathParams.put("refer", pageRefer.path);
            }
            pathParams.put("id", blinkDetailId);
            DeepLinkRouter.openPath(activity, "/blink/detail", pathParams);
            return true;
        } else if (url.contains("//app.torrilor.net/live/room")) {
            // Live room links use the same id extraction as the blink query branch, without a try,
            // and route to /live/room.
            String[] tempO = url.split("\\/live\\/room\\?");
            String liveId = tempO[1];
            if (StringUtils2.isEmpty(liveId)) {
                return false;
            }
            String id = "";
            if (liveId.contains("&")) {
                String[] temp2 = liveId.split("&");
                if (temp2.length > 0) {
                    for (int l = 0; l < temp2.length; l++) {
                        if (temp2[l].contains("id=")) {
                            id = temp2[l].split("=")[1];
                            break;
                        }
                    }
                }
            } else {
                if (liveId.contains("id=")) {
                    id = liveId.split("=")[1];
                }
            }
            if (StringUtils2.isEmpty(id)) {
                return false;
            }
            Map<String, Object> pathParams = new HashMap<>();
            if (pageRefer != null && StringUtils2.isNotEmpty(pageRefer.path)) {
                pathParams.put("refer", pageRefer.path);
            }
            pathParams.put("id", id);
            DeepLinkRouter.openPath(activity, "/live/room", pathParams);
            return true;
        } else if (url.contains("//app.torrilor.net/message/praise")) {
            //点赞消息
            Intent intent = new Intent(activity, MessagePraiseActivity.class);
            activity.startActivity(intent);
            return true;
        } else if (url.contains("//app.torrilor.net/message/comment")) {
            //评论消息
            Intent intent = new Intent(activity, MessageCommentActivity.class);
            activity.startActivity(intent);
            return true;
        } else if (url.contains("//app.torrilor.net/message/fans")) {
            //粉丝消息
            Intent intent = new Intent(activity, MessageFansActivity.class);
            activity.startActivity(intent);
            return true;
        } else if (url.contains("//app.torrilor.net/message/privatechat")) {
            //私信消息记录
            return true;
        } else if (uri.getHost() != null && uri.getHost().contains("app.torrilor.net") && "/message".equals(uri.getPath())) {
            String type = uri.getQueryParameter("type");
            //点赞
            if ("praise".equals(type)) {
                DeepLinkRouter.openUrl(activity, "csdnapp://app.torrilor.net/message/praise", extraParams);
                return true;
            }
            //评论
            if ("comment".equals(type)) {
                DeepLinkRouter.openUrl(activity, "csdnapp://app.torrilor.net/message/comment", extraParams);
                return true;
            }
            //粉丝
            if ("fans".equals(type)) {
                DeepLinkRouter.openUrl(activity, "csdnapp://app.torrilor.net/message/fans", extraParams);
                return true;
            }

            if ("privatechat".equals(type)) {
                DeepLinkRouter.openUrl(activity, "csdnapp://app.torrilor.net/message/privatechat", extraParams);
                return true;
            }
        } else if (url.contains("//app.torrilor.net/me/medal")) {
            //勋章
            Intent intent = new Intent(activity, NewMedalActivityV2.class);
            putUtmParams(intent, extraParams);
            activity.startActivity(intent);
            return true;
        } else if (url.contains("//passport.torrilor.net/account/login?comeFrom=fpw")) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            return true;
        } else if (url.contains("//passport.torrilor.net/account/login")) {
            LoginNavigator.openLoginPage(activity);
            return true;
        } else if (url.contains("//me.torrilor.net/")) {
            // The text after the host is taken as a username when it has no '/', and
            // PersonalCenterActivity opens. A deeper path is loaded into webView and returns
            // false, or is dropped with true when there is no webView. An empty remainder or an
            // exception also counts as handled.
            try {
                String[] tempO = url.split("\\/\\/me\\.torrilor\\.net\\/");
                String userName = tempO[1];
                if (StringUtils2.isNotEmpty(userName)) {
                    if (userName.contains("/")) {
                        if (webView != null) {
                            webView.loadUrl(url);
                            return false;
                        } else {
                            return true;
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        if (pageRefer != null) {
                            bundle.putSerializable("referer", pageRefer);
                        }
                        bundle.putString("username", userName);
                        Intent intent = new Intent(activity, PersonalCenterActivity.class);
                        putUtmParams(intent, extraParams);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                } else {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
            return true;
        } else if (url.contains("//app.torrilor.net/other?")) {
            String[] tempDetail = url.split("\\/\\/app.torrilor.net\\/other\\?");
            String other = tempDetail[1];
            if (StringUtils2.isEmpty(other)) {
                return false;
            }
            String userName = "";
            if (other.contains("&")) {
                String[] tempUrl = other.split("&");
                if (tempUrl.length > 0) {
                    for (int i = 0; i < tempUrl.length; i++) {
                        if (tempUrl[i].contains("username=")) {
                            userName = tempUrl[i].split("=")[1];
                            break;
                        }
                    }
                }
            } else {
                if (other.contains("username=")) {
                    userName = other.split("=")[1];
                }
            }

            if (StringUtils2.isEmpty(userName)) {
                return false;
            }
            Bundle bundle = new Bundle();
            if (pageRefer != null) {
                bundle.putSerializable("referer", pageRefer);
            }
            bundle.putString("username", userName);
            Intent intent = new Intent(activity, PersonalCenterActivity.class);
            putUtmParams(intent, extraParams);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            return true;
        } else if ((uri.getAuthority() != null && uri.getAuthority().contains("edu.torrilor.net") && uri.getPath() != null && uri.getPath().contains("/course/detail/"))
                && !url.contains("despot")) {
            String[] urlNames = uri.getPath().split("\\/");
            try {
                // The course id is the last path segment, replaced by the segment before it when
                // that one also parses. "/course/detail/123" keeps 123, because "detail" fails.
                // "/course/detail/123/456" gives 123. A non-numeric last segment is caught below,
                // and the method ends with false.
                int courseId = Integer.parseInt(urlNames[urlNames.length - 1]);
                try {
                    courseId = Integer.parseInt(urlNames[urlNames.length - 2]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Map<String, Object> pathParams = new HashMap<>();
                pathParams.put("course_id", String.valueOf(courseId));
                if (pageRefer != null) {
                    pathParams.put("referer", pageRefer.path);
                }
                if (extraParams != null && extraParams.get("utm_params") != null) {
                    pathParams.put("utm_params", (String) extraParams.get("utm_params"));
                }
                DeepLinkRouter.openUrl(activity, "csdnapp://app.torrilor.net/study/course/detail", pathParams);
                return true;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if ((uri.getAuthority() != null && uri.getAuthority().contains("order.torrilor.net"))
                && (uri.getPath() != null && uri.getPath().contains("success/done"))
                && uri.getQueryParameterNames().contains("order_number")
                && uri.getQueryParameterNames().contains("flag")) {
            String orderNum = uri.getQueryParameter("order_number");
            String flag = uri.getQueryParameter("flag");
            if ("6".equals(flag) || "3".equals(flag)) {
                if (webView == null) {
                    CsdnWebLauncher.openUrl(activity, CsdnWebLauncher.getOrderPayUrl(orderNum));
                    return true;
                }
                webView.loadUrl(CsdnWebLauncher.getOrderPayUrl(orderNum), extraParams);
                return false;
            }
        } else if (activity instanceof WebEduActivity && uri.getAuthority() != null && uri.getAuthority().contains("edu.torrilor.net")
                && uri.getPath() != null && uri.getPath().contains("pay-result/")) {
            activity.finish();
            return true;
        } else if (url.contains("://download.torrilor.net/download/")) {
            // Without a webView the download page opens in WebEduActivity as an outside page. With
            // one, false leaves the link to the caller.
            if (webView == null) {
                Intent intent = new Intent(activity, WebEduActivity.class);
                Bundle bundle = new Bundle();
                if (pageRefer != null) {
                    bundle.putSerializable("referer", pageRefer);
                }
                bundle.putBoolean("exterior_wap", true);
                bundle.putString("url", url);
                intent.putExtras(bundle);
                putUtmParams(intent, extraParams);
                activity.startActivity(intent);
                return true;
            } else {
                return false;
            }
        } else if (url.contains("//jinshuju.net/")) {
            // Forms on this external form host get the signed-in user's id appended as x_field_1,
            // with '?' or '&' depending on whether the link already has a query. ".../f/abc"
            // becomes ".../f/abc?x_field_1=<id>". When signed out, or when the link already
            // contains isLogin=1, the login page opens instead.
            if (!url.contains("isLogin=1") && UserSession.isLoggedIn()) {
                StringBuilder sb = new StringBuilder();
                sb.append(url);
                if (url.contains("?")) {
                    sb.append("&");
                } else {
                    sb.append("?");
                }
                sb.append("x_field_1");
                sb.append("=");
                sb.append(UserSession.getUserId());

                if (webView != null) {
                    webView.loadUrl(sb.toString(), extraParams);
                    return false;
                } else {
                    Intent intent = new Intent(activity, WebEduActivity.class);
                    Bundle bundle = new Bundle();
                    if (pageRefer != null) {
                        bundle.putSerializable("referer", pageRefer);
                    }

                    putUtmParams(intent, extraParams);
                    bundle.putBoolean("exterior_wap", true);
                    bundle.putString("url", sb.toString());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
                return true;
            } else {
                LoginNavigator.openLoginPage(activity);
                return true;
            }
        } else if (url.contains("://app.torrilor.net/accountSetting")) {
            // The account settings screen requires login; a signed-out user gets the login page,
            // and the link counts as handled.
            if (!UserSession.isLoggedIn()) {
                LoginNavigator.openLoginPage(activity);
                return true;
            }
            Intent intent = new Intent(activity, SetAccountActivity.class);
            putUtmParams(intent, extraParams);
            activity.startActivity(intent);
            return true;
        } else if (uri.getHost() != null && uri.getHost().contains("so.torrilor.net") && uri.getPath().contains("so/search/s.do")) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(activity, SearchActivity.class);
            String key = uri.getQueryParameter("q");
            String key2 = uri.getQueryParameter("keyword");
            if (!TextUtils.isEmpty(key)) {
                bundle.putString("keyword", key);
            }
            if (!TextUtils.isEmpty(key2)) {
                bundle.putString("keyword", key2);
            }
            bundle.putString("from", "blog");
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        } else if (uri.getScheme() != null && !uri.getScheme().toLowerCase().contains("http")) {
            try {
                if (uri.getScheme().toLowerCase().equals("wvhzpj")) {
                    return true;
                } else if ("analysysagent".equals(uri.getScheme().toLowerCase())) {
                    return true;
                }
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                it.addCategory(Intent.CATEGORY_BROWSABLE);
                putUtmParams(it, extraParams);
                activity.startActivity(it);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (url.contains(CsdnWebLauncher.getBaseUrl() + CsdnWebLauncher.getCouponPath())) {
            CsdnWebLauncher.openCoupon(activity);
            return true;
        } else if (url.contains("app.torrilor.net/checkin") || url.contains(CsdnWebLauncher.getBaseUrl() + CsdnWebLauncher.getCheckinPath())) {
            CsdnWebLauncher.openCheckin(activity);
            return true;
        } else if (url.contains("app.torrilor.net/study/ebook/detail")) {
            // ebookId must parse as a long. A bad id returns false, and a missing one drops out
            // with false. ebook_refer from extraParams becomes the ebook_from extra, and navPath
            // becomes ebook_path.
            String ebookId = uri.getQueryParameter("ebookId");
            String ebookFilePath = uri.getQueryParameter("navPath");
            if (StringUtils2.isNotEmpty(ebookId)) {
                try {
                    Intent intent = new Intent(activity, EpubActivity.class);
                    intent.putExtra("id", Long.parseLong(ebookId));
                    if (!TextUtils.isEmpty(ebookFilePath)) {
                        intent.putExtra("ebook_path", ebookFilePath);
                    }
                    if (extraParams != null) {
                        String refer = (String) extraParams.get("ebook_refer");
                        if (StringUtils2.isNotEmpty(refer)) {
                            intent.putExtra("ebook_from", refer);
                        }
                    }

                    putUtmParams(intent, extraParams);
                    activity.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        } else if (url.contains("edu.torrilor.net/mobile/openCourse/free_live_list")) {
            if (webView == null) {
                CsdnWebLauncher.openRawUrl(activity, url);
                return true;
            } else {
                webView.loadUrl(url);
                return false;
            }
        } else if (url.contains("edu.torrilor.net/huiyiCourse/detail")) {
            if (webView != null) {
                webView.loadUrl(url, extraParams);
                return false;
            } else {
                CsdnWebLauncher.openUrl(activity, url);
                return true;
            }
        } else if (url.contains("kaitan.torrilor.net/share")) {
            // Share links open MainActivity with skip_splash and the topic id only when the task's
            // top and root activities are the same class and that class is not MainActivity. The
            // branch never returns, so the method ends with false in every case.
            String shareTopicId = uri.getQueryParameter("topicId");
            try {
                final String taskClassName = getTopActivityClassName();
                final String baseClassName = getBaseActivityClassName();
                if (!TextUtils.isEmpty(taskClassName) && !TextUtils.isEmpty(baseClassName)
                        && !taskClassName.contains("MainActivity") && taskClassName.equals(baseClassName)) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("skip_splash", true);
                    intent.putExtra("kaitan_topic_id", shareTopicId);
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (uri.getHost() != null && uri.getHost().contains("edu.torrilor.net") && uri.getPath().contains("despotClass")) {
            // Web-only pages in this and the next branches follow one pattern. With a webView they
            // load in place and return false. Otherwise a web screen with a fixed title opens and
            // true is returned.
            if (webView == null) {
                CsdnWebLauncher.startWebActivity(activity, url, "霸王课");
                return true;
            } else {
                webView.loadUrl(url);
                return false;
            }
        } else if (uri.getHost() != null && uri.getPath() != null && uri.getHost().contains("edu.torrilor.net") && uri.getPath().contains("mobile/AppInterview")) {
            if (webView == null) {
                CsdnWebLauncher.startWebActivity(activity, url, "面试题");
                return true;
            } else {
                webView.loadUrl(url);
                return false;
            }
        } else if (uri.getHost() != null && uri.getPath() != null && uri.getHost().contains("app.torrilor.net") && uri.getPath().contains("Interview")) {
            CsdnWebLauncher.openInterview(activity);
            return true;
        } else if (uri.getHost() != null && uri.getHost().contains("webapp.torrilor.net") && uri.getPath() != null && uri.getPath().contains("#/pages/activity/lucky-draw")) {
            if (webView == null) {
                CsdnWebLauncher.startWebActivity(activity, url, "抽奖");
                return true;
            } else {
                webView.loadUrl(url);
                return false;
            }
        } else if (uri.getHost() != null && uri.getHost().contains("app.torrilor.net") && uri.getPath() != null && uri.getPath().contains("im") && !uri.getPath().contains("message/im")) {
            // App links whose path contains "im" anywhere, except message/im, open a private chat
            // with the username query value through the login-checked checkChat. The branch always
            // returns true, even when the username is missing.
            try {
                final String friendName = uri.getQueryParameter("username");
                if (StringUtils2.isNotEmpty(friendName)) {
                    checkChat(activity, friendName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (uri.getHost() != null && uri.getHost().contains("app.torrilor.net") && uri.getPath() != null && uri.getPath().contains("blog/hotlist")) {
            Intent intent = new Intent(activity, HotRankActivity.class);
            putUtmParams(intent, extraParams);
            activity.startActivity(intent);
            return true;
        } else if (uri.getHost() != null && uri.getPath() != null && uri.getHost().contains("app.torrilor.net") && uri.getPath().contains("me/edit")) {
            Intent intent = new Intent(activity, NewDisPlayInfoActivity.class);
            putUtmParams(intent, extraParams);
            activity.startActivity(intent);
            return true;
        } else if (uri.getHost() != null && uri.getPath() != null && uri.getHost().contains("app.torrilor.net") && uri.getPath().contains("blink")) {
            // Blink paths, and message/im paths below, restart through SplashActivity with
            // skip_splash and a boolean extra, blink or message.
            Intent intent = new Intent(activity, SplashActivity.class);
            intent.putExtra("blink", true);
            intent.putExtra("skip_splash", true);
            putUtmParams(intent, extraParams);
            activity.startActivity(intent);
            return true;
        } else if (uri.getHost() != null && uri.getPath() != null && uri.getHost().contains("app.torrilor.net") && uri.getPath().contains("message/im")) {
            Intent intent = new Intent(activity, SplashActivity.class);
            intent.putExtra("message", true);
            intent.putExtra("skip_splash", true);
            putUtmParams(intent, extraParams);
            activity.startActivity(intent);
            return true;
        } else if (uri.getHost() != null && uri.getPath() != null && uri.getHost().contains("live.torrilor.net") && (uri.getPath().contains("room-m") || uri.getPath().contains("room"))) {
            // The last path segment is used as the room id, without checking that it is numeric.
            // The branch returns true even when nothing opens.
            String[] tempO = uri.getPath().split("\\/");
            if (tempO.length > 0) {
                String roomId = tempO[tempO.length - 1];
                Intent intent = new Intent(activity, LiveDetailActivity.class);
                intent.putExtra("id", roomId);
                activity.startActivity(intent);
            }
            return true;
        } else if ((url.contains("app.torrilor.net") && url.contains("videoDetail"))
                || (uri.getHost() != null && uri.getPath() != null && uri.getHost().contains("live.torrilor.net") && (uri.getHost().contains("video") || uri.getPath().contains("video")) && !uri.getPath().contains("private"))) {
            try {
                String[] tmp = url.split("=");
                if (tmp.length > 0) {
                    ShortVideoDetailActivity.startActivity(activity, Long.parseLong(tmp[tmp.length - 1]));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } else if (uri.getHost() != null && uri.getPath() != null && uri.getHost().contains("live.torrilor.net") && uri.getPath().contains("v") && !uri.getPath().contains("private")) {
            try {
                String[] tmp = uri.getPath().split("/");
                if (tmp.length > 0) {
                    ShortVideoDetailActivity.startActivity(activity, Long.parseLong(tmp[tmp.length - 1]));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } else if (StringUtils2.isNotEmpty(uri.getHost()) && "editor.torrilor.net".equals(uri.getHost())) {
            // Editor links require login. Only paths containing "md" open the native writer; other
            // paths drop out with false.
            if (!UserSession.isLoggedIn()) {
                LoginNavigator.openLoginPage(activity);
                return true;
            }

            String path = uri.getPath();
            if (StringUtils2.isNotEmpty(path)) {
                if (path.contains("md")) {
                    DeepLinkRouter.openPath(activity, "/blog/write", null);
                    return true;
                }
            }
        } else if (uri.getHost() != null && uri.getHost().equals("blog.torrilor.net") && !uri.getPath().equals("/reward") && uri.getPath() != null) {
            String path = uri.getPath();
            if (StringUtils2.isNotEmpty(path)) {
                String[] parts = path.split("/");
                if (parts == null || parts.length != 2) {
                    return handleBlogUrl(activity, url, pageRefer, extraParams, webView);
                } else {
                    DeepLinkRouter.openUrl(activity, "csdnapp://app.torrilor.net/me?username=" + parts[1], null);
                    return true;
                }
            }
        } else if (uri.getHost() != null && uri.getHost().contains("blog.torrilor.net") && !uri.getPath().equals("/reward") && uri.getPath() != null) {
            // Hosts that only contain the blog host name, such as subdomains, go to handleBlogUrl.
            return handleBlogUrl(activity, url, pageRefer, extraParams, webView);
        } else if (webView == null) {
            Intent intent = new Intent(activity, WebEduActivity.class);
            Bundle bundle = new Bundle();
            if (pageRefer != null) {
                bundle.putSerializable("referer", pageRefer);
            }
            bundle.putBoolean("exterior_wap", true);
            bundle.putString("url", url);
            intent.putExtras(bundle);
            putUtmParams(intent, extraParams);
            activity.startActivity(intent);
            return true;
        } else {
            return false;
        }
        // Reached only by branches that matched but did not return, such as an unknown /message
        // type, an unparsable course id, a missing ebook id, or the share branch. The link is
        // reported as not handled.
        return false;
    }

    /**
     * Handles blog links that are not plain article links. A host with more than three
     * dot-separated labels plus a non-empty path is treated as a short link. Its last path segment
     * goes to the blog API and true is returned at once, before the reply. The reply then opens
     * /blog/detail natively or falls back to WebEduActivity. Other hosts open WebEduActivity when
     * webView is null, or return false.
     */
    public static boolean handleBlogUrl(Activity activity, String url, PageTrace pageRefer, Map<String, String> extraParams, com.tencent.smtt.sdk.WebView webView) {
        Uri uri = Uri.parse(url);
        if (uri == null) {
            if (webView == null) {
                openWebEduPage(activity, url, pageRefer, extraParams);
                return true;
            } else {
                return false;
            }
        }
        String host = uri.getHost();
        String path = uri.getPath();
        if (host.split("\\.").length > 3 && StringUtils2.isNotEmpty(path)) {
            // The slug is the text after the last '/', so "/abc" gives "abc" and a path ending in
            // '/' gives an empty slug.
            String blogSlug = path.substring(path.lastIndexOf("/") + 1, path.length());
            ApiClient.getBlogApi().getBlogUrl(blogSlug).enqueue(new ApiCallback<ResponseResult<BlogUrl>>() {
                @Override
                public void onResponse(ApiCall<ResponseResult<BlogUrl>> call, ApiResponse<ResponseResult<BlogUrl>> response) {
                    if (response.body() != null && response.body().data != null && !TextUtils.isEmpty(response.body().data.url)) {
                        Uri blogUri = Uri.parse(response.body().data.url);
                        String blogPath = blogUri.getPath();
                        // The resolved URL is read as /author/.../id. parts[0] is the empty text
                        // before the leading '/', parts[1] is the author, and the last part is the
                        // id; an empty author or id stops silently.
                        String[] parts = blogPath.split("/");
                        if (parts.length > 0) {
                            final String author = parts[1];
                            final String id = parts[parts.length - 1];
                            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(author)) {
                                return;
                            }
                            try {
                                Map<String, Object> pathParams = new HashMap<>();
                                // extraParams are copied first, so the id and username put
                                // afterwards win over same-named keys from the link.
                                if (extraParams != null && !extraParams.isEmpty()) {
                                    pathParams.putAll(extraParams);
                                }
                                pathParams.put("id", id);
                                pathParams.put("username", author);
                                DeepLinkRouter.openPath(activity, "/blog/detail", pathParams);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            openWebEduPageCompat(activity, url, pageRefer, extraParams);
                        }
                    } else {
                        // A reply without a body, data or url falls back to the web screen with
                        // the original short link.
                        openWebEduPageCompat(activity, url, pageRefer, extraParams);
                    }
                }

                @Override
                public void onFailure(ApiCall<ResponseResult<BlogUrl>> call, Throwable error) {
                    // A network failure also falls back to the web screen with the original link,
                    // so the user still reaches the page.
                    openWebEduPageCompat(activity, url, pageRefer, extraParams);
                }
            });
            return true;
        } else {
            if (webView == null) {
                openWebEduPage(activity, url, pageRefer, extraParams);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 打开一个简单WebEduActivity，作为短链跳转逻辑的中转页面，如有异常，直接留到WebEduActivity中处理
     */
    public static void openWebEduPageCompat(Activity activity, String url, PageTrace pageRefer, Map<String, String> extraParams) {
        openWebEduPage(activity, url, pageRefer, extraParams);
    }

    public static void openWebEduPage(Activity activity, String url, PageTrace pageRefer, Map<String, String> extraParams) {
        // Opens WebEduActivity for url as an outside page with the referer, if given. Only the
        // utm_params entry of extraParams is passed on, through putUtmParams.
        Intent intent = new Intent(activity, WebEduActivity.class);
        Bundle bundle = new Bundle();
        if (pageRefer != null) {
            bundle.putSerializable("referer", pageRefer);
        }
        bundle.putBoolean("exterior_wap", true);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        putUtmParams(intent, extraParams);
        activity.startActivity(intent);
    }

    /**
     * A reduced router. Unlike handleUrlWithTrace it reports no click and consults no routers or
     * host rules. Login links open the login page, and non-http schemes are dispatched the same
     * way as there. Everything else opens WebEduActivity with onlyInterceptLogin set when webView
     * is null, or returns false.
     */
    public static boolean handleUrlInterceptLogin(Activity activity, String url, com.tencent.smtt.sdk.WebView webView, Map<String, String> map, PageTrace pageRefer) {
        if (StringUtils2.isEmpty(url)) {
            return true;
        }

        AnalysisConstants.parseUrlToUtmSource(url, false);

        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The login test works on the raw string, so it runs even when parsing failed; the scheme
        // branch below needs a parsed uri.
        if (url.contains("//passport.torrilor.net/account/login")) {
            LoginNavigator.openLoginPage(activity);
            return true;
        } else if (uri != null && uri.getScheme() != null && !uri.getScheme().toLowerCase().contains("http")) {

            try {
                if (uri.getScheme().toLowerCase().equals("wvhzpj")) {
                    return true;
                } else if ("analysysagent".equals(uri.getScheme().toLowerCase())) {
                    return true;
                }
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                it.addCategory(Intent.CATEGORY_BROWSABLE);
                putUtmParams(it, map);
                activity.startActivity(it);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (webView == null) {
            Intent intent = new Intent(activity, WebEduActivity.class);
            Bundle bundle = new Bundle();
            if (pageRefer != null) {
                bundle.putSerializable("referer", pageRefer);
            }
            bundle.putBoolean("exterior_wap", true);
            bundle.putString("url", url);
            bundle.putBoolean("onlyInterceptLogin", true);
            intent.putExtras(bundle);
            putUtmParams(intent, map);
            activity.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when the parsed URI has at least one query name. For opaque URIs such as
     * "mailto:x", getQueryParameterNames throws UnsupportedOperationException, which is caught and
     * gives false.
     */
    public static boolean hasQueryParameters(String urlStr) {
        if (StringUtils2.isEmpty(urlStr)) {
            return false;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(urlStr);
            if (uri != null) {
                Set<String> queryNames = uri.getQueryParameterNames();
                if (queryNames != null && queryNames.size() > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    /**
     * Asks whether to continue after an SSL error on a platform WebView. "继续" calls proceed. "取消"
     * and the Back key call cancel. Each button also reports the click to ASMProbeHelp. When the
     * activity is null or finishing, no dialog appears and the handler gets no answer.
     */
    public static void showSslErrorDialog(Activity activity, final SslErrorHandler handler) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("ssl证书验证失败");
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.proceed();
                ASMProbeHelp.getInstance().trackDialog(dialog, which, false);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
                ASMProbeHelp.getInstance().trackDialog(dialog, which, false);
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-up of Back is handled, so one press cancels once. Other keys return
                // false and keep their default handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    handler.cancel();
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The same dialog for the smtt WebView's own SslErrorHandler type, which is not the platform
     * class and so needs its own overload.
     */
    public static void showTbsSslErrorDialog(Activity activity, final com.tencent.smtt.export.external.interfaces.SslErrorHandler handler) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("ssl证书验证失败");
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.proceed();
                ASMProbeHelp.getInstance().trackDialog(dialog, which, false);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
                ASMProbeHelp.getInstance().trackDialog(dialog, which, false);
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    handler.cancel();
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Starts SplashActivity in a new, cleared task and then kills the current process. The start
     * request is sent before the kill. Nothing after this call runs.
     */
    public static void restartApp(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Pairs with hideInputPanel. While the custom panel is shown the window uses ADJUST_NOTHING,
     * so the keyboard does not resize the layout under the panel.
     */
    public static void showInputPanel(Activity activity, EditText editText, View panel) {
        CSDNUtils.setSoftInputMode(activity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        panel.setVisibility(View.VISIBLE);
        KeyboardUtils.showKeyboard(editText);
    }

    /**
     * Attention state of the last chat partner looked up. requestAttentionAndToken sets it to null
     * before each request, and OtherAttentionCallback fills it when a reply carries data.
     */
    public static OtherAttentionState otherAttentionState;
    /**
     * Set true by the first TokenRequestCallback reply, whatever its body. After that
     * requestAttentionAndToken skips the token request for the life of the process.
     */
    public static boolean tokenFetched = false;

    /**
     * Opens the recent-conversation list to share a link, or the login page when signed out. Null
     * or empty strings are sent as "". type is "video" when a cover URL is given, otherwise
     * "blog".
     */
    public static void startImShareActivity(Activity activity, String shareTitle, String coverUrl, String shareUrl, String avatar) {
        if (!UserSession.isLoggedIn()) {
            LoginNavigator.openLoginPage(activity);
            return;
        }
        Intent intent = new Intent(activity, RecentConversationActivity.class);
        intent.putExtra("shareUrl", TextUtils.isEmpty(shareUrl) ? "" : shareUrl);
        intent.putExtra("coverUrl", !TextUtils.isEmpty(coverUrl) ? coverUrl : "");
        intent.putExtra("shareTitle", TextUtils.isEmpty(shareTitle) ? "" : shareTitle);
        intent.putExtra("avatar", TextUtils.isEmpty(avatar) ? "" : avatar);
        if (!TextUtils.isEmpty(coverUrl)) {
            intent.putExtra("type", "video");
        } else {
            intent.putExtra("type", "blog");
        }
        activity.startActivity(intent);
    }

    /**
     * checkChat and showImShareListPage do no work themselves. Each builds a JoinPoint from its
     * static signature and argument values and passes it to its around method, which checks login
     * before running the real body.
     */
    @NeedLogin
    private static void checkChat(Context context, String userName) {
        JoinPoint joinPoint = JoinPointFactory.createJoinPoint(checkChatSignature, null, null, context, userName);
        aroundCheckChat(context, userName, joinPoint, AspectContext.create(), (ProceedingJoinPoint) joinPoint);
    }

    @NeedLogin
    public static void showImShareListPage(Activity activity, String shareTitle, String coverUrl, String shareUrl) {
        // Arguments are packed into an Object[] in declaration order, matching the parameter names
        // recorded in initJoinPoints.
        JoinPoint joinPoint = JoinPointFactory.createJoinPointWithArgs(showImShareSignature, null, null, new Object[]{activity, shareTitle, coverUrl, shareUrl});
        aroundShowImShareListPage(activity, shareTitle, coverUrl, shareUrl, joinPoint, AspectContext.create(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Login gate for sharing. When signed in it runs startImShareActivityNoAvatar. When signed out
     * it opens login from the top activity if that activity is alive, otherwise from the
     * application context. Throwables from the body are printed, not rethrown, so callers never
     * see them.
     */
    public static final void aroundShowImShareListPage(Activity activity, String shareTitle, String coverUrl, String shareUrl, JoinPoint joinPoint, AspectContext aspectContext, ProceedingJoinPoint aspectInvocation) {
        System.out.println("NeedLoginAspect!");
        if (UserSession.isLoggedIn()) {
            try {
                startImShareActivityNoAvatar(activity, shareTitle, coverUrl, shareUrl, aspectInvocation);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                Activity topActivity = ActivityStack.getInstance().getTopActivity();
                if (topActivity != null && !topActivity.isFinishing()) {
                    LoginNavigator.openLoginPage(topActivity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Login gate for chat with the same shape as aroundShowImShareListPage, using
     * requestAttentionAndToken as the body.
     */
    public static final void aroundCheckChat(Context context, String userName, JoinPoint joinPoint, AspectContext aspectContext, ProceedingJoinPoint aspectInvocation) {
        System.out.println("NeedLoginAspect!");
        if (UserSession.isLoggedIn()) {
            try {
                requestAttentionAndToken(context, userName, aspectInvocation);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                Activity topActivity = ActivityStack.getInstance().getTopActivity();
                if (topActivity != null && !topActivity.isFinishing()) {
                    LoginNavigator.openLoginPage(topActivity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Starts the chat flow. It clears the cached attention state, requests the partner's attention
     * state, and while tokenFetched is false also requests a token. Both requests run
     * asynchronously, and each callback opens the chat page itself. OtherAttentionCallback does so
     * on a reply with data, TokenRequestCallback on any reply.
     */
    public static final void requestAttentionAndToken(Context context, String userName, JoinPoint joinPoint) {
        otherAttentionState = null;
        ApiClient.getUserApi().fetchOtherAttention(new OtherAttentionRequest(userName)).enqueue(new OtherAttentionCallback(context, userName));
        if (!tokenFetched) {
            ApiClient.getUserApi().fetchToken(new TokenRequest(null, userName)).enqueue(new TokenRequestCallback(context, userName));
        }
    }


    /**
     * Takes the join point parameter to fit the around method's call and shares with a null
     * avatar, which startImShareActivity sends as "".
     */
    public static final void startImShareActivityNoAvatar(Activity activity, String shareTitle, String coverUrl, String shareUrl, JoinPoint joinPoint) {
        startImShareActivity(activity, shareTitle, coverUrl, shareUrl, null);
    }

    /**
     * Writes the soft-input mode only when it differs from the current one, so repeated calls do
     * not re-apply window attributes. A null or finishing activity is ignored.
     */
    public static void setSoftInputMode(Activity activity, int mode) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (params.softInputMode != mode) {
            params.softInputMode = mode;
            activity.getWindow().setAttributes(params);
        }
    }

    /**
     * Reverses showInputPanel: it hides the panel, restores ADJUST_RESIZE so the keyboard resizes
     * the layout again, then hides the keyboard.
     */
    public static void hideInputPanel(Activity activity, EditText editText, View panel) {
        panel.setVisibility(View.GONE);
        CSDNUtils.setSoftInputMode(activity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        KeyboardUtils.hideKeyboard(editText);
    }

    /**
     * Called by both network callbacks after a chat request; it opens nothing unless the context
     * they hold is an Activity.
     */
    public static void openPrivateChatPage(Context context, String userName) {
        openPrivateChatScheme(context, userName);
    }

    /**
     * Checks a server reply for code 4001. A string reply is parsed only when it contains "code".
     * The code is compared as text, so both 4001 and "4001" match. On a match while signed in, it
     * clears the session, opens login and returns true. A signed-out user, any other code, or
     * unparsable JSON gives false.
     */
    public static boolean handleKickedLogin(Context context, String logResult, JSONObject jsonObject) {
        if (StringUtils2.isEmpty(logResult) && jsonObject == null)
            return false;

        try {
            if (jsonObject == null) {
                if (logResult.contains("code")) {
                    jsonObject = new JSONObject(logResult);
                }
            }

            if (jsonObject == null) {
                return false;
            }

            if (jsonObject.has("code") && ("4001".equals(String.valueOf(jsonObject.get("code"))))) {

                if (UserSession.isLoggedIn()) {
                    clearUserSession();
                    LoginNavigator.openLoginPage(context);
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies only the utm_params entry onto the intent. A null intent or map, or a map without
     * that key, leaves the intent unchanged. Other extraParams entries are not forwarded by this
     * helper.
     */
    public static void putUtmParams(Intent intent, Map<String, String> maps) {
        try {
            if (intent != null && maps != null && maps.containsKey("utm_params")) {
                intent.putExtra("utm_params", maps.get("utm_params"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearWebCookies() {
        // createInstance runs first so that getInstance below has a sync manager. All cookies of
        // the smtt WebView are then removed, and the removal is synced.
        com.tencent.smtt.sdk.CookieSyncManager.createInstance(CSDNApp.csdnApp);
        com.tencent.smtt.sdk.CookieManager.getInstance().removeAllCookie();
        com.tencent.smtt.sdk.CookieSyncManager.getInstance().sync();
    }

    /**
     * 退出登录后 需要清空信息
     */
    public static void clearUserSession() {
        // The session goes first and the web cookies last. clearUserInfo and handleKickedLogin
        // both reach this method.
        UserSession.clear();
        UserDetailPrefs.clearUserDetail();
        LocalCacheStore.clear();
        PrefsStore.setMyLoginConfig("");
        clearWebCookies();
    }

    /**
     * 清空剪切板内容
     */
    public static void clearClipboard() {
        // Re-sets the current primary clip, then sets its text to null through the older setText
        // API. A null service is skipped, and any exception is only printed.
        try {
            ClipboardManager clipboard = (ClipboardManager) CSDNApp.csdnApp.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clipboard.getPrimaryClip());
                clipboard.setText(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void copyToClipboard(Context context, CharSequence csSeq) {
        // Uses the fixed tip "已复制"; see copyToClipboardWithToast for failure handling.
        copyToClipboardWithToast(context, csSeq, "已复制");
    }

    /**
     * 复制内容到剪切板,兼容处理
     */
    public static void copyToClipboardWithToast(Context context, CharSequence csSeq, String tips) {
        // The toast shows only after the clip is set. A null service or any other failure skips
        // the toast and is only printed.
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", csSeq));

            ToastUtils.show(tips);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取显示时间
     * 若为当年：
     * 与当前时间相差小于一分钟，显示“刚刚”
     * 相差小于一小时，显示“x分钟前”
     * 相差小于一天，显示“x小时前”
     * 相差小于两天，显示“昨天 HH:mm”
     * 相差不超过九天，显示“x天前”
     * 否则显示日期“xx月xx日”
     * 若为前几年，显示日期“xxxx年xx月xx日”
     *
     * @param currentTime 传入的时间
     * @return 返回的时间，出错时返回空串
     */
    public static String formatRelativeTime(Date currentTime) {
        if (currentTime == null) {
            Logger5.warn("", "displayTime(Date currentTime)  currentTime == null");
            return "";
        }

        String resultTime;
        try {
            Calendar formatCal = Calendar.getInstance();
            formatCal.setTime(currentTime);

            int mFYear = formatCal.get(Calendar.YEAR);
            int mFMothn = formatCal.get(Calendar.MONTH) + 1;
            int mFDay = formatCal.get(Calendar.DAY_OF_MONTH);

            int mFHour = formatCal.get(Calendar.HOUR_OF_DAY);
            int mFMinute = formatCal.get(Calendar.MINUTE);
            String sMonth = DateUtils.zeroPad(mFMothn);
            String sDay = DateUtils.zeroPad(mFDay);
            String sHour = DateUtils.zeroPad(mFHour);
            String sMinute = DateUtils.zeroPad(mFMinute);

            Calendar nowCal = Calendar.getInstance();
            nowCal.setTime(new Date());
            int nYear = nowCal.get(Calendar.YEAR);

            // Differences are elapsed seconds, so "昨天" here means 24 to 48 hours ago, not the
            // previous calendar day. A post 90 minutes old gives lTem 5400, lDay 0, lHour 1 and
            // lMinute 30, which prints "1小时前".
            long lCha = nowCal.getTime().getTime() - formatCal.getTime().getTime();
            long lTem = lCha / 1000;
            long lDay = lTem / 3600 / 24;
            long lHour = lTem / 3600;
            long lMinute = lTem % 3600 / 60;

            if (mFYear == nYear) {
                // A future time makes every difference negative, so it lands here as "刚刚".
                if (lDay < 1 && lHour < 1 && lMinute < 1) {
                    resultTime = "刚刚";
                } else if (lDay < 1 && lHour < 1) {
                    resultTime = lMinute + "分钟前";
                } else if (lDay < 1) {
                    resultTime = lHour + "小时前";
                } else if (lDay < 2) {
                    // The label shows the post's own hour and minute, not the difference.
                    resultTime = "昨天 " + sHour + ":" + sMinute;
                } else if (lDay <= 9) {
                    resultTime = lDay + "天前";
                } else {
                    resultTime = sMonth + "月" + sDay + "日";
                }
            } else {
                // Any other calendar year shows the full date, even for a post minutes older
                // across the year boundary.
                resultTime = mFYear + "年" + sMonth + "月" + sDay + "日";
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return resultTime;
    }

    /**
     * Follows the same rules as formatRelativeTime, except that days are counted by calendar day
     * of the year, and older dates print as MM-dd or yyyy-MM-dd. A post at 23:50 viewed at 00:10
     * gives lDay 1 and "昨天 23:50", where formatRelativeTime would say "20分钟前".
     */
    public static String formatRelativeDate(java.util.Date currentTime) {
        if (currentTime == null) {
            Logger5.warn("", "displayTime(Date currentTime)  currentTime == null");
            return "";
        }

        String resultTime;

        try {
            Calendar formatCal = Calendar.getInstance();
            formatCal.setTime(currentTime);

            int mFYear = formatCal.get(Calendar.YEAR);
            int mFMothn = formatCal.get(Calendar.MONTH) + 1;
            int mFDayOfYear = formatCal.get(Calendar.DAY_OF_YEAR);
            int mFDay = formatCal.get(Calendar.DAY_OF_MONTH);
            int mFHour = formatCal.get(Calendar.HOUR_OF_DAY);
            int mFMinute = formatCal.get(Calendar.MINUTE);
            String sMonth = DateUtils.zeroPad(mFMothn);
            String sDay = DateUtils.zeroPad(mFDay);
            String sHour = DateUtils.zeroPad(mFHour);
            String sMinute = DateUtils.zeroPad(mFMinute);


            Calendar nowCal = Calendar.getInstance();
            nowCal.setTime(new Date());
            int nYear = nowCal.get(Calendar.YEAR);
            // The day-of-year difference is meaningful only within one year, and the year test
            // below requires the same year.
            long lDay = (nowCal.get(Calendar.DAY_OF_YEAR) - mFDayOfYear);

            long lCha = (nowCal.getTime().getTime() - formatCal.getTime().getTime());
            long lTem = lCha / 1000;

            long lHour = lTem / 3600;
            // lHour and lMinute still come from elapsed seconds, so on the same calendar day the
            // labels match formatRelativeTime.
            long lMinute = (lTem % 3600) / 60;

            if (mFYear == nYear) {
                if (lDay < 1 && lHour < 1 && lMinute < 1) {
                    resultTime = "刚刚";
                } else if (lDay < 1 && lHour < 1) {
                    resultTime = lMinute + "分钟前";
                } else if (lDay < 1) {
                    resultTime = lHour + "小时前";
                } else if (lDay < 2) {
                    resultTime = "昨天 " + sHour + ":" + sMinute;
                } else if (lDay <= 9) {
                    resultTime = lDay + "天前";
                } else {
                    resultTime = sMonth + "-" + sDay;//10-16
                }
            } else {
                resultTime = mFYear + "-" + sMonth + "-" + sDay;//2018-10-16
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return resultTime;
    }

    /**
     * Queues an APK download with the system DownloadManager into the app-specific external folder
     * update_package, named appname_versioncode.apk (appname "app" with versioncode 120 gives
     * "app_120.apk"). Metered and roaming networks are allowed. The download id is only logged, so
     * completion is not tracked here.
     */
    public static void downloadUpdatePackage(String apkUrl, Version version) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        // 下载时显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // 允许使用计费网络下载
        request.setAllowedOverMetered(true);
        //显示下载界面
        request.setVisibleInDownloadsUi(true);
        request.setAllowedOverRoaming(true);
        String fileName = version.appname + "_" + version.versioncode + ".apk";
        request.setDestinationInExternalFilesDir(CSDNApp.csdnApp, "update_package", fileName);
        DownloadManager dManager = (DownloadManager) CSDNApp.csdnApp.getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = dManager.enqueue(request);
        Logger5.info("downloadId:{}", downloadId + "");
    }

    // 跳转聊天页
    public static void openPrivateChatScheme(Context context, String userName) {
        // userName is appended to the query without URL encoding. A non-Activity context opens
        // nothing.
        if (context instanceof Activity) {
            DeepLinkRouter.openUrl((Activity) context, "csdnapp://app.torrilor.net/privatechart?mUsername=" + userName, null);
        }
    }

    /**
     * 展示动画
     */
    public static void showRemindAnimation(final View target) {
        // Slides target down from above its top by its height plus 8dp over 300 ms, holds it for
        // 1000 ms, slides it back up, then hides it and clears its text if it is a TextView.
        target.setVisibility(View.VISIBLE);
        // The height is read now. A view not yet laid out reports 0, so it travels only the 8dp.
        Animation titleAnim = new TranslateAnimation(0, 0, -(target.getHeight() + DensityUtils4.toPx(8)), 0);
        titleAnim.setDuration(300);
        titleAnim.setFillEnabled(true);
        titleAnim.setFillAfter(true);
        titleAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The delay is posted on the looper of the thread delivering onAnimationEnd, so
                // the second slide starts on that same thread.
                new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation titleAnim2 = new TranslateAnimation(0, 0, 0, -(target.getHeight() + DensityUtils4.toPx(8)));
                        titleAnim2.setDuration(300);
                        titleAnim2.setFillEnabled(true);
                        titleAnim2.setFillAfter(true);
                        titleAnim2.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // clearAnimation drops the fillAfter transform before the view
                                // goes GONE, so the next call starts from the untranslated
                                // position.
                                target.clearAnimation();
                                target.setVisibility(View.GONE);
                                if (target instanceof TextView) {
                                    ((TextView) target).setText("");
                                }
                            }
                        });
                        target.startAnimation(titleAnim2);

                    }
                }, 1000);
            }
        });
        target.startAnimation(titleAnim);
    }

    public static void dispatchFeedScroll(int scrollY){
        // 滑动距离超过阈值时才通知，scrollY<0 表示向上
        if (scrollY > AppConfig2.density || scrollY < -AppConfig2.density) {
            EventBus.getDefault().post(new FeedListScroll(scrollY < 0));
        }
    }

    public static void appendUserAgent(WebSettings ws) {
        // Appends the app marker, version name and hybrid tag to the current user agent, so
        // calling it twice on the same settings appends twice. Unlike the two variants below, this
        // one does not check for null.
        ws.setUserAgentString(ws.getUserAgentString() + " CSDNApp/" + AppInfoUtils.getVersionName() + "(Android) AnalysysAgent/Hybrid");
    }

    public static void appendUserAgentTbs(com.tencent.smtt.sdk.WebSettings ws) {
        if (ws == null) {
            return;
        }
        ws.setUserAgentString(ws.getUserAgentString() + " CSDNApp/" + AppInfoUtils.getVersionName() + "(Android) AnalysysAgent/Hybrid");
    }

    public static void appendUserAgentMethod(IWebSettingMethod ws) {
        if (ws == null) {
            return;
        }
        ws.setUserAgent(ws.getUserAgent() + " CSDNApp/" + AppInfoUtils.getVersionName() + "(Android) AnalysysAgent/Hybrid");
    }

    /**
     * Offers the first URL in the clipboard text whose UrlUtil.normalizeUrl result is non-empty,
     * and returns true only when the window was shown. An empty clipboard, no URL, or no usable
     * URL returns false and leaves the window untouched.
     */
    public static boolean showClipboardLink(Activity activity, BottomFlowWindow bottomFlowWindow) {
        String content = ClipboardUtils.getClipboardText(activity);
        if (StringUtils2.isEmpty(content)) return false;
        ArrayList<String> parseResult = UrlUtil.extractUrls(content);
        if (parseResult != null && parseResult.size() > 0) {
            String url = "";
            for (String temp : parseResult) {
                if (StringUtils2.isEmpty(UrlUtil.normalizeUrl(temp))) {
                    continue;
                }
                url = temp;
                break;
            }
            if (!StringUtils2.isEmpty(url)) {
                bottomFlowWindow.setText(url);
                bottomFlowWindow.show();
                return true;
            } else {
                return false;
            }
        } else
            return false;
    }

    public static void openBlinkDetail(Activity activity, String id, String commentId) {
        // Uses the same /blink/detail route as handleUrlWithTrace; commentId is added only when
        // non-empty.
        Map<String, Object> pathParams = new HashMap<>();
        pathParams.put("id", id);
        if (!TextUtils.isEmpty(commentId)) {
            pathParams.put("commentId", commentId);
        }
        DeepLinkRouter.openPath(activity, "/blink/detail", pathParams);
    }

    public static Map<String, String> parseUrlParams(String url) {
        // Fills the map in an anonymous HashMap subclass's initializer. Each query pair is decoded
        // as UTF-8 and put in order, so a repeated name keeps its last value. A malformed URI
        // leaves the map empty.
        return new HashMap<String, String>() {
            {
                try {
                    List<NameValuePair> params = URLEncodedUtils.parse(new URI(url), "UTF-8");
                    for (NameValuePair p : params) {
                        put(p.getName(), p.getValue());
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Badge text: 0 or negative gives "0", 1 to 99 prints as is, and 100 and up gives "99+".
     */
    public static String formatUnreadCount(int mUnReadCount) {
        String ret = "0";
        if (mUnReadCount <= 0) {
            ret = "0";
        } else if (mUnReadCount < 100) {
            ret = String.valueOf(mUnReadCount);
        } else {
            ret = "99+";
        }
        return ret;
    }

    /**
     * Resolves a theme color attribute to its resource and reads the color. With no context the
     * attribute id itself is returned as the int.
     */
    public static int getThemeColor(Context ctx, int resId) {
        if (ctx == null) {
            return resId;
        }
        TypedValue typedValue = new TypedValue();
        ctx.getTheme().resolveAttribute(resId, typedValue, true);
        int attr = typedValue.resourceId;
        return ctx.getResources().getColor(attr);
    }

    /**
     * 当前CPU频率占最大频率的百分比
     */
    public static String getCpuUsagePercent() {
        // Reports the current cpu0 frequency as a percentage of its maximum with two decimals:
        // 1200000 of 2400000 gives "50.00%". A maximum of 0, which readMaxCpuFreq returns on
        // failure, yields "0%".
        DecimalFormat df = new DecimalFormat("0.00");
        long curCpuFreq = readCurrentCpuFreq();
        long maxCpuFreq = readMaxCpuFreq();
        if (maxCpuFreq != 0) {
            return df.format(curCpuFreq * 100f / maxCpuFreq) + "%";
        } else {
            return "0%";
        }
    }

    /**
     * 读取当前cpu频率
     */
    public static long readCurrentCpuFreq() {
        // Reads one line of cpu0's scaling_cur_freq. An IOException leaves the result at 0.
        long current = 0;
        String freq = "";
        String cur_freq_path = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq";
        try (FileReader fr = new FileReader(cur_freq_path)) {
            BufferedReader br = new BufferedReader(fr);
            freq = br.readLine();
            current = Long.parseLong(freq.trim());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return current;
    }

    /**
     * Accepts the same three input forms as formatShortRelativeTime, but formats through
     * formatRelativeTime, so days are elapsed 24-hour periods and old dates use the 年/月/日 wording.
     */
    public static String formatDateString(String dateTimeStr) {
        if (StringUtils2.isEmpty(dateTimeStr)) {
            return "";
        }

        try {
            java.util.Date time = null;
            if (dateTimeStr.contains("(")) {
                String time2 = dateTimeStr.substring(dateTimeStr.lastIndexOf("(") + 1, dateTimeStr.lastIndexOf(")"));
                time = DateUtils.toTimestamp(Long.valueOf(time2));
            } else if (dateTimeStr.contains("-")) {
                time = DateUtils.parseDateTime(dateTimeStr);
            } else {
                time = DateUtils.toTimestamp(Long.valueOf(dateTimeStr));
            }

            return formatRelativeTime(time);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 打开图文详情页
     */
    public static void openBlogDetailSimple(Context context, String blogId, String userName) {
        openBlogDetailWithTitle(context, blogId, userName, null);
    }

    /**
     * 打开图文详情页 扩展 标题
     */
    public static void openBlogDetailWithTitle(Context context, String blogId, String userName, String title) {
        // Opens the article with no comment id and with is_can_share true.
        openBlogDetailFull(context, blogId, userName, title, null, true);
    }

    /**
     * Opens /blog/detail and needs both blogId and userName, or it does nothing. The context is
     * cast to Activity inside the try, so a non-Activity context throws ClassCastException and is
     * only printed.
     */
    public static void openBlogDetailFull(Context context, String blogId, String userName, String title, String commentId, boolean isClickTitle) {
        if (TextUtils.isEmpty(blogId) || TextUtils.isEmpty(userName)) {
            return;
        }

        try {
            Map<String, Object> pathParams = new HashMap<>();
            if (!TextUtils.isEmpty(commentId)) {
                pathParams.put("commentId", commentId);
            }

            if (!TextUtils.isEmpty(title)) {
                pathParams.put("title", title);
            }

            // isClickTitle travels under the key is_can_share; title and commentId are added only
            // when non-empty.
            pathParams.put("is_can_share", isClickTitle);

            pathParams.put("id", blogId);
            pathParams.put("username", userName);
            DeepLinkRouter.openPath((Activity) context, "/blog/detail", pathParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reserves leading spaces and draws each badge over one of them with CenteredImageSpan. With
     * both flags the prefix is four spaces: img_bbs_jing covers index 0 and img_bbs_ding covers
     * index 2. With one flag the prefix is two spaces, and that badge covers index 0.
     */
    public static SpannableString buildTitleWithBadges(Context context, String title, boolean hasTop, boolean hasBadge) {
        String prefix = "";
        if (hasTop && hasBadge) {
            prefix = "    ";
        } else if (hasTop || hasBadge) {
            prefix = "  ";
        }

        SpannableString spannableString = new SpannableString(prefix + title);

        if (hasBadge) {
            Drawable badgeDrawable = ContextCompat.getDrawable(context, R.drawable.img_bbs_jing);
            // Bounds are set to the intrinsic size before the span uses the drawable, since a
            // drawable without bounds draws at zero size.
            badgeDrawable.setBounds(0, 0, badgeDrawable.getIntrinsicWidth(), badgeDrawable.getIntrinsicHeight());
            CenteredImageSpan badgeSpan = new CenteredImageSpan(badgeDrawable);
            spannableString.setSpan(badgeSpan, 0, 1, ImageSpan.ALIGN_BASELINE);
        }

        if (hasTop) {
            Drawable topDrawable = ContextCompat.getDrawable(context, R.drawable.img_bbs_ding);
            topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
            CenteredImageSpan topSpan = new CenteredImageSpan(topDrawable);
            int start = hasBadge ? 2 : 0;
            int end = hasBadge ? 3 : 1;
            spannableString.setSpan(topSpan, start, end, ImageSpan.ALIGN_BASELINE);
        }

        return spannableString;
    }

    // ---------------------------------------------------------------- names the callers use
    // The methods below are the names the screens call for the helpers above.

    /**
     * Counts one occurrence of the event eventId in the app's statistics.
     */
    public static void uploadEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * Runs the full sign-out cleanup of clearUserSession, including web cookies.
     */
    public static void clearUserInfo() {
        clearUserSession();
    }

    public static String formatDecimal(double value) {
        return formatTwoDecimals(value);
    }

    /**
     * Uses the elapsed-time rules and 年/月/日 dates of formatRelativeTime.
     */
    public static String formatTime(Date date) {
        return formatRelativeTime(date);
    }

    public static String formatTime(String dateTimeStr) {
        return formatDateString(dateTimeStr);
    }

    public static String formatPostTime(String dateTimeStr) {
        return formatDateString(dateTimeStr);
    }

    /**
     * Unlike formatTime(String) and formatPostTime, this counts calendar days and prints dashed
     * dates, through formatShortRelativeTime.
     */
    public static String formatMessageTime(String dateTimeStr) {
        return formatShortRelativeTime(dateTimeStr);
    }

    public static String getAppCpuUsage() {
        return getCpuUsagePercent();
    }

    /**
     * The id of an article url: its last path segment.
     */
    public static String getArticleId(String url) {
        return getLastPathSegment(url);
    }

    public static int getAttrColor(Context ctx, int resId) {
        return getThemeColor(ctx, resId);
    }

    public static String getTopActivityName() {
        return getTopActivityClassName();
    }

    /**
     * Returns the same top activity name as getTopActivityName; neither reports the task's root.
     */
    public static String getCurrentActivityName() {
        return getTopActivityClassName();
    }

    /**
     * openUrl and openAppUrl both route without a page trace.
     */
    public static boolean openUrl(Activity activity, String url, com.tencent.smtt.sdk.WebView webView, Map<String, String> map) {
        return handleUrl(activity, url, webView, map);
    }

    public static boolean openAppUrl(Activity activity, String url, com.tencent.smtt.sdk.WebView webView, Map<String, String> map) {
        return handleUrl(activity, url, webView, map);
    }

    /**
     * These four names all run handleUrlWithTrace with the caller's page trace.
     */
    public static boolean interceptUrl(Activity activity, String url, com.tencent.smtt.sdk.WebView webView, Map<String, String> map, PageTrace pageRefer) {
        return handleUrlWithTrace(activity, url, webView, map, pageRefer);
    }

    public static boolean handleRefererUrl(Activity activity, String url, com.tencent.smtt.sdk.WebView webView, Map<String, String> map, PageTrace pageRefer) {
        return handleUrlWithTrace(activity, url, webView, map, pageRefer);
    }

    public static boolean openWebActivity(Activity activity, String url, com.tencent.smtt.sdk.WebView webView, Map<String, String> map, PageTrace pageRefer) {
        return handleUrlWithTrace(activity, url, webView, map, pageRefer);
    }

    public static boolean openWebUrl(Activity activity, String url, com.tencent.smtt.sdk.WebView webView, Map<String, String> map, PageTrace pageRefer) {
        return handleUrlWithTrace(activity, url, webView, map, pageRefer);
    }

    /**
     * Applies only the login, non-http scheme and fallback rules, not the full router.
     */
    public static boolean interceptLoginOnly(Activity activity, String url, com.tencent.smtt.sdk.WebView webView, Map<String, String> map, PageTrace pageRefer) {
        return handleUrlInterceptLogin(activity, url, webView, map, pageRefer);
    }

    /**
     * Despite the name, this also clears the session and opens login when code 4001 matches while
     * signed in.
     */
    public static boolean isErrorResponse(Context context, String logResult, JSONObject jsonObject) {
        return handleKickedLogin(context, logResult, jsonObject);
    }

    public static void openBlogDetail(Context context, String blogId, String userName) {
        openBlogDetailSimple(context, blogId, userName);
    }

    public static void openBlogDetail(Context context, String blogId, String userName, String title) {
        openBlogDetailWithTitle(context, blogId, userName, title);
    }

    public static void openBlogDetail(Context context, String blogId, String userName, String title, String commentId, boolean isClickTitle) {
        openBlogDetailFull(context, blogId, userName, title, commentId, isClickTitle);
    }

    public static void shareLinkToImChat(Activity activity, String shareTitle, String coverUrl, String shareUrl, String avatar) {
        startImShareActivity(activity, shareTitle, coverUrl, shareUrl, avatar);
    }

    public static void shareToIm(Activity activity, String shareTitle, String coverUrl, String shareUrl) {
        showImShareListPage(activity, shareTitle, coverUrl, shareUrl);
    }

    public static void shareToImChat(Activity activity, String shareTitle, String coverUrl, String shareUrl) {
        showImShareListPage(activity, shareTitle, coverUrl, shareUrl);
    }

    /**
     * Shares link as a private message; the sender's nickname is not part of the share card.
     */
    public static void shareToPrivateMessage(Activity activity, String link, String nickname, String title, String avatar) {
        // An empty coverUrl makes the share card type "blog".
        startImShareActivity(activity, title, "", link, avatar);
    }

    public static void showBottomFlowWindow(Activity activity, BottomFlowWindow bottomFlowWindow) {
        // The boolean result of showClipboardLink is dropped.
        showClipboardLink(activity, bottomFlowWindow);
    }

    /**
     * Keeps the last interest-tag save result on the device (as JSON, in "insert_tag_resp").
     */
    public static void saveInsertTagResp(InsertTagResp resp) {
        // apply writes asynchronously, and each call replaces the "data" key. A null resp is
        // stored as the JSON text null.
        CSDNApp.csdnApp.getSharedPreferences("insert_tag_resp", Context.MODE_PRIVATE).edit()
                .putString("data", new Gson().toJson(resp)).apply();
    }
}
