/*
 * The constructor fetches the context's PackageManager and discards it; no state is kept.
 */
package unnamed;

import android.content.Context;

public class PackageChecker {
    public PackageChecker(Context context) {
        context.getPackageManager();
    }
}
