/*
 * Supplies sharing settings for one fixed target package. handleIntent adds clear-top and new-task
 * flags to the outgoing intent. getAppName gives the target activity class, and handleCallback
 * writes the activity arguments into the result bundle.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class AwemeShareConfig implements ShareHandler {
    public String shareActivityName = null;
    public final String clientKey;

    public AwemeShareConfig(String clientKey) {
        this.clientKey = clientKey;
    }

    @Override
    public String getPackageName() {
        return "com.ss.android.ugc.aweme.lite";
    }

    @Override
    public void handleIntent(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public String getAppName() {
        // A null shareActivityName, the initial value, falls back to the built-in activity class
        // name. Any non-null value set through setShareActivityName wins.
        return this.shareActivityName != null ? this.shareActivityName : "com.ss.android.ugc.aweme.share.SystemShareActivity";
    }

    @Override
    public void handleCallback(Context context, ArgsFactory.ActivityArgs activityArgs, Bundle bundle) {
        activityArgs.toBundle(bundle);
    }

    public void setShareActivityName(String shareActivityName) {
        this.shareActivityName = shareActivityName;
    }

    @Override
    public String getClientKey() {
        return this.clientKey;
    }
}
