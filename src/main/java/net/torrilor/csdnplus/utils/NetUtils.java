package net.torrilor.csdnplus.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * Older names for the network and feedback helpers of Utils, as the legacy screens call them.
 */
public class NetUtils {

    public static void showToast(String msg) {
        Utils.showTextToast(msg);
    }

    public static boolean isNetworkAvailable(Context context) {
        return Utils.isConnect(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return Utils.isConnect(context);
    }

    public static void dismissProgress() {
        Utils.dismissDialog();
    }

    /**
     * Shows html (a nickname may carry entities) in textView.
     */
    public static void setText(TextView textView, String html) {
        Utils.setHtmlToTextView(textView, html);
    }

    /**
     * Connectivity is read afresh by every check here, so there is no cached state to refresh.
     */
    public static void refresh() {
    }
}
