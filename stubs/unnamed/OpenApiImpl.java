// Stand-in for the Douyin (TikTok China) OpenSDK (com.bytedance.sdk.open): the API object that starts an
// authorization in the Douyin app and reads its answer. The Douyin app is never there: the answer to a request is
// that it failed, sent to the caller's entry activity as the Douyin app sends its answers.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

public class OpenApiImpl implements DouYinAuthApi {
    public final Activity activity;
    public final String clientKey;

    public OpenApiImpl(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    /**
     * No Douyin app takes the request: the caller's entry activity gets a failed answer (error code -1).
     */
    @Override
    public boolean authorize(Authorization.Request request) {
        Bundle answer = new Bundle();
        answer.putString("_bytedance_params_state", request.state);
        answer.putInt("_bytedance_params_error_code", -1);
        answer.putString("_bytedance_params_error_msg", "Douyin is not installed");
        activity.startActivity(new Intent().setClassName(activity, request.callerLocalEntry).putExtras(answer));
        return true;
    }

    /**
     * An intent that carries an answer is reported to the handler; any other as invalid.
     */
    @Override
    public boolean handleIntent(Intent intent, ResultCallback4 handler) {
        Bundle answer = intent == null ? null : intent.getExtras();
        if (answer == null || !answer.containsKey("_bytedance_params_error_code")) {
            handler.onInvalidIntent(intent);
            return false;
        }
        handler.onAuthResult(new Authorization.Response(answer));
        return true;
    }
}
