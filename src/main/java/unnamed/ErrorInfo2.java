/*
 * Holds an error code and message, built directly or from an a_2 object, and classifies codes as
 * retryable or not.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import io.openinstall.sdk.co.a_2;

public final class ErrorInfo2 {
    public static final int CODE_NETWORK_ERROR = -1;
    public static final int CODE_CANCELLED = -2;
    public static final int CODE_TIMEOUT = -4;
    public static final int CODE_SERVER_ERROR = -8;
    public static final int CODE_NOT_SUPPORTED = -12;
    public static final int CODE_UNKNOWN = -7;

    /**
     * Returns null for null input. Otherwise the code comes from field i and the message from
     * field j, with field l appended after a full-width colon when l is non-empty.
     */
    public static ErrorInfo2 fromInstallData(a_2 data) {
        if (data == null) {
            return null;
        }
        String message = data.j;
        if (!TextUtils.isEmpty(data.l)) {
            message += "：" + data.l;
        }
        return new ErrorInfo2(data.i, message);
    }

    public int code;
    public String message;

    public ErrorInfo2() {
    }

    public ErrorInfo2(int code, String message) {
        this.code = code;
        this.message = message;
    }


    public int getCode() {
        return code;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    /**
     * <p>该错误是否可稍后重试</p>
     */
    public boolean isRetryable() {
        // Only network error, timeout and server error count as retryable. For example, -4 returns
        // true, while -2 (cancelled) or -7 returns false.
        int code = getCode();
        return code == CODE_NETWORK_ERROR
                || code == CODE_TIMEOUT
                || code == CODE_SERVER_ERROR;
    }

    @Override
    public String toString() {
        return "Error {" +
                "code=" + code +
                ", msg='" + message + '\'' +
                '}';
    }
}
