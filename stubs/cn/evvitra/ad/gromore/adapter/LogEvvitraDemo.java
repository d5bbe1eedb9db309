// Stand-in for the Evvitra ad network's GroMore adapter pieces that are not in the tree. The Evvitra SDK stand-in never loads an ad, so these are never filled.
package cn.evvitra.ad.gromore.adapter;

import android.util.Log;

public class LogEvvitraDemo {
    private static boolean openLog;

    public static void setSdkOpenLog(boolean open) {
        openLog = open;
    }

    public static void e(String msg) {
        if (openLog) {
            Log.e("Evvitra", msg);
        }
    }
}
