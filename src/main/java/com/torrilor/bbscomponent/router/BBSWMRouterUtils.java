/*
 * Turns router URLs into in-app navigation. jumpByWMRouterPath builds a URL from the fixed scheme,
 * host and a path. jumpByWMRouter accepts only that scheme and host and adds extras chosen by path
 * from the URL query and the params map. It then navigates through RouteBuilder, using the URL
 * path as the route. setPageTrace sets an analytics page trace from keys in params.
 */
package com.torrilor.bbscomponent.router;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.torrilor.bbscomponent.BbsApplication;

import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;

import unnamed.RouteBuilder;
import unnamed.StringUtils2;

public class BBSWMRouterUtils {




    /**
     * path 拼接在 scheme 与 host 之后
     * @param activity
     * @param path
     */

    public static void jumpByWMRouterPath(Activity activity, String path, Map params){
        String url = WMRouterConstant.CSDNAPP_WMROUTER_SCHEME+"://"+WMRouterConstant.CSDN_WMROUTER_HOST+path;
        jumpByWMRouter(activity,url,params);
    }

    /**
     * 目前只支持csdnapp scheme的路由跳转
     * @param activity
     * @param url
     * @param params
     */
    public static void jumpByWMRouter(Activity activity, String url, Map params){
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        // Runs for every non-empty URL before the scheme and host check, so URLs that are turned
        // away still pass through it.
        AnalysisConstants.parseUrlToUtmSource(url,false);
        try {
            Uri uri = Uri.parse(url);
            // A URL with no scheme or host yields null here, which throws and lands in the outer
            // catch, so nothing navigates. equals also makes the comparison case-sensitive.
            if(!uri.getScheme().equals(WMRouterConstant.CSDNAPP_WMROUTER_SCHEME) || !uri.getHost().equals(WMRouterConstant.CSDN_WMROUTER_HOST)){
                //scheme 或 host 不匹配时不做处理
                return;
            }
            String articleId = uri.getQueryParameter("id");
            RouteBuilder routerBuilder = new RouteBuilder(activity,uri.getPath());
            // Paths are compared as whole strings. A null path throws in the switch and is caught
            // below.
            switch (uri.getPath()){
               // topicid comes from the URL query, while forum and urlname come from params. A
               // null params map skips forum and urlname.
               case WMRouterConstant.JUMP_BBS_DETAIL: {
                   String topicid = uri.getQueryParameter("topicid");
                   if (!TextUtils.isEmpty(topicid)) {
                       routerBuilder.putString("topicid",topicid);
                    }

                   if(params!=null&&params.get("forum")!=null){
                       routerBuilder.putString("forum",((String)params.get("forum")));
                   }

                   if(params!=null&&params.get("urlname")!=null){
                       routerBuilder.putString("urlname",((String)params.get("urlname")));
                   }
                    break;
                }
                case WMRouterConstant.JUMP_BBS_LIST: {
                    break;
                }
                case WMRouterConstant.JUMP_LOGIN_QUICK: {
                    // Quick login starts the login flow and returns, so no extras are added and
                    // navigate is not called.
                    BbsApplication.doLogin(activity);

                    return;
                }

                // Other paths, JUMP_BBS_LIST included, get no path-specific extras but still
                // navigate.
                default:
                    break;
            }


            // utm_params is always put: the map value when the key exists, otherwise the empty
            // string. A non-String value throws at the cast and is caught, which leaves the empty
            // string.
            String utmParams = "";
            try {
                if(params!=null&&params.containsKey("utm_params")){
                    utmParams=((String)(params.get("utm_params")));
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            try {
                routerBuilder.putString("utm_params",utmParams);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            // tracking_code is put only when the key is present, and its value may be null.
            if(params!=null&&params.size()>0&&params.containsKey("tracking_code")) {
                try{
                    routerBuilder.putString("tracking_code",(String)(params.get("tracking_code")));
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            routerBuilder.navigate();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }



    /**
     * 设置pagetrace
     *
     * @param params
     */
    private static void setPageTrace(Map params) {
        // If either first_ key exists, both values come from the first_ keys, and a missing one
        // reads as null. Otherwise pageKey and path are used. Example: {pageKey: "home"} gives
        // firstPageKey "home" and firstPath "", and a trace is set.
        if (params == null) return;
        String firstPageKey = "";
        String firstPath = "";
        try {
            if (params.containsKey("first_pageKey") || params.containsKey(
                    "first_path")) {
                firstPageKey = (String) params.get("first_pageKey");
                firstPath = (String) params.get("first_path");
            } else {
                if (params.containsKey("pageKey")) {
                    firstPageKey = (String) params.get("pageKey");
                }

                if (params.containsKey("path")) {
                    firstPath = (String) params.get("path");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (StringUtils2.isNotEmpty(firstPageKey) || StringUtils2.isNotEmpty(
                firstPath)) {
            try {
                PageTrace pageTrace = new PageTrace(firstPageKey, firstPath);
                AnalysisConstants.setTrace(pageTrace,
                        AnalysisConstants.getCurrent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
