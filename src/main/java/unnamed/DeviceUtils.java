/*
 * Static helpers that read device identity and display facts, open a security app or this app's
 * settings page, and forward network checks to NetworkUtil. Most identity getters log their value
 * under the SPLASH_INFO tag and return an empty string instead of null. isLongScreen measures the
 * display once and keeps the answer in two volatile static flags for later calls.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

public class DeviceUtils {

    /**
     * 设备安卓id
     */
    public static String getAndroidId(Context context) {
        // A null context or any exception during the lookup gives an empty string, so this method
        // never returns null.
        if (context == null) return "";
        try {
            String andid = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
            Logger5.log("SPLASH_INFO", "andid:" + andid);
            return andid == null ? "" : andid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 打开手机安全软件
     */
    public static void openSecurityApp(Context context) {
        // Tries two fixed package names in order and launches the first one that has a launch
        // intent. If neither has one, it opens this app's details page in system settings.
        String iqooPackageName = "com.iqoo.secure";
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(iqooPackageName);
        if (intent != null) {
            context.startActivity(intent);
            return;
        }
        String oppoPackageName = "com.oppo.safe";
        intent = context.getPackageManager().getLaunchIntentForPackage(oppoPackageName);
        if (intent != null) {
            context.startActivity(intent);
            return;
        }
        // The fallback adds NEW_TASK so startActivity can be called from a non-Activity context,
        // and it builds a package: URI from this app's own package name.
        intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), (String) null));
        context.startActivity(intent);
    }


    /**
     * 设备品牌厂商
     */
    public static String getManufacturer() {
        String brd = android.os.Build.MANUFACTURER;
        Logger5.log("SPLASH_INFO", "brd:" + brd);
        // Each Build getter maps a null field to an empty string.
        return brd == null ? "" : brd;
    }

    /**
     * 设备型号
     */
    public static String getModel() {
        String tp = android.os.Build.MODEL;
        Logger5.log("SPLASH_INFO", "tp:" + tp);
        return tp == null ? "" : tp;
    }

    /**
     * 系统版本号
     */
    public static String getOsRelease() {
        String brdr = android.os.Build.VERSION.RELEASE;
        Logger5.log("SPLASH_INFO", "bdr:" + brdr);
        return brdr == null ? "" : brdr;
    }


    /**
     * 获取IMSI，已知运营商的前缀归并为46000/46001/46003
     */
    public static String getImsi(Context mContext) {
        if (mContext == null) {
            return "";
        }
        String imsi = "";
        try {
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = tm.getSubscriberId();
            // Three prefix groups are folded into one value each: 46000, 46002 and 46007 become
            // 46000; 46001 and 46006 become 46001; 46003 and 46005 become 46003. Any other
            // non-empty value is logged and returned unchanged. A null or empty id, or any
            // exception, gives an empty string.
            if (imsi != null && !"".equals(imsi)) {
                if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                    imsi = "46000";
                } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
                    imsi = "46001";
                } else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
                    imsi = "46003";
                } else {
                    Logger5.log("SPLASH_INFO", "IMSI:" + imsi);
                    return imsi;
                }
            } else {
                imsi = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return imsi;
    }


    /**
     * Cache for isLongScreen: once screenChecked is true, later calls return longScreen without
     * measuring again.
     */
    public static volatile boolean screenChecked = false;
    public static volatile boolean longScreen = false;

    public static boolean isLongScreen(Context context) {
        if (screenChecked) {
            return longScreen;
        }
        // The flag is set before measuring, so if no window manager is available the cached answer
        // stays false.
        screenChecked = true;
        longScreen = false;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            // Uses the real display size, with the shorter side as width, so orientation does not
            // matter. A 1080 by 2160 display gives 2.0 and counts as long; 1080 by 1920 gives
            // about 1.78 and does not.
            float width, height;
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            if (height / width >= 1.97f) {
                longScreen = true;
            }
        }

        return longScreen;
    }


    /**
     * True for a fixed set of Build.DEVICE names, compared ignoring case; two of the names also
     * require a matching manufacturer.
     */
    public static boolean isSpecialDevice() {
        String devicename = android.os.Build.DEVICE;
        return ("mx5".equalsIgnoreCase(devicename)
                || "Redmi Note2".equalsIgnoreCase(devicename)
                || "Z00A_1".equalsIgnoreCase(devicename)
                || "hwH60-L02".equalsIgnoreCase(devicename)
                || "hermes".equalsIgnoreCase(devicename)
                || ("V4".equalsIgnoreCase(devicename) && "Meitu".equalsIgnoreCase(android.os.Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(devicename) && "Meizu".equalsIgnoreCase(android.os.Build.MANUFACTURER)));
    }


    public static boolean isXiaomi() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getBrowserId(Context context) {
        return BrowserIdProvider.getBrowserId(context);
    }

    public static int getSegment() {
        // the segment of the device id, read with the application's context (the analytics one is null before consent)
        return net.torrilor.analysis.utils.DevicesIdUtils.getDeviceId(net.torrilor.csdnplus.CSDNApp.csdnApp).hashCode() % 16;
    }

    /**
     * All three network checks below return this same NetworkUtil result.
     */
    public static boolean isNetworkAvailable() {
        return net.torrilor.tools.network.NetworkUtil.isNetworkAvailable();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    /** The picture in the file at the path, or null when it cannot be read. */
    public static Bitmap loadImage(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
