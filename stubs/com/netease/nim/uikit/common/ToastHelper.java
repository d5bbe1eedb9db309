// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit), which is not available; the served NIM SDK (com.netease.nimlib) builds and sends messages.
package com.netease.nim.uikit.common;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static void showToastLong(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }
}
