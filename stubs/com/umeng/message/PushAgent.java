// Stand-in for Umeng push (PushAgent): no push channel is opened.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    // No push channel registers here, so there is no registration id.
    public String getRegistrationId() {
        return null;
    }
}
