// Stand-in for Huawei HMS analytics (com.huawei.hms.analytics), an analytics SDK: nothing is recorded or sent.
package com.huawei.hms.analytics;

public class HiAnalyticsTools {

    public static void enableLog() {
    }
}
