// Stand-in for the Douyin (TikTok China) OpenSDK (com.bytedance.sdk.open): the API object that starts an
// authorization in the Douyin app and reads its answer. The Douyin app is never there to answer.
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

public class OpenApiImpl implements DouYinAuthApi {
    public final Activity activity;
    public final String clientKey;

    public OpenApiImpl(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    /**
     * No Douyin app takes the request, so none is started.
     */
    @Override
    public boolean authorize(Authorization.Request request) {
        return false;
    }

    /**
     * No intent carries a Douyin answer, so each is reported as invalid.
     */
    @Override
    public boolean handleIntent(Intent intent, ResultCallback4 handler) {
        handler.onInvalidIntent(intent);
        return false;
    }
}
