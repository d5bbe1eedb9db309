/*
 * Posts a task to a view's queue so it runs after a one-frame delay.
 */
package unnamed;

import android.view.View;

/**
 * view 相关的工具类
 */
public class ViewUtils {

    // 一帧的延迟时间
    public static final int FRAME_DELAY_MS = 16;

    // 延迟一帧执行的任务
    public static void postFrame(View view, Runnable task) {
        view.postDelayed(task, FRAME_DELAY_MS);
    }
}
