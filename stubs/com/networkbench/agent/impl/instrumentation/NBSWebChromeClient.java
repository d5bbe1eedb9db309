// Stand-in for the Tingyun (networkbench) monitoring agent: its build plugin inserts these hooks; here they record nothing.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebChromeClient;

public class NBSWebChromeClient extends WebChromeClient {

    public static void initJSMonitor(Object webView, int newProgress) {
    }
}
