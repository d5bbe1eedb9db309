/*
 * Shows a toast when a routed request fails, preferring a message stored in the request's extras;
 * onStart does nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

public class ToastErrorHandler extends ErrorHandler {
    public static final ToastErrorHandler INSTANCE = new ToastErrorHandler();

    @Override
    public void onStart(@NonNull ItemHolder request) {
    }

    @Override
    public void onError(@NonNull ItemHolder request, int resultCode) {
        String msg = request.getExtra("com.sankuai.waimai.router.core.error.msg", null);
        if (TextUtils.isEmpty(msg)) {
            // Fallback text when there is no extra message: 403 gives "no permission", 404 gives
            // none so no toast appears, and anything else gives "navigation failed".
            switch (resultCode) {
                case 403:
                    msg = "没有权限";
                    break;
                case 404:
                    // 404 leaves the message unset
                    break;
                default:
                    msg = "跳转失败";
                    break;
            }
        }
        if (StringUtils2.isNotEmpty(msg)) {
            // For example, code 500 with no extra shows "跳转失败(500)"; debug builds also append the
            // extras.
            msg += "(" + resultCode + ")";
            if (DebugFlags.isDebug()) {
                msg += "\n" + request.getExtras().toString();
            }
            Toast.makeText(request.getContext(), msg, Toast.LENGTH_LONG).show();
        }
    }
}
