/*
 * Keeps a process-wide Context in a static field and a weak reference to an Activity stored by
 * setTopActivity. init prefers the application context of what it is given. Both init and
 * getContext fall back to reading the Application from android.app.ActivityThread by reflection.
 * The weak reference lets the Activity be collected, so getTopActivity can return null.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

public class AppContextHolder {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static WeakReference<Activity> topActivityRef;

    public static void init(Context context) {
        if (context != null) {
            // The given context is kept as-is when getApplicationContext returns null.
            appContext = context;
            Context appContext = context.getApplicationContext();
            if (appContext != null) {
                AppContextHolder.appContext = appContext;
            }
        }
        // Also reached with a null argument: appContext is then unchanged if already set, and
        // otherwise looked up reflectively.
        if (appContext == null) {
            appContext = getApplicationReflectively();
        }
    }

    public static Application getApplicationReflectively() {
        Application result = null;
        try {
            // Class.forName is itself called through reflection. Any failure, such as a missing
            // class or method, is printed and the method returns null.
            Class class1 = (Class) Class.forName(Class.class.getName()).getMethod(
                    "forName", String.class).invoke(null, "android.app.ActivityThread");
            if (class1 != null) {
                Object thread = class1.getMethod("currentActivityThread").invoke(null);
                Object application = class1.getMethod("getApplication").invoke(thread);
                if (application != null) {
                    result = (Application) application;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static Context getContext() {
        if (appContext == null) {
            appContext = getApplicationReflectively();
        }
        return appContext;
    }

    public static void setTopActivity(Activity activity) {
        // Replaces any earlier reference; a null activity gives a reference whose get returns
        // null.
        topActivityRef = new WeakReference<>(activity);
    }

    public static Activity getTopActivity() {
        synchronized (AppContextHolder.class) {
            if (topActivityRef == null) return null;
            Activity reference = topActivityRef.get();
            return reference;
        }
    }

}
