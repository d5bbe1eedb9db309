/*
 * Measures the height of the on-screen navigation bar for an activity, returning 0 unless three
 * checks agree: the platform defines config_showNavigationBar, the real display height exceeds the
 * height given to the app window, and the decor view holds the system navigation bar background
 * view. The height itself is the platform dimen navigation_bar_height.
 */
package com.torrilor.bbscomponent.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public class BottomBarUtils {

    /**
     * 获取虚拟按键的高度
     */
    public static int getBottomBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }

        int resourceId = activity.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        boolean isNavParExist =  isNavigationBarExist(activity);
        // A non-zero resourceId only shows that the flag resource exists, not its value.
        if (resourceId != 0 && BottomBarUtils.checkDeviceHasNavigationBar(activity) && isNavParExist) {
            int resourceIds = activity.getResources().getIdentifier("navigation_bar_height", "dimen",
                    "android");
            return activity.getResources().getDimensionPixelSize(resourceIds);
        } else {
            return 0;
        }

    }

    /*
     *检查是否有虚拟导航栏
     */
    public static boolean checkDeviceHasNavigationBar(Activity activity) {

        // Example: a real height of 2340 px and a default display height of 2210 px leave 130 px,
        // so a bar is assumed; equal heights give 0 and false.
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();

        int dpi = BottomBarUtils.getDpi(activity);

        int NavigationHeight = dpi - height;

        if (NavigationHeight > 0) {

            return true;
        }
        return false;
    }

    // 通过反射获取屏幕真实高度（像素）
    private static int getDpi(Activity activity) {

        // Stays 0 if the reflective call fails, which makes checkDeviceHasNavigationBar return
        // false.
        int dpi = 0;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;

        try {
            c = Class.forName("android.view.Display");

            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);

            dpi = displayMetrics.heightPixels;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }


    /**
     * 检查当前手机底部是否有NavigationBar。
     *
     * @return 如果有，返回true。如果没有，返回false。当获取失败时，返回false。
     */
    public static boolean isNavigationBarExist(@NonNull Activity activity) {
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                // Children with no id (-1) are skipped, since they have no resource entry name to
                // look up.
                if (vp.getChildAt(i).getId() != -1) {
                    String resourceName = activity.getResources().getResourceEntryName(vp.getChildAt(i).getId());
                    if ("navigationBarBackground".equals(resourceName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
