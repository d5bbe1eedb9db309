package unnamed;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

/**
 * The Douyin open platform entry that DouYinApi builds: starts an authorization and reads the
 * intent the Douyin app answers with, reporting it to the handler. Returns whether it did so.
 */
public interface DouYinAuthApi {
    boolean authorize(Authorization.Request request);

    boolean handleIntent(Intent intent, ResultCallback4 handler);
}
