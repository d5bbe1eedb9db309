/*
 * Fills text views with the app's version name, plus a suffix for some server settings, and with
 * the size of the cache folder; exceptions are logged, leaving the view as it was.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.TextView;

public class VersionInfoHelper {
    @SuppressLint("SetTextI18n")
    public static void showVersion(Activity context, TextView version){
        try {

            String packageName = context.getPackageName();

            String versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;

            version.setText("v "+versionName);

            // Server setting 2 appends the test suffix and 3 the pre-release suffix; any other
            // value shows only the version.
            if (BaseUrlPrefs.getOnlineServer() == 2) {
                version.setText("v " + versionName + "测试");
            }
            if (BaseUrlPrefs.getOnlineServer() == 3) {
                version.setText("v " + versionName + "预发布");
            }
            version.append("");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @SuppressLint("SetTextI18n")
    public static void showCacheSize(Activity activity,TextView cacheSize) {
        try {
            long cacheBytes = FileSizeUtils.getFolderSize(activity.getCacheDir());

            String sizeText = FileSizeUtils.formatSize(cacheBytes);

            // 200 × 1024 = 204800 bytes; a cache of, for example, 150000 bytes is shown as "0.0KB
            // " instead of its formatted size.
            Long unit = 200 * 1024L;

            if (cacheBytes < unit) {
                cacheSize.setText("0.0KB ");
            } else {
                cacheSize.setText(sizeText + " ");
            }
        }catch (Exception e){
            LogUtils.error("initData", e.getMessage());
        }
    }

    public interface CompleteCallback {
        void onComplete();
    }
}
