/*
 * Lazily creates one shared instance under a lock. It prefers the application context over the
 * caller's, and building it creates a PackageChecker for that context.
 */
package unnamed;

import android.content.Context;

public class SingletonManager {
    public static final Object lock = new Object();
    public static volatile SingletonManager instance;

    public SingletonManager(Context context) {
        new PackageChecker(context);
    }

    public static SingletonManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // Only the first call's context is used. Later calls return the existing instance
                // whatever context they pass.
                if (context.getApplicationContext() != null) {
                    instance = new SingletonManager(context.getApplicationContext());
                } else {
                    instance = new SingletonManager(context);
                }
            }
            return instance;
        }
    }

    public String getHonorPackageName() {
        return "com.hihonor.id";
    }
}
