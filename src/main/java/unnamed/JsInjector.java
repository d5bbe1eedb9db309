package unnamed;

import net.torrilor.csdnplus.dataviews.webview.CWebView;

/**
 * The scripts CWebView runs into a page once it has loaded. They call back through the
 * "jsCallBackListener" object that CWebView adds to the page.
 */
public class JsInjector {

    /** A tap on a code block hands its HTML and background color to onClickCode. */
    public static void injectCodeClick(CWebView webView) {
        webView.runJavascript("javascript:(function(){var codes = document.querySelectorAll(\"pre\");"
                + "for(var i=0;i<codes.length;i++){codes[i].onclick=function(){var code = this.querySelector(\"code\") || this;"
                + "var color = document.defaultView.getComputedStyle(code, null).backgroundColor;"
                + "window.jsCallBackListener.onClickCode(this.outerHTML, color);};}})()");
    }

    /** A tap on an image wider than 80 px opens all such images through openImage. */
    public static void injectImageClick(CWebView webView) {
        webView.runJavascript("javascript:(function(){var objs = document.getElementsByTagName(\"img\");var imgUrls = new Array();"
                + "for(var i=0;i<objs.length;i++){if(objs[i].width>80){imgUrls.push(objs[i].src);"
                + "objs[i].onclick=function(){window.jsCallBackListener.openImage(imgUrls,this.src);};}}})()");
    }

    /** Hands the page's load timing to onPerformanceLoadFinish. */
    public static void injectPageScript(CWebView webView) {
        webView.runJavascript("javascript:jsCallBackListener.onPerformanceLoadFinish(JSON.stringify(window.performance.timing.toJSON()));");
    }

    /** With web debugging switched on, loads the in-page debug console. */
    public static void injectBridgeScript(CWebView webView) {
        if (BaseUrlPrefs.isWebDebug()) {
            webView.runJavascript("javascript:(function(){if(window.eruda)return;var s=document.createElement(\"script\");"
                    + "s.src=\"https://static.app.example/lib/eruda/1.10.3/eruda.js\";s.onload=function(){eruda.init();};"
                    + "document.getElementsByTagName(\"head\")[0].appendChild(s);})()");
        }
    }
}
