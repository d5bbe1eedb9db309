/*
 * Exposes four analytics calls to React Native: custom events, clicks, exposures and page views.
 * Each one builds a page trace from the caller's path and id, plus a referer trace. It then hands
 * both traces, with the properties map, to LogAnalysis. A non-empty referer path gives a fresh
 * trace holding only that path. An empty one falls back to the process-wide referer kept in
 * AnalysisConstants.
 */
package net.torrilor.csdnplus.rnmodule;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.analysis.bi.LogAnalysis;

import unnamed.StringUtils2;

public class BuryModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;

    public BuryModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    /**
     * 调用示例
     * import {NativeModules} from 'react-native';
     * NativeModules.BuryModule.actionName('1', '2', '3', '', '4', {kk: '5'}, '', () => null);
     */
    @ReactMethod
    public void actionName(String eventId, String pageId, String pagePath, String refererPath, String eventLabel, ReadableMap properties, String ext, Callback callback) {
        // The current page comes from the JS arguments pagePath and pageId, not from native state.
        PageTrace pageTrace = new PageTrace(pagePath, pageId);
        // For example, refererPath "home" gives a new trace with path "home", while "" reuses
        // AnalysisConstants.getReferer(), which may be null.
        PageTrace referer = StringUtils2.isNotEmpty(refererPath) ? new PageTrace() : AnalysisConstants.getReferer();
        if (StringUtils2.isNotEmpty(refererPath) && referer != null) {
            referer.setPath(refererPath);
        }
        // properties is converted with toHashMap before upload. eventId and eventLabel pass
        // through unchanged.
        LogAnalysis.upEvent(eventId, eventLabel, properties.toHashMap(), pageTrace, referer);
    }

    @ReactMethod
    public void pageClick(String eventId, String pageId, String pagePath, String refererPath, ReadableMap properties, String ext, String eventLabel, Callback callback) {
        PageTrace pageTrace = new PageTrace(pagePath, pageId);
        PageTrace referer = StringUtils2.isNotEmpty(refererPath) ? new PageTrace() : AnalysisConstants.getReferer();
        if (StringUtils2.isNotEmpty(refererPath) && referer != null) {
            referer.setPath(refererPath);
        }
        // Same referer rule as actionName, but reported as a click through upClick.
        LogAnalysis.upClick(eventId, eventLabel, properties.toHashMap(), pageTrace, referer);
    }

    /**
     * @param pageId        页面id
     * @param pagePath      pagePath
     * @param referer       refer页面
     * @param exposeId      曝光位 id
     * @param exposeLabel   曝光位标签
     * @param properties    属性JSON
     * @param callback      回调函数
     */
    @ReactMethod
    public void expoPath(String pageId, String pagePath, String referer, String exposeId, String exposeLabel,
                         ReadableMap properties, Callback callback) {
        PageTrace pageTrace = new PageTrace(pagePath, pageId);
        PageTrace refererTrace = StringUtils2.isNotEmpty(referer) ? new PageTrace() : AnalysisConstants.getReferer();
        if (StringUtils2.isNotEmpty(referer) && refererTrace != null) {
            refererTrace.setPath(referer);
        }
        // The exposure id and label fill the event slots, while pageId and pagePath only describe
        // the page.
        LogAnalysis.upExpose(exposeId, exposeLabel, properties.toHashMap(), pageTrace, refererTrace);
    }

    /**
     * @param pageId        页面id
     * @param pagePath      页面路径
     * @param referer       refer页面
     * @param properties    属性JSON
     * @param callback      回调函数
     */
    @ReactMethod
    public void pageView(String pageId, String pagePath, String referer, ReadableMap properties, Callback callback) {
        PageTrace pageTrace = new PageTrace(pagePath, pageId);
        PageTrace refererTrace = StringUtils2.isNotEmpty(referer) ? new PageTrace() : AnalysisConstants.getReferer();
        if (StringUtils2.isNotEmpty(referer) && refererTrace != null) {
            refererTrace.setPath(referer);
        }
        // Page views carry no event id or label, only properties and the two traces.
        LogAnalysis.upPageView(properties.toHashMap(), pageTrace, refererTrace);
    }


    @Override
    public String getName() {
        // JS reaches this module as NativeModules.BuryModule, so changing this string breaks those
        // calls.
        return "BuryModule";
    }
}
