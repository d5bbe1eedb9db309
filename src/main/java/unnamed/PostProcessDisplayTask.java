/*
 * Runs a bitmap through the display options' post-processor and hands the result to a DisplayTask.
 * The display step runs on the calling thread when the options ask for sync loading; otherwise it
 * is posted to the given handler. The task is labelled as loaded from memory cache and inherits
 * the config's logging flag.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.dcloudimageloader.core.assist.LoadedFrom;

/**
 * 对图片进行后处理之后再显示的任务
 */
public class PostProcessDisplayTask implements Runnable {

    public static final String LOG_MESSAGE_FORMAT = "PostProcess image before displaying [%s]";

    public final LoadingInfo loadingInfo;

    public final Bitmap bitmap;

    public final DisplayOptions displayInfo;

    public final Handler handler;

    public PostProcessDisplayTask(LoadingInfo imageLoadingInfo, Bitmap bitmap, DisplayOptions displayInfo, Handler handler) {
        this.loadingInfo = imageLoadingInfo;
        this.bitmap = bitmap;
        this.displayInfo = displayInfo;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (loadingInfo.config.writeLogs) {
            Logger3.debug(LOG_MESSAGE_FORMAT, displayInfo.memoryCacheKey);
        }
        // The options must carry a post-processor. Its output, not the original bitmap, is what
        // gets displayed.
        final Bitmap processedBitmap = displayInfo.options.getPostProcessor().process(bitmap);
        final DisplayTask displayTask = new DisplayTask(processedBitmap, displayInfo, loadingInfo, LoadedFrom.MEMORY_CACHE);
        displayTask.setLoggingEnabled(loadingInfo.config.writeLogs);
        if (displayInfo.options.isSyncLoading()) {
            displayTask.run();
        } else {
            handler.post(displayTask);
        }
    }
}
