/*
 * Debounces clicks per view. It keeps each view's last accepted click time and reports a click as
 * a double when it comes within the interval of that time.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

/**
 * 防止按钮快速双击的工具类
 */
public class DoubleClickGuard {

    public static final int DOUBLE_CLICK_INTERVAL = 1200;
    /**
     * Weak keys let an entry go once its view is no longer referenced. WeakHashMap is not
     * synchronized.
     */
    public static final WeakHashMap<View, Long> lastClickTimes = new WeakHashMap<>();

    /**
     * 清除所有点击记录
     */
    public static void clearRecords() {
        lastClickTimes.clear();
    }

    /**
     * 判断是否是双击（使用默认时间间隔）
     * @param view 被点击的 view
     * @return true 表示是双击
     */
    public static boolean isDoubleClick(View view) {
        return isDoubleClick(view, DOUBLE_CLICK_INTERVAL);
    }

    /**
     * 判断是否是双击
     * @param view 被点击的 view
     * @param interval 时间间隔阈值（milliseconds）
     * @return true 表示是双击
     */
    public static boolean isDoubleClick(View view, long interval) {
        if (view == null) {
            return false;
        }

        Long lastClick = lastClickTimes.get(view);
        // Milliseconds from nanoTime are monotonic, so changes to the wall clock cannot distort
        // the gap.
        long now = System.nanoTime() / 1000000L;

        if (lastClick == null) {
            lastClickTimes.put(view, now);
            return false;
        }

        long timeDiff = now - lastClick;
        boolean isDoubleClick = ((timeDiff + 0L) <= interval);

        // Only an accepted click resets the stamp. With 1200 ms, clicks at 0, 700 and 1300 give
        // false, true, false, because 1300 is measured from 0.
        if (!isDoubleClick) {
            lastClickTimes.put(view, now);
        }

        return isDoubleClick;
    }
}
