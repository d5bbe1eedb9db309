/*
 * Turns a link string into a screen launch or an in-app action. Callers pass a url or an app path
 * to openUrl, which rewrites alias schemes and hosts to one canonical form and merges the query
 * into the caller's params through collectQueryParams. It then walks the rules in
 * RouterRegistry.routers: a regex match launches a RouteBuilder directly, while a path or query
 * match calls openUrl again with the rule's redirectUrl after copyBeanFields has copied the rule's
 * fields into the params. The static redirected flag links those recursive calls. Links with no
 * matching rule go to a path-keyed builder with per-path special cases, or to CSDNUtils.handleUrl
 * when the scheme is different.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.LoginRequestModule;
import net.torrilor.csdnplus.bean.RouterBean;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.uniapp.entity.UniAppInfoEntity;

import org.json.JSONObject;

public class DeepLinkRouter {

    // 标记当前跳转是否已由路由表重定向
    public static boolean redirected;

    /**
     * Prefixes the canonical app scheme and host, so the path should begin with a slash; for
     * example "/web" becomes the app url whose path is /web.
     */
    public static void openPath(Activity activity, String path, Map params) {
        openUrl(activity, "csdnapp://app.torrilor.net" + path, params);
    }

    // The same two entries under the names some callers use: a path of the app, or a whole url.
    public static void routePath(Activity activity, String path, Map params) {
        openPath(activity, path, params);
    }

    public static void routeByPath(Activity activity, String path, Map params) {
        openPath(activity, path, params);
    }

    public static void navigate(Activity activity, String path, Map params) {
        openPath(activity, path, params);
    }

    public static void route(Activity activity, String url, Map params) {
        openUrl(activity, url, params);
    }

    public static void routeByUrl(Activity activity, String url, Map params) {
        openUrl(activity, url, params);
    }

    public static void open(Activity activity, String url, Map params) {
        openUrl(activity, url, params);
    }

    /**
     * @param activity 用来打开界面
     * @param url      形如 "csdnapp://app.torrilor.net/web" 的路径
     */
    public static void openUrl(final Activity activity, final String url, Map params) {
        // An empty or null url does nothing, and returns before any analytics are recorded.
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        // 记录url 中 utm_source
        AnalysisConstants.parseUrlToUtmSource(url, false);
        // Every failure below, such as a bad rule regex or a wrong cast of a param value, is
        // caught at the end and printed, so the route is dropped without a crash.
        try {
            // the app's own links, some written under its other scheme and host names
            Uri uri = Uri.parse(url.replaceFirst("^(csdnapp|exampleapp|portalapp|blogapp|demoapp|learnapp|studyapp|sampleapp|devapp|acmeapp)://"
                    + "(app\\.(example|portal\\.example|blog\\.example|learnsite\\.example|devhub\\.example|acme\\.example)|portal\\.example)(?=[/?#]|$)",
                    "csdnapp://app.torrilor.net"));
            // Strings without a scheme, such as a bare "/web", stop here, because every later
            // branch dispatches on the scheme.
            if (TextUtils.isEmpty(uri.getScheme())) {
                return;
            }
            // When params is non-null, the caller's own map is filled in place and returned. A
            // query value overwrites a caller entry with the same name.
            Map collectParams = collectQueryParams(uri, params);
            // contains("http") matches both http and https. The click is reported, and the
            // original url is kept under csdn_url unless the caller already supplied one; the /web
            // case reads it later.
            if (StringUtils2.isNotEmpty(uri.getScheme()) && uri.getScheme().contains("http")) {
                Map<String, Object> map = new HashMap<>();
                map.put("destpageUrl", url);
                LogReportUtils.uploadEvent("ck_link", map);
                if (!collectParams.containsKey("csdn_url")) {
                    collectParams.put("csdn_url", url);
                }
            }

            // Rules are tried in list order. The first one that launches or redirects returns, so
            // later rules are never seen.
            List<RouterBean> list = RouterRegistry.routers;
            if (list != null && list.size() > 0) {
                for (RouterBean routerBean : list) {
                    if (StringUtils2.isNotEmpty(routerBean.pathRegex)) {
                        // The pattern is compiled on every call and must match the whole
                        // normalized uri string, not just a part of it. Note that this is the
                        // rewritten form, not the caller's original url.
                        Matcher slideMatcher = Pattern.compile(routerBean.pathRegex).matcher(uri.toString());
                        if (slideMatcher != null && slideMatcher.matches()) {
                            // Rule fields are added under their field names and override query
                            // values with the same name.
                            copyBeanFields(routerBean, collectParams);
                            // This builder targets the full uri string, query included, unlike the
                            // no-rule path below, which keys the builder by the path alone.
                            RouteBuilder builder = new RouteBuilder(activity, uri.toString());
                            Iterator<Map.Entry> iterator = collectParams.entrySet().iterator();
                            while (iterator != null && iterator.hasNext()) {
                                Map.Entry entry = iterator.next();
                                // Null values are skipped. Only the six listed types are passed on
                                // here; unlike the later loop, List values are dropped.
                                if (entry.getValue() != null) {
                                    if (entry.getValue() instanceof Integer) {
                                        builder.putExtra((String) entry.getKey(), (Integer) entry.getValue());
                                    } else if (entry.getValue() instanceof Long) {
                                        builder.putExtra((String) entry.getKey(), (Long) entry.getValue());
                                    } else if (entry.getValue() instanceof Float) {
                                        builder.putExtra((String) entry.getKey(), (Float) entry.getValue());
                                    } else if (entry.getValue() instanceof Double) {
                                        builder.putExtra((String) entry.getKey(), (Double) entry.getValue());
                                    } else if (entry.getValue() instanceof Boolean) {
                                        builder.putExtra((String) entry.getKey(), (Boolean) entry.getValue());
                                    } else if (entry.getValue() instanceof String) {
                                        builder.putString((String) entry.getKey(), (String) entry.getValue());
                                    }
                                }
                            }
                            // Clears the flag so that a later top-level openUrl call can be
                            // redirected again.
                            redirected = false;
                            builder.start();
                            return;
                        }
                    }
                    // For http links whose text contains the rule path, the first query name from
                    // the rule's list that is present in the uri selects the QueryParamsBean with
                    // the same query. If the query names are present but no bean matches, the loop
                    // falls through to the redirectUrl check.
                    if (uri.toString().startsWith("http") && StringUtils2.isNotEmpty(routerBean.path) && uri.toString().contains(routerBean.path)) {
                        if (routerBean.getQuery() != null && routerBean.getQuery().size() > 0) {
                            Set<String> names = uri.getQueryParameterNames();
                            for (String paramName : routerBean.getQuery()) {
                                if (names.contains(paramName)) {
                                    List<RouterBean.QueryParamsBean> paramsBeanList = routerBean.getQueryParams();
                                    for (RouterBean.QueryParamsBean paramsBean : paramsBeanList) {
                                        if (paramsBean.query.equals(paramName)) {
                                            if (paramsBean.getRedirectParams() != null) {
                                                // Copies each value to a new key: an entry mapping
                                                // "articleId" to "id", with articleId=5 in the
                                                // params, adds id=5 and keeps articleId. Missing
                                                // source keys are ignored.
                                                Set<Map.Entry<String,String>> paramsSet = paramsBean.getRedirectParams().entrySet();
                                                for (Map.Entry<String,String> paramsEntry : paramsSet) {
                                                    if (collectParams.containsKey(paramsEntry.getKey())) {
                                                        Object obj = collectParams.get(paramsEntry.getKey());
                                                        collectParams.put(paramsEntry.getValue(), obj);
                                                    }
                                                }
                                            }
                                            copyBeanFields(routerBean, collectParams);
                                            // Set before recursing, so the redirect target cannot
                                            // trigger another redirectUrl rule in the nested call.
                                            redirected = true;
                                            openUrl(activity, paramsBean.redirectUrl, collectParams);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The three tests below are alternatives: a same-path check for app-scheme
                    // uris, an exact string match, or an http link that contains the rule path.
                    if (!redirected && StringUtils2.isNotEmpty(routerBean.redirectUrl)) {
                        // Queries are ignored in this check. A rule whose path part is /old
                        // matches an app-scheme uri with path /old and query id=3. A rule path
                        // that does not parse to a path leaves getPath null, and the check is
                        // false.
                        boolean scheme = StringUtils2.isNotEmpty(uri.getScheme())
                                && StringUtils2.isNotEmpty(uri.getPath())
                                && uri.getScheme().equals("csdnapp")
                                && uri.getPath().equals(Uri.parse(routerBean.path).getPath());
                        boolean equal = uri.toString().equals(routerBean.path);
                        // 网站 web
                        boolean http = uri.toString().startsWith("http") && StringUtils2.isNotEmpty(routerBean.path) && uri.toString().contains(routerBean.path);
                        if (scheme || equal || http) {
                            redirected = true;
                            copyBeanFields(routerBean, collectParams);
                            openUrl(activity, routerBean.redirectUrl, collectParams);
                            return;
                        }
                    }
                }
            }
            // Reached when no rule applied or the list is empty. The flag is cleared so that the
            // next top-level call starts fresh.
            redirected = false;
            if ("csdnapp".equals(uri.getScheme())) {
                if ("app.torrilor.net".equals(uri.getHost())) {
                    // The id is turned into text by concatenation, so an Integer 42 becomes "42".
                    // It stays empty when there is no id.
                    String default_id = "";
                    if (collectParams.containsKey("id")) {
                        default_id = default_id + collectParams.get("id");
                    }
                    // Keyed by the path only, so the query does not take part in finding the
                    // target; the values travel as extras instead.
                    final RouteBuilder builder = new RouteBuilder(activity, uri.getPath());
                    Iterator<Map.Entry> iterator = collectParams.entrySet().iterator();
                    while (iterator != null && iterator.hasNext()) {
                        Map.Entry entry = iterator.next();
                        if (entry.getValue() != null) {
                            if (entry.getValue() instanceof Integer) {
                                builder.putExtra((String) entry.getKey(), (Integer) entry.getValue());
                            } else if (entry.getValue() instanceof Long) {
                                builder.putExtra((String) entry.getKey(), (Long) entry.getValue());
                            } else if (entry.getValue() instanceof Float) {
                                builder.putExtra((String) entry.getKey(), (Float) entry.getValue());
                            } else if (entry.getValue() instanceof Double) {
                                builder.putExtra((String) entry.getKey(), (Double) entry.getValue());
                            } else if (entry.getValue() instanceof Boolean) {
                                builder.putExtra((String) entry.getKey(), (Boolean) entry.getValue());
                            } else if (entry.getValue() instanceof String) {
                                builder.putString((String) entry.getKey(), (String) entry.getValue());
                            } else if (entry.getValue() instanceof List) {
                                // List values are passed as an ArrayList<String> extra, which the
                                // rule-launch loop above does not do.
                                builder.putExtra((String) entry.getKey(), (ArrayList<String>) entry.getValue());
                            }
                        }
                    }
                    // Unlike the checks above, this needs the whole uri string to equal the rule
                    // path, query included. If the matched rule has neither a login need nor a
                    // bind pair, the loop goes on and the switch below runs.
                    for (RouterBean routerBean : list != null ? list : new ArrayList<RouterBean>()) {
                        if (routerBean.path.equals(uri.toString())) {
                            // When login is required and nobody is logged in, only the login page
                            // opens; the original target is not started afterwards.
                            if (routerBean.needLogin && !UserSession.isLoggedIn()) {
                                LoginLauncher.openLoginPage(activity);
                                return;
                            }
                            if (routerBean.biz != null && routerBean.subBiz != null) {
                                // The bind check answers asynchronously. The builder starts only
                                // when hasBind is false, and this call returns at once either way,
                                // skipping the switch below.
                                LoginBindChecker.checkBindPermission(activity, routerBean.biz, routerBean.subBiz,
                                        new LoginBindChecker.BindCheckCallback() {
                                            @Override
                                            public void onResult(boolean hasBind) {
                                                if (!hasBind) {
                                                    builder.start();
                                                }
                                            }
                                        }
                                );
                                return;
                            }
                        }
                    }
                    // Cases that break fall through to the shared extras and builder.start() at
                    // the end. Cases that return either handle the link themselves or stop, so the
                    // builder is never started for them.
                    switch (uri.getPath()) {
                        // These paths need nothing beyond the generic extras and go straight to
                        // the shared launch.
                        case "/me/ebook":
                        case "/user/lead":
                        case "/privatechart":
                            break;
                        case "/blink/post":
                        case "/blink/newPost":
                            // With no selected photos or videos, the publish flow opens in place
                            // of any route.
                            if (!collectParams.containsKey("SELECTED_PHOTOS")
                                    && !collectParams.containsKey("SELECTED_VIDEOS")) {
                                BlinkPostManager.publishBlink(activity);
                                return;
                            }
                            // 已选图片或视频时继续按 blink 详情路由处理
                        case "/blink/detail":
                            //将path 指定到 blink 详情的 route 路径上
                            builder.putString("path", "app.torrilor.net/blink/detail?id=" + default_id);
                            // Paired with the path extra above so that the detail screen is
                            // identified by key as well.
                            builder.putString("pageKey", "blink.detail");
                            break;
                        case "/study/course/play":
                            // Uses the id first and course_id second. With neither present,
                            // nothing opens; with no id and course_id "77", course_id is set to
                            // "77".
                            if (!StringUtils2.isNotEmpty(default_id)) {
                                default_id = (String) collectParams.get("course_id");
                            }
                            if (StringUtils2.isEmpty(default_id)) {
                                return;
                            }
                            builder.putString("course_id", default_id);
                            // lesson_id is read straight from the uri query rather than from the
                            // merged params.
                            String lessonId = uri.getQueryParameter("lesson_id");
                            if (StringUtils2.isNotEmpty(lessonId)) {
                                builder.putString("lesson_id", lessonId);
                            }
                            if (collectParams.get("from") != null) {
                                builder.putString("from", (String) collectParams.get("from"));
                            }
                            if (collectParams.get("special_name") != null) {
                                builder.putString("special_name", (String) collectParams.get("special_name"));
                            }
                            if (collectParams.get("referer") != null) {
                                String referer = (String) collectParams.get("referer");
                                // The referer string is wrapped in a PageTrace and overrides the
                                // plain string extra that the generic loop put under the same key.
                                PageTrace trace = new PageTrace();
                                trace.setPath(referer);
                                builder.putExtra("referer", trace);
                            }
                            break;
                        case "/live/publisher/role":
                            // The publisher screen is routed through openLivePublisher only after
                            // the auth check calls back; this call returns at once.
                            RoleDialogHelper.checkLiveAuth(activity, () -> DeepLinkRouter.openLivePublisher(activity));
                            return;
                        case "/live/room":
                            if (uri.getQueryParameter("refer") != null) {
                                collectParams.put("refer", "" + uri.getQueryParameter("refer"));
                            }
                            break;
                        case "/web":
                            // https  h5
                            String webUrl = (String) collectParams.get("web_url");
                            if (StringUtils2.isNotEmpty(webUrl)) {
                                builder.putString("url", webUrl);
                            } else if (collectParams.containsKey("csdn_url")) {
                                builder.putString("url", collectParams.get("csdn_url").toString());
                            }
                            break;
                        case "/search":
                            //搜索
                            builder.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            break;
                        case "/me/course":
                            // This case and the next two open their screen only when a user is
                            // logged in, and show the login page otherwise; the builder is never
                            // used.
                            if (!UserSession.isLoggedIn()) {
                                LoginLauncher.openLoginPage(activity);
                            } else {
                                CsdnWebLauncher.openCourseList(activity);
                            }
                            return;
                        case "/me/coupon":
                            if (!UserSession.isLoggedIn()) {
                                LoginLauncher.openLoginPage(activity);
                            } else {
                                CsdnWebLauncher.openCoupon(activity);
                            }
                            return;
                        case "/me/paycolumn":
                            if (!UserSession.isLoggedIn()) {
                                LoginLauncher.openLoginPage(activity);
                            } else {
                                // The cached config is used when present. Otherwise it is fetched
                                // asynchronously, the page opens in the success callback, and an
                                // error leaves nothing opened.
                                ApolloConfigBean bean = ApolloConfigStore.getConfig();
                                if (bean == null) {
                                    HomeTabConfigUtil.fetchAppConfig(new HomeTabConfigUtil.ApolloConfigCallback() {
                                        @Override
                                        public void onError(Throwable error) {

                                        }

                                        @Override
                                        public void onSuccess(ApolloConfigBean config) {
                                            String url = config.getPayColumn().getUrl();
                                            if (url.contains("%s")) {
                                                // A %s placeholder in the configured url is replaced
                                                // by the current user name.
                                                url = url.replace("%s", UserSession.getUserName());
                                            }
                                            CsdnWebLauncher.startWebActivity(activity, url, "付费专栏");
                                        }
                                    });
                                } else {
                                    String payUrl = ApolloConfigStore.getConfig().getPayColumn().getUrl();
                                    if (payUrl.contains("%s")) {
                                        payUrl = payUrl.replace("%s", UserSession.getUserName());
                                    }
                                    CsdnWebLauncher.startWebActivity(activity, payUrl, "付费专栏");
                                }
                            }
                            return;
                        case "/me/feedback":
                            // Sends a fixed support url back through openUrl with the same params,
                            // so the rules and the non-app-scheme handling apply to it.
                            openUrl(activity, "https://support.example/im_client/?web_plugin_id=YOUR_WEB_PLUGIN_ID", collectParams);
                            return;
                        case "/mycourselist":
                            // Reports a course click before opening the course list, which the
                            // /me/course case does not do.
                            LogReportUtils.uploadCourseClick("", -1, "", "3", "", "", "", "");
                            CsdnWebLauncher.openCourseList(activity);
                            return;
                        case "/mpTinyApp":
                            // Prefers the app's top activity when it is still alive, and falls
                            // back to the activity passed in.
                            Activity mCurActivity = activity;
                            if (CSDNApp.csdnApp != null && CSDNApp.csdnApp.topActivity != null && !CSDNApp.csdnApp.topActivity.isFinishing()
                                    && !CSDNApp.csdnApp.topActivity.isDestroyed()) {
                                mCurActivity = CSDNApp.csdnApp.topActivity;
                            }
                            try {
                                if (mCurActivity instanceof BaseActivity) {
                                    UniappEventLogger.reportRouter(url);
                                }
                                if (collectParams.containsKey("id")) {
                                    String miniProgramId = (String) collectParams.get("id");
                                    // One specific id value is swapped for a fixed app id before
                                    // the lookup.
                                    if (miniProgramId != null && miniProgramId.equals("1000000000000005")) {
                                        miniProgramId = "__UNI__88CB3D7";
                                    }
                                    UniAppInfoEntity appTinyEntity = UniAppManager.getAppInfo(miniProgramId);
                                    String startPage = "";
                                    JSONObject extras = null;
                                    // When no app info is found, the app is still opened, with an
                                    // empty start page and null extras.
                                    if (appTinyEntity != null) {
                                        // When getInterceptorLogin() is 2 and nobody is logged in,
                                        // the login page opens and the app is not launched.
                                        if (appTinyEntity.getInterceptorLogin() == 2 && !UserSession.isLoggedIn()) {
                                            LoginLauncher.openLoginPage(activity);
                                            if (mCurActivity instanceof BaseActivity) {
                                                UniappEventLogger.reportRouterLogin(url, new Gson().toJson(appTinyEntity));
                                            }
                                            return;
                                        }
                                        extras = new JSONObject();
                                        JSONObject statics = new JSONObject();
                                        extras.put("needAnimInTiny", true);
                                        // Later puts win over earlier ones: request headers first,
                                        // then the uri query, then LoginStatus. Every value is
                                        // turned into text in statics.
                                        collectParams.putAll(CsdnUtils.buildRequestHeaders());
                                        Set<String> params_keys = uri.getQueryParameterNames();
                                        if (params_keys != null && params_keys.size() > 0) {
                                            for (String k : params_keys
                                            ) {

                                                collectParams.put(k, uri.getQueryParameter(k));
                                            }
                                        }
                                        collectParams.put("LoginStatus", UserSession.isLoggedIn());
                                        for (Object k : collectParams.keySet()) {
                                            statics.put(String.valueOf(k), String.valueOf(collectParams.get(k)));
                                        }
                                        if (AnalysisConstants.getCurrent() != null
                                                && StringUtils2.isNotEmpty(AnalysisConstants.getCurrent().path)) {
                                            statics.put("refererUrl", AnalysisConstants.getCurrent().path);
                                        }
                                        statics.put("utmInfoMap", AnalysisConstants.getUtmInfoMap());
                                        extras.put("query", statics);
                                        // A non-empty path overrides redirectPath as the start
                                        // page. Both keys are removed only after statics was
                                        // filled, so the query passed to the app still holds them.
                                        if (collectParams.containsKey("redirectPath")) {
                                            startPage = (String) collectParams.get("redirectPath");
                                            if (StringUtils2.isEmpty(startPage)) {
                                                startPage = "";
                                            }
                                            collectParams.remove("redirectPath");
                                        }
                                        if (collectParams.containsKey("path")){
                                            String path = (String) collectParams.get("path");
                                            if (!StringUtils2.isEmpty(path)){
                                                startPage = path;
                                            }
                                            collectParams.remove("path");
                                        }
                                    }
                                    UniAppManager.openApp(miniProgramId, mCurActivity, appTinyEntity, startPage, extras);
                                    return;
                                } else {
                                    // With no id, only an empty-id report is made, and the switch
                                    // falls to the builder launch below.
                                    if (mCurActivity instanceof BaseActivity) {
                                        UniappEventLogger.reportRouterEmptyId(url);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A failure while opening the app is reported with its message,
                                // and the builder launch below still runs.
                                if (mCurActivity instanceof BaseActivity) {
                                    UniappEventLogger.reportRouterError(url, e.getMessage());
                                }
                            }
                            // Reached only with no id or after an exception; the builder is then
                            // started for this path.
                            break;
                        case "/share/content": {
                            String title = "";
                            String desc = "";
                            String url1 = "";
                            String copyText = "";
                            // The String casts sit inside the try, so a value of another type
                            // leaves that field and the later ones at their defaults.
                            try {
                                title = collectParams.containsKey("shareTitle") ? (String) collectParams.get("shareTitle") : "";
                                desc = collectParams.containsKey("shareDesc") ? (String) collectParams.get("shareDesc") : "";
                                url1 = collectParams.containsKey("shareUrl") ? (String) collectParams.get("shareUrl") : "";
                                copyText = collectParams.containsKey("copyText") ? (String) collectParams.get("copyText") : "";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ShareBuilder.create(7, activity)
                                    .setTitle(title)
                                    .setExtraTag(desc)
                                    .setSummary(url1)
                                    .setCopyUrl(copyText)
                                    .show();
                            // This case breaks, so the builder for the path also starts after the
                            // share sheet is shown, while /share/course returns.
                            break;
                        }
                        case "/share/course":
                            String title3 = "";
                            String description3 = "";
                            String url3 = "";
                            String copyText3 = "";
                            try {
                                // Reads the same share keys as /share/content, but after the sheet
                                // is shown this case returns and no route starts.
                                title3 = collectParams.containsKey("shareTitle") ? (String) collectParams.get("shareTitle") : "";
                                url3 = collectParams.containsKey("shareUrl") ? (String) collectParams.get("shareUrl") : "";
                                copyText3 = collectParams.containsKey("copyText") ? (String) collectParams.get("copyText") : "";
                                if (collectParams.containsKey("shareDesc")) {
                                    description3 = (String) collectParams.get("shareDesc");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ShareBuilder.create(7, activity)
                                    .setTitle(title3)
                                    .setExtraTag(description3)
                                    .setSummary(url3)
                                    .setCopyUrl(copyText3)
                                    .show();
                            return;
                        case "/blog/write":
                            // A logged-in user passes through the same asynchronous bind check as
                            // rule-driven routes. The builder starts only when hasBind is false,
                            // and returns either way.
                            if (!UserSession.isLoggedIn()) {
                                LoginLauncher.openLoginPage(activity);
                            } else {
                                LoginBindChecker.checkBindPermission(activity, "blog", "article",
                                        new LoginBindChecker.BindCheckCallback() {
                                            @Override
                                            public void onResult(boolean hasBind) {
                                                if (!hasBind) {
                                                    builder.start();
                                                }
                                            }
                                        }
                                );
                            }
                            return;
                        case "/blog/report":
                            String article_id = "";
                            String blog_user = "";
                            String content = "";
                            String comment_id = "";
                            try {
                                // A missing key yields null, which is then put as a null extra
                                // under the renamed key below.
                                article_id = (String) collectParams.get("article_id");
                                blog_user = (String) collectParams.get("blog_user");
                                content = (String) collectParams.get("content");
                                comment_id = (String) collectParams.get("comment_id");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            builder.putString("articleId", article_id);
                            builder.putString("blogUser", blog_user);
                            builder.putString("reportDescription", content);
                            builder.putString("commentId", comment_id);
                            break;
                        case "/buy/order":
                            String refer1 = "";
                            String productId = "";
                            String goodsId = "";
                            String flag = "";
                            // Each value falls back to an empty string when its key is absent. The
                            // order screen opens only for a logged-in user.
                            try {
                                refer1 = collectParams.containsKey("refer") ? (String) collectParams.get("refer") : "";
                                productId = collectParams.containsKey("productId") ? (String) collectParams.get("productId") : "";
                                goodsId = collectParams.containsKey("goodsId") ? (String) collectParams.get("goodsId") : "";
                                if (collectParams.containsKey("flag")) {
                                    flag = (String) collectParams.get("flag");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!UserSession.isLoggedIn()) {
                                LoginLauncher.openLoginPage(activity);
                            } else {
                                CsdnWebLauncher.openOrderSubmit(activity, productId, goodsId, flag, refer1);
                            }
                            return;
                        case "/login/quick":
                            // Opens quick login only for a logged-out user; otherwise nothing
                            // happens.
                            if (!UserSession.isLoggedIn()) {
                                LoginLauncher.openQuickLogin(activity, null);
                            }
                            return;
                        case "/buy/vip":
                            String refer2 = "";
                            boolean superVip = false;
                            try {
                                refer2 = collectParams.containsKey("refer") ? (String) collectParams.get("refer") : "";
                                if (collectParams.containsKey("superVip")) {
                                    // The value must be a Boolean supplied by the caller. A query
                                    // string such as "true" fails the cast, which is caught, so
                                    // superVip stays false.
                                    if ((boolean) collectParams.get("superVip")) {
                                        superVip = true;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!UserSession.isLoggedIn()) {
                                LoginLauncher.openLoginPage(activity);
                            } else {
                                String isPythonVip = uri.getQueryParameter("isPythonVip");
                                String utmSource = "";
                                if (StringUtils2.isNotEmpty(isPythonVip)) {
                                    // utmSource becomes "35" only when isPythonVip is exactly
                                    // "true", and stays empty for any other value.
                                    utmSource = "true".equals(isPythonVip) ? "35" : utmSource;
                                }
                                CsdnWebLauncher.openVipWithFlag(activity, refer2, superVip, utmSource );
                            }
                            return;
                        case "/permission/mod":
                            // Missing keys give null values, which are put as null extras.
                            String permissionId = (String) collectParams.get("permission_id");
                            String permissionTitle = (String) collectParams.get("permission_title");
                            String permissionDesc = (String) collectParams.get("permission_desc");
                            builder.putString("permission_id", permissionId);
                            builder.putString("permission_title", permissionTitle);
                            builder.putString("permission_desc", permissionDesc);

                            break;
                        case "/lottery":
                            CsdnWebLauncher.openLuckyDraw(activity);
                            return;
                        case "/alert":
                            // All dialog texts come straight from the uri query, not from the
                            // merged params.
                            String title = uri.getQueryParameter("title");
                            String titleImage = uri.getQueryParameter("titleImage");
                            String description = uri.getQueryParameter("desc");
                            String button1 = uri.getQueryParameter("button1");
                            String button2 = uri.getQueryParameter("button2");
                            CommonDialogs.showCommonDialog(activity, -1, titleImage, title, description, button1, button2,null, null);
                            return;
                        case "/set/userId":
                            // The caller must supply from as an Integer and login_request as a
                            // LoginRequestModule. A missing from fails on unboxing, the outer
                            // catch takes it, and nothing opens.
                            int fromTab = (int) collectParams.get("from");
                            LoginRequestModule requestModule = (LoginRequestModule) collectParams.get("login_request");
                            builder.putInt("from", fromTab);
                            builder.putExtra("login_request", requestModule);
                            break;
                        case "/personal/search":
                            if (collectParams.get("search_user_name") != null) {
                                builder.putString("search_user_name", (String) collectParams.get("search_user_name"));
                            }
                            builder.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            break;
                        default:
                            break;
                    }
                    try {
                        // utm_params is always set, empty when absent. tracking_code is added only
                        // when present.
                        builder.putString("utm_params", collectParams.containsKey("utm_params") ? (String) collectParams.get("utm_params") : "");
                        if (collectParams.size() > 0 && collectParams.containsKey("tracking_code")) {
                            builder.putString("tracking_code", (String) collectParams.get("tracking_code"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Callbacks come from the router after start(). Only result code 404 gets a
                    // fallback; other errors and success do nothing.
                    builder.onComplete(new RouteCompleteListener() {
                        @Override
                        public void onError(@NonNull RouteRequest request, int resultCode) {
                            // 路由未找到时，交给 /wm/router 兜底处理
                            if (resultCode == 404) {
                                String target = uri.toString();
                                AppLog.d("WMRouteTag", "redirect:" + target);
                                // One exact target is retried once after 3000 ms on the top
                                // activity with null params, with no fallback route.
                                if (target.equals("csdnapp://app.torrilor.net/mpTinyApp?id=__UNI__AF26CAA&path=pages/blog/index")) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            DeepLinkRouter.openUrl(CSDNApp.csdnApp.topActivity, target, null);
                                        }
                                    }, 3000L);
                                    return;
                                }
                                // Reuses the request, pointed at the fallback route, and carries
                                // the original uri under csdnRoute in the request's existing
                                // intent-extra bundle, creating one if none exists.
                                request.setUri(Uri.parse("/wm/router"));
                                Bundle bundle = (Bundle) request.getField(Bundle.class,
                                        "com.sankuai.waimai.router.activity.intent_extra");
                                if (bundle == null) {
                                    bundle = new Bundle();
                                }
                                bundle.putString("csdnRoute", target);
                                request.putField("com.sankuai.waimai.router.activity.intent_extra", bundle);
                                request.start();
                            }
                        }

                        @Override
                        public void onSuccess(@NonNull RouteRequest request) {
                        }
                    });
                    builder.start();
                }
                // App-scheme links whose host is not the canonical one end here and open nothing.
                return;
            }
            if (uri.getScheme().equals("csdnweb")) {
                // replace() swaps every occurrence, not just the scheme, so the text "csdnweb"
                // later in the url also becomes "https".
                CSDNUtils.handleUrl(activity, url.replace("csdnweb", "https"), null, collectParams);
                return;
            }
            // Any other scheme, such as http or https links that matched no rule, is handed over
            // with the merged params.
            CSDNUtils.handleUrl(activity, url, null, collectParams);

        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public static void openLivePublisher(Activity activity) {
        // Uses a fresh mutable map, because openUrl writes query values and rule fields into
        // whatever map it is given.
        openPath(activity, "/live/publisher", new HashMap());
    }

    /**
     * Copies each field declared on the bean's own class, under its field name, including null
     * values, into params, which is changed in place. A new map is used only when params is null.
     * A field that cannot be read is stored as null.
     */
    public static Map copyBeanFields(RouterBean routerBean, Map params) {
        Map map = null;
        if (params == null) {
            map = new HashMap();
        } else {
            map = params;
        }
        if (routerBean != null) {
            Field[] fields = routerBean.getClass().getDeclaredFields();
            for (Field field : fields) {
                String keyName = field.getName();
                Object value = null;
                field.setAccessible(true);
                try {
                    value = field.get(routerBean);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                map.put(keyName, value);
            }
        }
        return map;
    }


    /**
     * Fills the given map in place with every query parameter, as strings; a new map is made only
     * when map is null. On any exception the original argument is returned, which may be null.
     */
    public static Map collectQueryParams(Uri uri, Map map) {
        try {
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            Map mapOut = map;
            if (map == null) {
                mapOut = new HashMap();
            }
            // For uris carrying this app id, course_id falls back to id. This reads only the
            // caller's entries, before the query is merged: with the caller's id "9" and no
            // course_id, course_id becomes "9".
            if (uri.toString().contains("__UNI__88CB3D7")) {
                String courseId = (String) mapOut.get("course_id");
                courseId = StringUtils2.isEmpty(courseId) ? (String) mapOut.get("id") : courseId;
                mapOut.put("course_id", courseId);
            }
            // Query values are merged after the course_id step, so a course_id in the query
            // overwrites the value set above.
            if (queryParameterNames != null && queryParameterNames.size() > 0) {
                for (String key : queryParameterNames) {
                    try {
                        String value = uri.getQueryParameter(key);
                        mapOut.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return mapOut;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
