/*
 * Contract for a share handler that takes an incoming Intent or a callback with arguments and a
 * Bundle, and supplies identifying strings.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface ShareHandler {
    void handleIntent(Context activity, Intent intent);


    void handleCallback(Context activity, ArgsFactory.ActivityArgs args, Bundle bundle);

    String getAppName();

    String getPackageName();

    String getClientKey();
}
