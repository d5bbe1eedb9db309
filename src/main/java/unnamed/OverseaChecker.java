/*
 * Returns true when the installed package named by SingletonManager's getHonorPackageName has a
 * versionName containing "oversea". A missing package, a null versionName or any other exception
 * inside the try is logged and yields false. The context must be non-null, because its package
 * manager is fetched before the try.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class OverseaChecker {

    public static boolean isOverseaVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        boolean isOverseaVersion = false;
        try {
            String packageName = SingletonManager.getInstance(context).getHonorPackageName();
            PackageInfo packInfo = manager.getPackageInfo(packageName, 0);
            LogUtils.info("PackageUtils","packageName " + packageName, true);
            isOverseaVersion = packInfo.versionName.contains("oversea");
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error("PackageUtils", "NameNotFoundException error", true);
        } catch (Exception e) {
            LogUtils.error("PackageUtils", "Exception error", true);
        }
        return isOverseaVersion;
    }

}
