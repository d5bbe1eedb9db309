// Stand-in for the Analysys (Yiguan) analytics SDK: user-profile properties are not sent anywhere,
// and no URL is taken over by it.
package com.analysys;

import android.content.Context;

import java.util.Map;

public class AnalysysAgent {

    public static void profileSet(Context context, String propertyName, Object propertyValue) {
    }

    public static void profileSet(Context context, Map<String, ?> property) {
    }

    public static boolean interceptUrl(Context context, String url, Object webView) {
        return false;
    }
}
