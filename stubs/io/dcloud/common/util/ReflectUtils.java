// Stand-in for the DCloud uni-app mini-program SDK (io.dcloud), a whole JS engine host that is not brought in: gives the application context, found through ActivityThread as DCloud's does.
package io.dcloud.common.util;

import android.content.Context;

public class ReflectUtils {

    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
