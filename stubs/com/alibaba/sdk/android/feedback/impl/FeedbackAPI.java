// Stand-in for the Alibaba Cloud feedback SDK (com.alibaba.sdk.android.feedback): the feedback service cannot be reached from here, so the unread count is
// reported as an error (ERROR_UNAVAILABLE, the stand-in's own code).
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

public class FeedbackAPI {

    public static final int ERROR_UNAVAILABLE = -1;

    private static String appKey;
    private static int backIcon;

    public static void init(Application application, String key, String secret) {
        appKey = key;
    }

    public static void setBackIcon(int resId) {
        backIcon = resId;
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        callback.onError(ERROR_UNAVAILABLE, "feedback service unavailable");
    }
}
