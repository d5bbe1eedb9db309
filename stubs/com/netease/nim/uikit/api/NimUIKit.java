// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit), which is not available; the served NIM SDK (com.netease.nimlib) builds and sends messages.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.util.Log;

public class NimUIKit {
    /**
     * The kit's chat screen is not there, so the request is only logged.
     */
    public static void startP2PSession(Context context, String account) {
        Log.w("NimUIKit", "no UIKit chat screen for " + account);
    }
}
