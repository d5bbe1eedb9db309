// Stand-in for the Alibaba Cloud device-risk SDK (net.security.device): it needs the risk service, which cannot be
// reached here, so init reports a failure code (INIT_FAILED, the stand-in's own) and sessions carry that code.
package net.security.device.api;

import android.content.Context;

public class SecurityDevice {

    public static final int INIT_FAILED = -1;

    private static final SecurityDevice INSTANCE = new SecurityDevice();

    public static SecurityDevice getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, SecurityInitListener listener) {
        listener.onInitFinish(INIT_FAILED);
    }

    public SecuritySession getSession() {
        return new SecuritySession(INIT_FAILED, null);
    }
}
