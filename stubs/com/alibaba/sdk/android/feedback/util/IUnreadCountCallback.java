// Stand-in for the Alibaba Cloud feedback SDK (com.alibaba.sdk.android.feedback): the result of the unread-count query.
package com.alibaba.sdk.android.feedback.util;

public interface IUnreadCountCallback {

    void onSuccess(int count);

    void onError(int code, String message);
}
