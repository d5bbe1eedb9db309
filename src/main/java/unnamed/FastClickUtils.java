/*
 * Filters repeated taps against one shared timestamp; both overloads update it only when a click
 * gets through.
 */
package unnamed;

/**
 * 是否快速点击
 */

public class FastClickUtils {
    //最后点击时间
    public static long lastClickTime;

    //判断是否快速点击，间隔时间: 1000
    public static boolean isFastClick() {
        boolean flag = false;
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime < 1000) {
            flag = true;
        }

        // Example at 1000 ms, after a click accepted at 0 ms: a click at 600 returns true and
        // leaves the stamp at 0, so a click at 1100 returns false.
        if (!flag) {
            lastClickTime = System.currentTimeMillis();
        }

        return flag;
    }

    //判断是否快速点击，自定义间隔时间
    public static boolean isFastClick(int filterTime) {
        boolean flag = false;
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime < filterTime) {
            flag = true;
        }

        if (!flag) {
            lastClickTime = System.currentTimeMillis();
        }

        return flag;
    }
}
